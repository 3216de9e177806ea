/*
 * Supplies the alert click stream by passing the activity to the module's alertClickObservable.
 * Each get() fetches the activity and calls the module again, with no caching, so every caller
 * gets whatever observable the module returns on that call; a null from the module throws
 * NullPointerException.
 */
package com.pelvitro.iu.details;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_AlertClickObservableFactory implements Factory<Observable<Unit>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public RouteDetailsActivityNew_Component_Module_AlertClickObservableFactory(
      RouteDetailsActivityNew.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<Unit> get() {
    // The component hands this factory the InstanceFactory for the activity, so the same activity
    // comes back on each call.
    return alertClickObservable(module, activityProvider.get());
  }

  public static RouteDetailsActivityNew_Component_Module_AlertClickObservableFactory create(
      RouteDetailsActivityNew.Component.Module module, Provider<AppCompatActivity> activityProvider) {
    return new RouteDetailsActivityNew_Component_Module_AlertClickObservableFactory(
        module, activityProvider);
  }

  /**
   * Static so the module call can be made without a factory instance; the null check turns a null
   * observable into an immediate failure.
   */
  public static Observable<Unit> alertClickObservable(RouteDetailsActivityNew.Component.Module instance, AppCompatActivity activity) {
    return Preconditions.checkNotNull(
        instance.alertClickObservable(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
