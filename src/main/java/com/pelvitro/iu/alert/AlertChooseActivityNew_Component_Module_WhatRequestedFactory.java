/*
 * Yields the Option<Integer> that the module's whatRequested method reads from the activity. get()
 * resolves the activity and calls the static whatRequested method, which throws if the module
 * returns null. This value has the same type as the id value, so the component tells the two apart
 * only by which factory it wires to which presenter parameter.
 */
package com.pelvitro.iu.alert;

import androidx.appcompat.app.AppCompatActivity;

import arrow.core.Option;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertChooseActivityNew_Component_Module_WhatRequestedFactory implements Factory<Option<Integer>> {
  private final AlertChooseActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public AlertChooseActivityNew_Component_Module_WhatRequestedFactory(
      AlertChooseActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Option<Integer> get() {
    // The activity is resolved on each call, and no value is kept between calls.
    return whatRequested(module, activityProvider.get());
  }

  public static AlertChooseActivityNew_Component_Module_WhatRequestedFactory create(
      AlertChooseActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new AlertChooseActivityNew_Component_Module_WhatRequestedFactory(module, activityProvider);
  }

  public static Option<Integer> whatRequested(AlertChooseActivityNew.Component.Module instance,
      AppCompatActivity activity) {
    // Absence must come back as an empty Option, because a null result is rejected here.
    return Preconditions.checkNotNull(instance.whatRequested(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
