/*
 * Builds a RouteDetailsPresenterNew from fourteen dependencies, each held as a Provider and
 * resolved only when a presenter is made. get() asks every provider once, in field order, and
 * passes the results straight to the presenter constructor, so each call yields a new presenter.
 * The click observables, the NonJdkKeeper map stream, both ends of the stop-click flow and the map
 * height stream have the same types that the module factories produce. newInstance skips the
 * providers and takes already-built values in the same order.
 */
package com.pelvitro.iu.details;

import android.view.accessibility.AccessibilityManager;

import com.appunite.rx.NonJdkKeeper;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;

public final class RouteDetailsPresenterNew_Factory implements Factory<RouteDetailsPresenterNew> {
  private final Provider<StopsDaoNew> stopsDaoProvider;

  private final Provider<ColorDao> colorDaoProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  private final Provider<Route> routeProvider;

  private final Provider<AccessibilityManager> accessabilityManagerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * This provider and the next two all have type Provider<Observable<Unit>>, so the compiler
   * cannot catch them being swapped; their order here, in the constructor, in create and in
   * newInstance must match the presenter's parameters.
   */
  private final Provider<Observable<Unit>> navigationClickObservableProvider;

  private final Provider<Observable<Unit>> alertClickObservableProvider;

  private final Provider<Observable<Unit>> scheduleDetailsClickObservableProvider;

  /**
   * Typed as the NonJdkKeeper stream, not a raw GoogleMap observable, so it takes the
   * nonJdkMapObservable binding.
   */
  private final Provider<Observable<NonJdkKeeper>> mapObservableProvider;

  /**
   * The presenter receives both the Observer<Stop> side and, on the next field, the
   * Observable<Stop> side of the stop-click flow.
   */
  private final Provider<Observer<Stop>> stopClickObserverProvider;

  private final Provider<Observable<Stop>> stopClickObservableProvider;

  /**
   * Same Observable<Double> type as the module's map height binding.
   */
  private final Provider<Observable<Double>> mapHeightObservableProvider;

  private final Provider<RxLocation> rxLocationProvider;

  /**
   * Only stores the providers; no dependency is resolved here, so a provider that fails only fails
   * later in get().
   */
  public RouteDetailsPresenterNew_Factory(Provider<StopsDaoNew> stopsDaoProvider,
      Provider<ColorDao> colorDaoProvider, Provider<BusDaoNew> busDaoProvider,
      Provider<Route> routeProvider, Provider<AccessibilityManager> accessabilityManagerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Observable<Unit>> navigationClickObservableProvider,
      Provider<Observable<Unit>> alertClickObservableProvider,
      Provider<Observable<Unit>> scheduleDetailsClickObservableProvider,
      Provider<Observable<NonJdkKeeper>> mapObservableProvider,
      Provider<Observer<Stop>> stopClickObserverProvider,
      Provider<Observable<Stop>> stopClickObservableProvider,
      Provider<Observable<Double>> mapHeightObservableProvider,
      Provider<RxLocation> rxLocationProvider) {
    this.stopsDaoProvider = stopsDaoProvider;
    this.colorDaoProvider = colorDaoProvider;
    this.busDaoProvider = busDaoProvider;
    this.routeProvider = routeProvider;
    this.accessabilityManagerProvider = accessabilityManagerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.navigationClickObservableProvider = navigationClickObservableProvider;
    this.alertClickObservableProvider = alertClickObservableProvider;
    this.scheduleDetailsClickObservableProvider = scheduleDetailsClickObservableProvider;
    this.mapObservableProvider = mapObservableProvider;
    this.stopClickObserverProvider = stopClickObserverProvider;
    this.stopClickObservableProvider = stopClickObservableProvider;
    this.mapHeightObservableProvider = mapHeightObservableProvider;
    this.rxLocationProvider = rxLocationProvider;
  }

  @Override
  public RouteDetailsPresenterNew get() {
    // Arguments are evaluated left to right, so the providers run in this order, and an exception
    // from any of them stops the build before the presenter constructor runs. Every value is
    // requested again on each call.
    return new RouteDetailsPresenterNew(stopsDaoProvider.get(), colorDaoProvider.get(), busDaoProvider.get(), routeProvider.get(), accessabilityManagerProvider.get(), uiSchedulerProvider.get(), navigationClickObservableProvider.get(), alertClickObservableProvider.get(), scheduleDetailsClickObservableProvider.get(), mapObservableProvider.get(), stopClickObserverProvider.get(), stopClickObservableProvider.get(), mapHeightObservableProvider.get(), rxLocationProvider.get());
  }

  /**
   * Returns a new factory each time and only passes the providers on; it does no lookup.
   */
  public static RouteDetailsPresenterNew_Factory create(Provider<StopsDaoNew> stopsDaoProvider,
      Provider<ColorDao> colorDaoProvider, Provider<BusDaoNew> busDaoProvider,
      Provider<Route> routeProvider, Provider<AccessibilityManager> accessabilityManagerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Observable<Unit>> navigationClickObservableProvider,
      Provider<Observable<Unit>> alertClickObservableProvider,
      Provider<Observable<Unit>> scheduleDetailsClickObservableProvider,
      Provider<Observable<NonJdkKeeper>> mapObservableProvider,
      Provider<Observer<Stop>> stopClickObserverProvider,
      Provider<Observable<Stop>> stopClickObservableProvider,
      Provider<Observable<Double>> mapHeightObservableProvider,
      Provider<RxLocation> rxLocationProvider) {
    return new RouteDetailsPresenterNew_Factory(stopsDaoProvider, colorDaoProvider, busDaoProvider, routeProvider, accessabilityManagerProvider, uiSchedulerProvider, navigationClickObservableProvider, alertClickObservableProvider, scheduleDetailsClickObservableProvider, mapObservableProvider, stopClickObserverProvider, stopClickObservableProvider, mapHeightObservableProvider, rxLocationProvider);
  }

  /**
   * Builds a presenter directly from ready values in the same order as get(), with no provider
   * calls and no null checks.
   */
  public static RouteDetailsPresenterNew newInstance(StopsDaoNew stopsDao, ColorDao colorDao,
      BusDaoNew busDao, Route route, AccessibilityManager accessabilityManager,
      Scheduler uiScheduler, Observable<Unit> navigationClickObservable,
      Observable<Unit> alertClickObservable, Observable<Unit> scheduleDetailsClickObservable,
      Observable<NonJdkKeeper> mapObservable, Observer<Stop> stopClickObserver,
      Observable<Stop> stopClickObservable, Observable<Double> mapHeightObservable,
      RxLocation rxLocation) {
    return new RouteDetailsPresenterNew(stopsDao, colorDao, busDao, route, accessabilityManager, uiScheduler, navigationClickObservable, alertClickObservable, scheduleDetailsClickObservable, mapObservable, stopClickObserver, stopClickObservable, mapHeightObservable, rxLocation);
  }
}
