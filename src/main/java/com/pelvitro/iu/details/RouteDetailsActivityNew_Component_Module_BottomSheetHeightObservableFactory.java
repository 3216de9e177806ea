/*
 * Turns the main content height stream into the bottom sheet height stream through the module's
 * bottomSheetHeightObservable. On every get() it asks its provider for a main content height
 * observable and passes it in, caching neither; a null result from the module throws
 * NullPointerException.
 */
package com.pelvitro.iu.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_BottomSheetHeightObservableFactory implements Factory<Observable<Double>> {
  private final RouteDetailsActivityNew.Component.Module module;

  /**
   * In the component this is the unmemoized main content height provider, so each get() here
   * starts from a new source observable.
   */
  private final Provider<Observable<Integer>> mainContentHeightProvider;

  public RouteDetailsActivityNew_Component_Module_BottomSheetHeightObservableFactory(
      RouteDetailsActivityNew.Component.Module module, Provider<Observable<Integer>> mainContentHeightProvider) {
    this.module = module;
    this.mainContentHeightProvider = mainContentHeightProvider;
  }

  @Override
  public Observable<Double> get() {
    return bottomSheetHeightObservable(module, mainContentHeightProvider.get());
  }

  public static RouteDetailsActivityNew_Component_Module_BottomSheetHeightObservableFactory create(
      RouteDetailsActivityNew.Component.Module module, Provider<Observable<Integer>> mainContentHeightProvider) {
    return new RouteDetailsActivityNew_Component_Module_BottomSheetHeightObservableFactory(
        module, mainContentHeightProvider);
  }

  /**
   * heightPx is handed to the module unchanged; turning Integer heights into Double values is left
   * to the module's method.
   */
  public static Observable<Double> bottomSheetHeightObservable(
      RouteDetailsActivityNew.Component.Module instance, Observable<Integer> heightPx) {
    return Preconditions.checkNotNull(
        instance.bottomSheetHeightObservable(heightPx),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
