/*
 * Supplies an Observable<GoogleMap> by handing the SupportMapFragment from its provider to the
 * module's mapObservable method and refusing a null result. The GoogleMap observable it yields is
 * the input type the NonJdkKeeper map factory expects.
 */
package com.pelvitro.iu.details;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class RouteDetailsActivityNew_Component_Module_MapObservableFactory implements Factory<Observable<GoogleMap>> {
  private final RouteDetailsActivityNew.Component.Module module;

  private final Provider<SupportMapFragment> mapFragmentProvider;

  public RouteDetailsActivityNew_Component_Module_MapObservableFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<SupportMapFragment> mapFragmentProvider) {
    this.module = module;
    this.mapFragmentProvider = mapFragmentProvider;
  }

  @Override
  public Observable<GoogleMap> get() {
    // The fragment is fetched from its provider on every call, so each get() reaches the module
    // again with whatever fragment the provider returns at that moment.
    return mapObservable(module, mapFragmentProvider.get());
  }

  /**
   * Wires the arguments without touching the fragment provider.
   */
  public static RouteDetailsActivityNew_Component_Module_MapObservableFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<SupportMapFragment> mapFragmentProvider) {
    return new RouteDetailsActivityNew_Component_Module_MapObservableFactory(module, mapFragmentProvider);
  }

  public static Observable<GoogleMap> mapObservable(
      RouteDetailsActivityNew.Component.Module instance, SupportMapFragment mapFragment) {
    // A null result turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.mapObservable(mapFragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
