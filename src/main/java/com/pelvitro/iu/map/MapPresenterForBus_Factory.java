/*
 * Builds MapPresenterForBus instances for the Dagger graph. The constructor stores six providers,
 * and each get() call pulls one value from every provider and passes them to the presenter
 * constructor in a fixed order. create() wraps providers into a new factory, while newInstance()
 * skips providers and builds a presenter from values already in hand. Beyond the stored providers
 * the factory keeps no state, so whether two presenters share a dependency depends only on how
 * each provider is scoped.
 */
package com.pelvitro.iu.map;

import com.pelvitro.iu.buses.BusDao;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class MapPresenterForBus_Factory implements Factory<MapPresenterForBus> {
  private final Provider<ColorDao> colorDaoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<BusDao> busDaoProvider;

  private final Provider<RoutesDao> routesDaoProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public MapPresenterForBus_Factory(
      Provider<ColorDao> colorDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<BusDao> busDaoProvider,
      Provider<RoutesDao> routesDaoProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.colorDaoProvider = colorDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.busDaoProvider = busDaoProvider;
    this.routesDaoProvider = routesDaoProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public MapPresenterForBus get() {
    // Argument order must match the MapPresenterForBus constructor parameter order; every provider
    // is asked afresh on each call, so each get() returns a new presenter.
    return new MapPresenterForBus(
        colorDaoProvider.get(),
        userPreferencesProvider.get(),
        uiSchedulerProvider.get(),
        busDaoProvider.get(),
        routesDaoProvider.get(),
        settingsDaoProvider.get());
  }

  public static MapPresenterForBus_Factory create(
      Provider<ColorDao> colorDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<BusDao> busDaoProvider,
      Provider<RoutesDao> routesDaoProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new MapPresenterForBus_Factory(
        colorDaoProvider,
        userPreferencesProvider,
        uiSchedulerProvider,
        busDaoProvider,
        routesDaoProvider,
        settingsDaoProvider);
  }

  /**
   * Same construction as get(), but for callers that already hold resolved dependencies instead of
   * providers.
   */
  public static MapPresenterForBus newInstance(
      ColorDao colorDao,
      UserPreferences userPreferences,
      Scheduler uiScheduler,
      BusDao busDao,
      RoutesDao routesDao,
      SettingsDao settingsDao) {
    return new MapPresenterForBus(
        colorDao, userPreferences, uiScheduler, busDao, routesDao, settingsDao);
  }
}
