/*
 * Supplies the Route by passing the AppCompatActivity from its provider to the module's route
 * method, refusing a null result. The Route it yields has the type taken by the route-color
 * factory and by the presenter factory.
 */
package com.pelvitro.iu.details;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvitro.iu.model.Route;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteDetailsActivityNew_Component_Module_RouteFactory implements Factory<Route> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public RouteDetailsActivityNew_Component_Module_RouteFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Route get() {
    // Each call fetches the activity and asks the module again; no Route is kept here.
    return route(module, activityProvider.get());
  }

  /**
   * Holds the module and activity provider without calling either.
   */
  public static RouteDetailsActivityNew_Component_Module_RouteFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new RouteDetailsActivityNew_Component_Module_RouteFactory(module, activityProvider);
  }

  public static Route route(RouteDetailsActivityNew.Component.Module instance,
      AppCompatActivity activity) {
    // A null Route throws NullPointerException with this message, so dependents can assume a
    // non-null route.
    return Preconditions.checkNotNull(instance.route(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
