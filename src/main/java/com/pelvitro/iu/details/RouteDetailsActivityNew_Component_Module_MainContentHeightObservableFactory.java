/*
 * Produces an Observable<Integer> on demand by passing the AppCompatActivity from its provider to
 * the module's mainContentHeightObservable method and refusing a null result.
 */
package com.pelvitro.iu.details;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_MainContentHeightObservableFactory implements Factory<Observable<Integer>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<AppCompatActivity> activityProvider;

  public RouteDetailsActivityNew_Component_Module_MainContentHeightObservableFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Observable<Integer> get() {
    // Each call fetches the activity again and calls the module again, and nothing is cached here,
    // so whether repeated calls share one observable depends on the module method.
    return mainContentHeightObservable(module, activityProvider.get());
  }

  /**
   * Only stores the two arguments; no activity is requested until get() runs.
   */
  public static RouteDetailsActivityNew_Component_Module_MainContentHeightObservableFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<AppCompatActivity> activityProvider) {
    return new RouteDetailsActivityNew_Component_Module_MainContentHeightObservableFactory(module, activityProvider);
  }

  public static Observable<Integer> mainContentHeightObservable(
      RouteDetailsActivityNew.Component.Module instance, AppCompatActivity activity) {
    // A null from the module throws NullPointerException carrying this message, so dependents
    // never receive null.
    return Preconditions.checkNotNull(instance.mainContentHeightObservable(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
