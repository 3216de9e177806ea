/*
 * Builds AlertsDao instances for Dagger by holding five providers and resolving them only when get
 * runs. Each call to get asks every provider for a value and passes the values to newInstance,
 * which calls the AlertsDao constructor. The constructor and create only store the providers. The
 * two Scheduler providers are told apart solely by position, so swapping them in create would swap
 * the UI and network schedulers inside the dao.
 */
package com.pelvitro.iu.alerts;

import android.content.Context;

import com.pelvitro.iu.service.AlertsService;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AlertsDao_Factory implements Factory<AlertsDao> {
  private final Provider<AlertsService> alertsServiceProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  public AlertsDao_Factory(
      Provider<AlertsService> alertsServiceProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    this.alertsServiceProvider = alertsServiceProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.contextProvider = contextProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
  }

  @Override
  public AlertsDao get() {
    // Every call asks all five providers again and builds a new AlertsDao; whether the
    // dependencies themselves are shared is up to the providers passed in.
    return newInstance(
        alertsServiceProvider.get(),
        uiSchedulerProvider.get(),
        contextProvider.get(),
        userPreferencesProvider.get(),
        networkSchedulerProvider.get());
  }

  public static AlertsDao_Factory create(
      Provider<AlertsService> alertsServiceProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Context> contextProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    return new AlertsDao_Factory(
        alertsServiceProvider,
        uiSchedulerProvider,
        contextProvider,
        userPreferencesProvider,
        networkSchedulerProvider);
  }

  public static AlertsDao newInstance(
      AlertsService alertsService,
      Scheduler uiScheduler,
      Context context,
      UserPreferences userPreferences,
      Scheduler networkScheduler) {
    // Argument order follows the AlertsDao constructor: the UI scheduler is second and the network
    // scheduler last.
    return new AlertsDao(alertsService, uiScheduler, context, userPreferences, networkScheduler);
  }
}
