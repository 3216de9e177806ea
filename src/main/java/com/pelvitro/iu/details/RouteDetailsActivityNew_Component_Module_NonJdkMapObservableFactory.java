/*
 * Converts the Observable<GoogleMap> from its provider into an Observable<NonJdkKeeper> through
 * the module's nonJdkMapObservable method and rejects null. Its input matches the type made by the
 * map-observable factory, and its output matches the map provider type the presenter factory
 * takes, so it links those two steps.
 */
package com.pelvitro.iu.details;

import com.appunite.rx.NonJdkKeeper;
import com.google.android.gms.maps.GoogleMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_NonJdkMapObservableFactory implements Factory<Observable<NonJdkKeeper>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<Observable<GoogleMap>> mapObservableProvider;

  public RouteDetailsActivityNew_Component_Module_NonJdkMapObservableFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<Observable<GoogleMap>> mapObservableProvider) {
    this.module = module;
    this.mapObservableProvider = mapObservableProvider;
  }

  @Override
  public Observable<NonJdkKeeper> get() {
    // Pulls the map observable anew on every call and passes it to the module, caching nothing.
    return nonJdkMapObservable(module, mapObservableProvider.get());
  }

  /**
   * Only records the module and provider; the map observable is not requested here.
   */
  public static RouteDetailsActivityNew_Component_Module_NonJdkMapObservableFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<Observable<GoogleMap>> mapObservableProvider) {
    return new RouteDetailsActivityNew_Component_Module_NonJdkMapObservableFactory(module, mapObservableProvider);
  }

  public static Observable<NonJdkKeeper> nonJdkMapObservable(
      RouteDetailsActivityNew.Component.Module instance,
      Observable<GoogleMap> mapObservable) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.nonJdkMapObservable(mapObservable), "Cannot return null from a non-@Nullable @Provides method");
  }
}
