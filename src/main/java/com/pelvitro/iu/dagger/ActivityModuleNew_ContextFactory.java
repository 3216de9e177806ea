/*
 * Yields a Context on each get() by pulling an AppCompatActivity from the provider and passing it
 * to ActivityModuleNew.context. create wraps the two inputs in a factory, while the static context
 * method lets a caller that already holds both skip the factory.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModuleNew_ContextFactory implements Factory<Context> {
  private final ActivityModuleNew module;

  private final Provider<AppCompatActivity> activityProvider;

  public ActivityModuleNew_ContextFactory(ActivityModuleNew module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Context get() {
    return context(module, activityProvider.get());
  }

  public static ActivityModuleNew_ContextFactory create(ActivityModuleNew module,
      Provider<AppCompatActivity> activityProvider) {
    return new ActivityModuleNew_ContextFactory(module, activityProvider);
  }

  public static Context context(ActivityModuleNew instance, AppCompatActivity activity) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.context(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
