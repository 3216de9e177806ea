/*
 * Supplies an Observable<Unit> for navigation clicks by passing the AppCompatActivity from its
 * provider to the module's navigationClickObservable method, rejecting null. The same element type
 * is used for the alert and schedule-details click streams, so the binding is told apart by the
 * module method rather than the type.
 */
package com.pelvitro.iu.details;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_NavigationClickObservableFactory implements Factory<Observable<Unit>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public RouteDetailsActivityNew_Component_Module_NavigationClickObservableFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<Unit> get() {
    // Fetches the activity and calls the module on every call; this class keeps no observable
    // between calls.
    return navigationClickObservable(module, activityProvider.get());
  }

  /**
   * Stores the arguments; nothing is resolved until get().
   */
  public static RouteDetailsActivityNew_Component_Module_NavigationClickObservableFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new RouteDetailsActivityNew_Component_Module_NavigationClickObservableFactory(module, activityProvider);
  }

  public static Observable<Unit> navigationClickObservable(
      RouteDetailsActivityNew.Component.Module instance, AppCompatActivity activity) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.navigationClickObservable(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
