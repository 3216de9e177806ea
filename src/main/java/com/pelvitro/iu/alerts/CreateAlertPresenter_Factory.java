/*
 * Dagger factory that builds a CreateAlertPresenter from three providers. get() asks each provider
 * for a value on every call, so each call yields a new presenter with its own subjects, while
 * newInstance skips the providers and takes the values directly.
 */
package com.pelvitro.iu.alerts;

import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAlertPresenter_Factory implements Factory<CreateAlertPresenter> {
  /**
   * Providers are stored unread until get(), so their values are resolved at each build rather
   * than at construction.
   */
  private final Provider<AlertsDao> alertsDaoProvider;

  private final Provider<Route> routeProvider;

  private final Provider<Stop> stopProvider;

  public CreateAlertPresenter_Factory(
      Provider<AlertsDao> alertsDaoProvider,
      Provider<Route> routeProvider,
      Provider<Stop> stopProvider) {
    this.alertsDaoProvider = alertsDaoProvider;
    this.routeProvider = routeProvider;
    this.stopProvider = stopProvider;
  }

  @Override
  public CreateAlertPresenter get() {
    return newInstance(alertsDaoProvider.get(), routeProvider.get(), stopProvider.get());
  }

  public static CreateAlertPresenter_Factory create(
      Provider<AlertsDao> alertsDaoProvider,
      Provider<Route> routeProvider,
      Provider<Stop> stopProvider) {
    return new CreateAlertPresenter_Factory(alertsDaoProvider, routeProvider, stopProvider);
  }

  public static CreateAlertPresenter newInstance(
      AlertsDao alertsDao, Route route, Stop stop) {
    return new CreateAlertPresenter(alertsDao, route, stop);
  }
}
