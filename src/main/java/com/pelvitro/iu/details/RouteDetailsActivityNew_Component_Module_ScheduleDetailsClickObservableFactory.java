/*
 * Supplies an Observable<Unit> of schedule-details clicks by passing the AppCompatActivity from
 * its provider to the module's scheduleDetailsClickObservable method and rejecting null. It shares
 * its element type with the navigation and alert click streams, so only the module method
 * distinguishes it.
 */
package com.pelvitro.iu.details;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_ScheduleDetailsClickObservableFactory implements Factory<Observable<Unit>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public RouteDetailsActivityNew_Component_Module_ScheduleDetailsClickObservableFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<Unit> get() {
    // Reaches the activity provider and the module on every call; nothing is cached between calls.
    return scheduleDetailsClickObservable(module, activityProvider.get());
  }

  /**
   * Records the arguments only; no activity is resolved here.
   */
  public static RouteDetailsActivityNew_Component_Module_ScheduleDetailsClickObservableFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new RouteDetailsActivityNew_Component_Module_ScheduleDetailsClickObservableFactory(module, activityProvider);
  }

  public static Observable<Unit> scheduleDetailsClickObservable(
      RouteDetailsActivityNew.Component.Module instance, AppCompatActivity activity) {
    // Throws NullPointerException with this message if the module hands back null.
    return Preconditions.checkNotNull(instance.scheduleDetailsClickObservable(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
