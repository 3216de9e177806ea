/*
 * Supplies Dagger with the Stop held by CreateAlertActivity.Module; get delegates to the static
 * provideStop, so code that calls that method directly goes through the same check.
 */
package com.pelvitro.iu.alerts;

import com.pelvitro.iu.model.Stop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Stop held by CreateAlertActivity.Module; a null from the module is
 * rejected at once.
 */
public final class CreateAlertActivity_Module_ProvideStopFactory implements Factory<Stop> {
  private final CreateAlertActivity.Module module;

  public CreateAlertActivity_Module_ProvideStopFactory(CreateAlertActivity.Module module) {
    this.module = module;
  }

  @Override
  public Stop get() {
    return provideStop(module);
  }

  public static CreateAlertActivity_Module_ProvideStopFactory create(CreateAlertActivity.Module module) {
    return new CreateAlertActivity_Module_ProvideStopFactory(module);
  }

  public static Stop provideStop(CreateAlertActivity.Module instance) {
    // Dagger's checkNotNull throws a NullPointerException with this message, so a stop extra
    // missing from the intent surfaces here.
    return Preconditions.checkNotNull(instance.provideStop(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
