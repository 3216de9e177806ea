/*
 * Creates AlertsPresenter instances for dependency injection from one provider per constructor
 * argument. get asks each provider for a value on every call and builds a new presenter, create
 * wraps the providers and newInstance builds a presenter from values given directly.
 */
package com.pelvitro.iu.alerts;

import android.content.res.Resources;

import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.routes.RoutesDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsPresenter_Factory implements Factory<AlertsPresenter> {
  private final Provider<Resources> resourcesProvider;
  private final Provider<AlertsDao> alertsDaoProvider;
  private final Provider<StopsDao> stopsDaoProvider;
  private final Provider<RoutesDao> routesDaoProvider;
  private final Provider<BusDaoNew> busDaoProvider;

  public AlertsPresenter_Factory(
      Provider<Resources> resourcesProvider,
      Provider<AlertsDao> alertsDaoProvider,
      Provider<StopsDao> stopsDaoProvider,
      Provider<RoutesDao> routesDaoProvider,
      Provider<BusDaoNew> busDaoProvider) {  
    this.resourcesProvider = resourcesProvider;
    this.alertsDaoProvider = alertsDaoProvider;
    this.stopsDaoProvider = stopsDaoProvider;
    this.routesDaoProvider = routesDaoProvider;
    this.busDaoProvider = busDaoProvider;
  }

  @Override
  public AlertsPresenter get() {  
    // Providers are read in constructor order: resources, alerts, stops, routes, bus.
    return new AlertsPresenter(resourcesProvider.get(), alertsDaoProvider.get(), stopsDaoProvider.get(), routesDaoProvider.get(), busDaoProvider.get());
  }

  public static AlertsPresenter_Factory create(
      Provider<Resources> resourcesProvider,
      Provider<AlertsDao> alertsDaoProvider,
      Provider<StopsDao> stopsDaoProvider,
      Provider<RoutesDao> routesDaoProvider,
      Provider<BusDaoNew> busDaoProvider) {  
    return new AlertsPresenter_Factory(resourcesProvider, alertsDaoProvider, stopsDaoProvider, routesDaoProvider, busDaoProvider);
  }

  public static AlertsPresenter newInstance(
      Resources resources,
      AlertsDao alertsDao,
      StopsDao stopsDao,
      RoutesDao routesDao,
      BusDaoNew busDao) {
    return new AlertsPresenter(resources, alertsDao, stopsDao, routesDao, busDao);
  }
}
