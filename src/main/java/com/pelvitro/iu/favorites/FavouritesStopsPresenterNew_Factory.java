/*
 * Creates a new FavouritesStopsPresenterNew on every get(), pulling each of its nine dependencies
 * from its provider at that moment, so this class caches and shares nothing between calls. The
 * static create builds the factory from providers, and newInstance builds a presenter from values
 * already in hand. Both keep the constructor's parameter order. Three arguments share the type
 * Observable<Unit>, so only the binding behind each provider tells the delete, remove icon and
 * navigation streams apart.
 */
package com.pelvitro.iu.favorites;

import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.routes.RoutesDaoNew;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;

/**
 * Builds FavouritesStopsPresenterNew from its DAOs, state holder, UI scheduler and three click
 * streams, all resolved on each get().
 */
public final class FavouritesStopsPresenterNew_Factory implements Factory<FavouritesStopsPresenterNew> {
  private final Provider<FavouritesDao> favouritesDaoProvider;

  private final Provider<RoutesDaoNew> routesDaoProvider;

  private final Provider<StopsDaoNew> stopsDaoProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  private final Provider<FavouritesStateHolder> favouritesSaveStateProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * The three click streams share the type Observable<Unit>; their order must follow the
   * constructor's named parameters.
   */
  private final Provider<Observable<Unit>> deleteClickObservableProvider;

  private final Provider<Observable<Unit>> removeIconClickObservableProvider;

  private final Provider<Observable<Unit>> navigationClickObservableProvider;

  public FavouritesStopsPresenterNew_Factory(Provider<FavouritesDao> favouritesDaoProvider,
      Provider<RoutesDaoNew> routesDaoProvider, Provider<StopsDaoNew> stopsDaoProvider,
      Provider<BusDaoNew> busDaoProvider, Provider<FavouritesStateHolder> favouritesSaveStateProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Observable<Unit>> deleteClickObservableProvider,
      Provider<Observable<Unit>> removeIconClickObservableProvider,
      Provider<Observable<Unit>> navigationClickObservableProvider) {
    this.favouritesDaoProvider = favouritesDaoProvider;
    this.routesDaoProvider = routesDaoProvider;
    this.stopsDaoProvider = stopsDaoProvider;
    this.busDaoProvider = busDaoProvider;
    this.favouritesSaveStateProvider = favouritesSaveStateProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.deleteClickObservableProvider = deleteClickObservableProvider;
    this.removeIconClickObservableProvider = removeIconClickObservableProvider;
    this.navigationClickObservableProvider = navigationClickObservableProvider;
  }

  @Override
  public FavouritesStopsPresenterNew get() {
    // Java evaluates arguments left to right, so the favourites DAO is resolved first and the
    // navigation stream last. A provider that throws stops the build before the constructor runs.
    return newInstance(favouritesDaoProvider.get(), routesDaoProvider.get(), stopsDaoProvider.get(), busDaoProvider.get(), favouritesSaveStateProvider.get(), uiSchedulerProvider.get(), deleteClickObservableProvider.get(), removeIconClickObservableProvider.get(), navigationClickObservableProvider.get());
  }

  public static FavouritesStopsPresenterNew_Factory create(
      Provider<FavouritesDao> favouritesDaoProvider, Provider<RoutesDaoNew> routesDaoProvider,
      Provider<StopsDaoNew> stopsDaoProvider, Provider<BusDaoNew> busDaoProvider,
      Provider<FavouritesStateHolder> favouritesSaveStateProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Observable<Unit>> deleteClickObservableProvider,
      Provider<Observable<Unit>> removeIconClickObservableProvider,
      Provider<Observable<Unit>> navigationClickObservableProvider) {
    // Arguments are passed by position. Swapping two of the Observable<Unit> providers here or at
    // the caller still compiles, but it hands each stream to the wrong parameter.
    return new FavouritesStopsPresenterNew_Factory(favouritesDaoProvider, routesDaoProvider, stopsDaoProvider, busDaoProvider, favouritesSaveStateProvider, uiSchedulerProvider, deleteClickObservableProvider, removeIconClickObservableProvider, navigationClickObservableProvider);
  }

  /**
   * Lets callers that already hold instances skip the providers; get() itself goes through here.
   */
  public static FavouritesStopsPresenterNew newInstance(FavouritesDao favouritesDao,
      RoutesDaoNew routesDao, StopsDaoNew stopsDao, BusDaoNew busDao,
      FavouritesStateHolder favouritesSaveState, Scheduler uiScheduler,
      Observable<Unit> deleteClickObservable, Observable<Unit> removeIconClickObservable,
      Observable<Unit> navigationClickObservable) {
    // Uses the same parameter order as get() and create, ending with the delete, remove icon and
    // navigation streams.
    return new FavouritesStopsPresenterNew(favouritesDao, routesDao, stopsDao, busDao, favouritesSaveState, uiScheduler, deleteClickObservable, removeIconClickObservable, navigationClickObservable);
  }
}
