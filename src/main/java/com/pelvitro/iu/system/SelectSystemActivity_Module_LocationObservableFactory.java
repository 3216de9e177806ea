/*
 * Dagger factory for the named location stream. get() resolves RxLocation from its provider and
 * passes it to the module's locationObservable method, and it throws if that method returns null.
 */
package com.pelvitro.iu.system;

import com.appunite.rx.ResponseOrError;
import com.pelvitro.iu.helpers.RxLocation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class SelectSystemActivity_Module_LocationObservableFactory implements Factory<Observable<ResponseOrError<RxLocation.LocationCoords>>> {
  private final SelectSystemActivity.Module module;

  private final Provider<RxLocation> rxLocationProvider;

  public SelectSystemActivity_Module_LocationObservableFactory(
      SelectSystemActivity.Module module,
      Provider<RxLocation> rxLocationProvider) {
    this.module = module;
    this.rxLocationProvider = rxLocationProvider;
  }

  @Override
  public Observable<ResponseOrError<RxLocation.LocationCoords>> get() {
    // A value is requested from the RxLocation provider on every get() call; whether it is shared
    // depends on that provider's scope.
    return locationObservable(module, rxLocationProvider.get());
  }

  public static SelectSystemActivity_Module_LocationObservableFactory create(
      SelectSystemActivity.Module module,
      Provider<RxLocation> rxLocationProvider) {
    return new SelectSystemActivity_Module_LocationObservableFactory(module, rxLocationProvider);
  }

  /** Proxies {@link SelectSystemActivity.Module#locationObservable(RxLocation)}. */
  public static Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable(SelectSystemActivity.Module instance, RxLocation rxLocation) {
    // A null return fails here with a NullPointerException carrying this message, before the
    // stream is ever used.
    return Preconditions.checkNotNull(instance.locationObservable(rxLocation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
