/*
 * Yields a FragmentManager on each get() by pulling an AppCompatActivity from the provider and
 * passing it to ActivityModuleNew.fragmentManager. create builds the factory, and the static
 * method serves callers that already hold the module and activity.
 */
package com.pelvitro.iu.dagger;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModuleNew_FragmentManagerFactory implements Factory<FragmentManager> {
  private final ActivityModuleNew module;

  private final Provider<AppCompatActivity> activityProvider;

  public ActivityModuleNew_FragmentManagerFactory(ActivityModuleNew module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    // The activity is requested again on every call, and this class keeps no result of its own.
    return fragmentManager(module, activityProvider.get());
  }

  public static ActivityModuleNew_FragmentManagerFactory create(ActivityModuleNew module,
      Provider<AppCompatActivity> activityProvider) {
    return new ActivityModuleNew_FragmentManagerFactory(module, activityProvider);
  }

  public static FragmentManager fragmentManager(ActivityModuleNew instance,
      AppCompatActivity activity) {
    // A null from the module is rejected here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.fragmentManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
