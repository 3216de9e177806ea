/*
 * A Dagger factory that builds SystemDaoNew from a bus-systems service, a network scheduler, a UI
 * scheduler and user preferences. It creates a new dao on each get() call, and static create and
 * newInstance methods offer the same construction without an existing factory.
 */
package com.pelvitro.iu.system;

import com.pelvitro.iu.service.BusSystemsService;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SystemDaoNew_Factory implements Factory<SystemDaoNew> {
  private final Provider<BusSystemsService> serviceProvider;

  /**
   * The two Provider<Scheduler> fields differ only by position. Swapping the network and UI
   * providers would still compile but would hand the dao the wrong schedulers.
   */
  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SystemDaoNew_Factory(
      Provider<BusSystemsService> serviceProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.serviceProvider = serviceProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SystemDaoNew get() {
    // Arguments go in the order service, network scheduler, UI scheduler, preferences, matching
    // the dao constructor.
    return new SystemDaoNew(
        serviceProvider.get(),
        networkSchedulerProvider.get(),
        uiSchedulerProvider.get(),
        userPreferencesProvider.get());
  }

  public static SystemDaoNew_Factory create(
      Provider<BusSystemsService> serviceProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SystemDaoNew_Factory(
        serviceProvider, networkSchedulerProvider, uiSchedulerProvider, userPreferencesProvider);
  }

  public static SystemDaoNew newInstance(
      BusSystemsService service,
      Scheduler networkScheduler,
      Scheduler uiScheduler,
      UserPreferences userPreferences) {
    return new SystemDaoNew(service, networkScheduler, uiScheduler, userPreferences);
  }
}
