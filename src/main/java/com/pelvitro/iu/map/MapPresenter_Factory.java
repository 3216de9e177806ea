/*
 * Supplies MapPresenter instances to Dagger from nine stored providers, one of which yields the
 * location Observable that emits ResponseOrError-wrapped coordinates. get() resolves each provider
 * once per call and hands the results to the MapPresenter constructor by position. create() builds
 * the factory from providers, and newInstance() builds a presenter from already-resolved values.
 * The factory holds nothing besides the providers, so any caching or sharing of a dependency is
 * decided by the providers' own scoping, not here.
 */
package com.pelvitro.iu.map;

import com.appunite.rx.ResponseOrError;
import com.pelvitro.iu.boundaries.BoundariesDao;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;
import rx.Scheduler;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final Provider<MapDao> mapDaoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<RoutesDaoNew> routesDaoProvider;

  private final Provider<StopsDaoNew> stopsDaoProvider;

  private final Provider<BoundariesDao> boundariesDaoProvider;

  private final Provider<FavouritesDao> favouritesDaoProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  /**
   * Provides the location stream itself, not a coordinate value; get() only obtains the Observable
   * from this provider and never subscribes to it.
   */
  private final Provider<Observable<ResponseOrError<RxLocation.LocationCoords>>> locationObservableProvider;

  public MapPresenter_Factory(Provider<MapDao> mapDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<RoutesDaoNew> routesDaoProvider,
      Provider<StopsDaoNew> stopsDaoProvider,
      Provider<BoundariesDao> boundariesDaoProvider,
      Provider<FavouritesDao> favouritesDaoProvider,
      Provider<BusDaoNew> busDaoProvider,
      Provider<Observable<ResponseOrError<RxLocation.LocationCoords>>> locationObservableProvider) {
    this.mapDaoProvider = mapDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.routesDaoProvider = routesDaoProvider;
    this.stopsDaoProvider = stopsDaoProvider;
    this.boundariesDaoProvider = boundariesDaoProvider;
    this.favouritesDaoProvider = favouritesDaoProvider;
    this.busDaoProvider = busDaoProvider;
    this.locationObservableProvider = locationObservableProvider;
  }

  @Override
  public MapPresenter get() {
    // The argument order mirrors the MapPresenter constructor. Each call resolves all nine
    // providers, so every get() builds a new MapPresenter.
    return new MapPresenter(
        mapDaoProvider.get(),
        userPreferencesProvider.get(),
        uiSchedulerProvider.get(),
        routesDaoProvider.get(),
        stopsDaoProvider.get(),
        boundariesDaoProvider.get(),
        favouritesDaoProvider.get(),
        busDaoProvider.get(),
        locationObservableProvider.get());
  }

  public static MapPresenter_Factory create(Provider<MapDao> mapDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<RoutesDaoNew> routesDaoProvider,
      Provider<StopsDaoNew> stopsDaoProvider,
      Provider<BoundariesDao> boundariesDaoProvider,
      Provider<FavouritesDao> favouritesDaoProvider,
      Provider<BusDaoNew> busDaoProvider,
      Provider<Observable<ResponseOrError<RxLocation.LocationCoords>>> locationObservableProvider) {
    return new MapPresenter_Factory(
        mapDaoProvider,
        userPreferencesProvider,
        uiSchedulerProvider,
        routesDaoProvider,
        stopsDaoProvider,
        boundariesDaoProvider,
        favouritesDaoProvider,
        busDaoProvider,
        locationObservableProvider);
  }

  /**
   * Same wiring as get() with the dependencies already resolved, for callers that bypass the
   * provider layer entirely.
   */
  public static MapPresenter newInstance(MapDao mapDao,
      UserPreferences userPreferences,
      Scheduler uiScheduler,
      RoutesDaoNew routesDao,
      StopsDaoNew stopsDao,
      BoundariesDao boundariesDao,
      FavouritesDao favouritesDao,
      BusDaoNew busDao,
      Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable) {
    return new MapPresenter(
        mapDao,
        userPreferences,
        uiScheduler,
        routesDao,
        stopsDao,
        boundariesDao,
        favouritesDao,
        busDao,
        locationObservable);
  }
}
