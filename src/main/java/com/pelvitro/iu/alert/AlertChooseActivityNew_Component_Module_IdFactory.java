/*
 * Yields an Option<Integer> id that the module's id method derives from the activity. get()
 * resolves the activity and calls the static id method. That method rejects a null return, so the
 * module must report an absent id as an empty Option rather than as null.
 */
package com.pelvitro.iu.alert;

import androidx.appcompat.app.AppCompatActivity;

import arrow.core.Option;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertChooseActivityNew_Component_Module_IdFactory implements Factory<Option<Integer>> {
  private final AlertChooseActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public AlertChooseActivityNew_Component_Module_IdFactory(
      AlertChooseActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Option<Integer> get() {
    // Nothing is cached, so every call runs the module's id method again on the current activity.
    return id(module, activityProvider.get());
  }

  public static AlertChooseActivityNew_Component_Module_IdFactory create(
      AlertChooseActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new AlertChooseActivityNew_Component_Module_IdFactory(module, activityProvider);
  }

  public static Option<Integer> id(AlertChooseActivityNew.Component.Module instance,
      AppCompatActivity activity) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.id(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
