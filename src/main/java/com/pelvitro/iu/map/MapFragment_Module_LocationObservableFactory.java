/*
 * Supplies the location stream of RxLocation coordinates, wrapped in ResponseOrError, by
 * delegating to MapFragment.Module.locationObservable.
 */
package com.pelvitro.iu.map;

import com.appunite.rx.ResponseOrError;
import com.pelvitro.iu.helpers.RxLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class MapFragment_Module_LocationObservableFactory implements Factory<Observable<ResponseOrError<RxLocation.LocationCoords>>> {
  /**
   * The module instance is held directly and reused by every get(), while the RxLocation argument
   * is read from its provider on each call.
   */
  private final MapFragment.Module module;

  private final Provider<RxLocation> locationProvider;

  public MapFragment_Module_LocationObservableFactory(MapFragment.Module module,
      Provider<RxLocation> locationProvider) {
    this.module = module;
    this.locationProvider = locationProvider;
  }

  @Override
  public Observable<ResponseOrError<RxLocation.LocationCoords>> get() {
    return locationObservable(module, locationProvider.get());
  }

  public static MapFragment_Module_LocationObservableFactory create(MapFragment.Module module,
      Provider<RxLocation> locationProvider) {
    return new MapFragment_Module_LocationObservableFactory(module, locationProvider);
  }

  public static Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable(MapFragment.Module instance,
      RxLocation location) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, so consumers never receive a null observable.
    return Preconditions.checkNotNull(instance.locationObservable(location), "Cannot return null from a non-@Nullable @Provides method");
  }
}
