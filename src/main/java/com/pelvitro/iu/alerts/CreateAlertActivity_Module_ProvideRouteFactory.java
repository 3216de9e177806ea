/*
 * Supplies Dagger with the Route held by CreateAlertActivity.Module; get delegates to the static
 * provideRoute, so code that calls that method directly goes through the same check.
 */
package com.pelvitro.iu.alerts;

import com.pelvitro.iu.model.Route;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Route held by CreateAlertActivity.Module; a null from the module is
 * rejected at once.
 */
public final class CreateAlertActivity_Module_ProvideRouteFactory implements Factory<Route> {
  private final CreateAlertActivity.Module module;

  public CreateAlertActivity_Module_ProvideRouteFactory(CreateAlertActivity.Module module) {
    this.module = module;
  }

  @Override
  public Route get() {
    return provideRoute(module);
  }

  public static CreateAlertActivity_Module_ProvideRouteFactory create(CreateAlertActivity.Module module) {
    return new CreateAlertActivity_Module_ProvideRouteFactory(module);
  }

  public static Route provideRoute(CreateAlertActivity.Module instance) {
    // Dagger's checkNotNull throws a NullPointerException with this message, so a route extra
    // missing from the intent surfaces here.
    return Preconditions.checkNotNull(instance.provideRoute(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
