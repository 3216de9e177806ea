/*
 * Turns the Observable<Integer> from its provider into the Observable<Double> returned by the
 * module's mapHeightObservable method, and rejects a null result. Its input has the same type that
 * the main-content-height factory produces.
 */
package com.pelvitro.iu.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_MapHeightObservableFactory implements Factory<Observable<Double>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<Observable<Integer>> mainContentHeightProvider;

  public RouteDetailsActivityNew_Component_Module_MapHeightObservableFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<Observable<Integer>> mainContentHeightProvider) {
    this.module = module;
    this.mainContentHeightProvider = mainContentHeightProvider;
  }

  @Override
  public Observable<Double> get() {
    // Asks the provider for the integer observable on every call and passes it straight to the
    // module, keeping no result between calls.
    return mapHeightObservable(module, mainContentHeightProvider.get());
  }

  /**
   * Holds the module and provider only; neither is invoked before get().
   */
  public static RouteDetailsActivityNew_Component_Module_MapHeightObservableFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<Observable<Integer>> mainContentHeightProvider) {
    return new RouteDetailsActivityNew_Component_Module_MapHeightObservableFactory(module, mainContentHeightProvider);
  }

  public static Observable<Double> mapHeightObservable(
      RouteDetailsActivityNew.Component.Module instance,
      Observable<Integer> mainContentHeightObservable) {
    // If the module returns null, this throws NullPointerException with the message instead of
    // handing null onward.
    return Preconditions.checkNotNull(instance.mapHeightObservable(mainContentHeightObservable), "Cannot return null from a non-@Nullable @Provides method");
  }
}
