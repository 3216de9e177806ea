/*
 * Builds RouteDetailsStopsBottomDialogPresenter objects for Dagger injection. The factory keeps
 * one Provider for each of the presenter's nine constructor arguments. get() resolves all of them
 * when it is called and passes the values in constructor order. create() only bundles providers
 * into a new factory, while newInstance() skips providers and takes values the caller has already
 * resolved.
 */
package com.pelvitro.iu.details;

import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.routes.RoutesDaoNew;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;
import rx.Scheduler;

public final class RouteDetailsStopsBottomDialogPresenter_Factory implements Factory<RouteDetailsStopsBottomDialogPresenter> {
  private final Provider<StopsDaoNew> stopsDaoProvider;

  private final Provider<RoutesDaoNew> routesDaoProvider;

  private final Provider<FavouritesDao> favouritesDaoProvider;

  private final Provider<RouteDetailsStateHolder> routeDetailsStateHolderProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * This provider yields a boxed Integer that is unboxed into the presenter's int routeColor
   * parameter, so a null from it makes get() throw NullPointerException.
   */
  private final Provider<Integer> routeColorProvider;

  /**
   * Only the element type, Stop versus Double, tells this provider apart from
   * bottomSheetHeightObservableProvider, and both observables are passed straight through to the
   * presenter.
   */
  private final Provider<Observable<Stop>> stopClickObservableProvider;

  private final Provider<Observable<Double>> bottomSheetHeightObservableProvider;

  public RouteDetailsStopsBottomDialogPresenter_Factory(Provider<StopsDaoNew> stopsDaoProvider, Provider<RoutesDaoNew> routesDaoProvider, Provider<FavouritesDao> favouritesDaoProvider, Provider<RouteDetailsStateHolder> routeDetailsStateHolderProvider, Provider<BusDaoNew> busDaoProvider, Provider<Scheduler> uiSchedulerProvider, Provider<Integer> routeColorProvider, Provider<Observable<Stop>> stopClickObservableProvider, Provider<Observable<Double>> bottomSheetHeightObservableProvider) {
    this.stopsDaoProvider = stopsDaoProvider;
    this.routesDaoProvider = routesDaoProvider;
    this.favouritesDaoProvider = favouritesDaoProvider;
    this.routeDetailsStateHolderProvider = routeDetailsStateHolderProvider;
    this.busDaoProvider = busDaoProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.routeColorProvider = routeColorProvider;
    this.stopClickObservableProvider = stopClickObservableProvider;
    this.bottomSheetHeightObservableProvider = bottomSheetHeightObservableProvider;
  }

  @Override
  public RouteDetailsStopsBottomDialogPresenter get() {  
    // Every call asks each provider afresh, so the providers' scopes decide whether the presenter
    // gets shared or new dependencies, and each call builds a new presenter. The argument order
    // must track the constructor, which lists the same nine dependencies in the same order as the
    // fields.
    return new RouteDetailsStopsBottomDialogPresenter(stopsDaoProvider.get(), routesDaoProvider.get(), favouritesDaoProvider.get(), routeDetailsStateHolderProvider.get(), busDaoProvider.get(), uiSchedulerProvider.get(), routeColorProvider.get(), stopClickObservableProvider.get(), bottomSheetHeightObservableProvider.get());
  }

  /**
   * Returns a new factory on every call, and nothing is resolved until get() runs.
   */
  public static RouteDetailsStopsBottomDialogPresenter_Factory create(Provider<StopsDaoNew> stopsDaoProvider, Provider<RoutesDaoNew> routesDaoProvider, Provider<FavouritesDao> favouritesDaoProvider, Provider<RouteDetailsStateHolder> routeDetailsStateHolderProvider, Provider<BusDaoNew> busDaoProvider, Provider<Scheduler> uiSchedulerProvider, Provider<Integer> routeColorProvider, Provider<Observable<Stop>> stopClickObservableProvider, Provider<Observable<Double>> bottomSheetHeightObservableProvider) {
    return new RouteDetailsStopsBottomDialogPresenter_Factory(stopsDaoProvider, routesDaoProvider, favouritesDaoProvider, routeDetailsStateHolderProvider, busDaoProvider, uiSchedulerProvider, routeColorProvider, stopClickObservableProvider, bottomSheetHeightObservableProvider);
  }

  /** Proxies {@link RouteDetailsStopsBottomDialogPresenter#RouteDetailsStopsBottomDialogPresenter(StopsDaoNew, RoutesDaoNew, FavouritesDao, RouteDetailsStateHolder, BusDaoNew, Scheduler, int, Observable, Observable)} */
  public static RouteDetailsStopsBottomDialogPresenter newInstance(StopsDaoNew stopsDao, RoutesDaoNew routesDao, FavouritesDao favouritesDao, RouteDetailsStateHolder routeDetailsStateHolder, BusDaoNew busDao, Scheduler uiScheduler, int routeColor, Observable<Stop> stopClickObservable, Observable<Double> bottomSheetHeightObservable) {
    // routeColor is already an int here, so no unboxing can fail on this path.
    return new RouteDetailsStopsBottomDialogPresenter(stopsDao, routesDao, favouritesDao, routeDetailsStateHolder, busDao, uiScheduler, routeColor, stopClickObservable, bottomSheetHeightObservable);
  }
}
