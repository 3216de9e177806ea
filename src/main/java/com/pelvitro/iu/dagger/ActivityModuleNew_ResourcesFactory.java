/*
 * Yields Resources on each get() by pulling an AppCompatActivity from the provider and passing it
 * to ActivityModuleNew.resources. create builds the factory, and the static resources method
 * serves callers holding both inputs.
 */
package com.pelvitro.iu.dagger;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModuleNew_ResourcesFactory implements Factory<Resources> {
  private final ActivityModuleNew module;

  private final Provider<AppCompatActivity> activityProvider;

  public ActivityModuleNew_ResourcesFactory(ActivityModuleNew module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Resources get() {
    return resources(module, activityProvider.get());
  }

  public static ActivityModuleNew_ResourcesFactory create(ActivityModuleNew module,
      Provider<AppCompatActivity> activityProvider) {
    return new ActivityModuleNew_ResourcesFactory(module, activityProvider);
  }

  public static Resources resources(ActivityModuleNew instance, AppCompatActivity activity) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of passing null on to the dependant.
    return Preconditions.checkNotNull(instance.resources(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
