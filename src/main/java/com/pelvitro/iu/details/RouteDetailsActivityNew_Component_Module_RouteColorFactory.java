/*
 * Derives the route's color as an Integer by passing the Route from its provider to the module's
 * routeColor method.
 */
package com.pelvitro.iu.details;

import com.pelvitro.iu.model.Route;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteDetailsActivityNew_Component_Module_RouteColorFactory implements Factory<Integer> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<Route> routeProvider;

  public RouteDetailsActivityNew_Component_Module_RouteColorFactory(
      RouteDetailsActivityNew.Component.Module module, Provider<Route> routeProvider) {
    this.module = module;
    this.routeProvider = routeProvider;
  }

  @Override
  public Integer get() {
    // The int from routeColor is boxed into an Integer here, so the result is never null.
    return routeColor(module, routeProvider.get());
  }

  /**
   * Stores the arguments; the route is not fetched until get().
   */
  public static RouteDetailsActivityNew_Component_Module_RouteColorFactory create(
      RouteDetailsActivityNew.Component.Module module, Provider<Route> routeProvider) {
    return new RouteDetailsActivityNew_Component_Module_RouteColorFactory(module, routeProvider);
  }

  /**
   * The module returns a primitive int, which cannot be null, so unlike the other module factories
   * this one has no null check.
   */
  public static int routeColor(RouteDetailsActivityNew.Component.Module instance, Route route) {
    return instance.routeColor(route);
  }
}
