/*
 * Builds SearchPresenter instances for Dagger from five providers, one per constructor argument.
 * get() asks every provider for a value on each call, so how the DAOs, preferences and schedulers
 * are shared is up to those providers. create only stores the providers, while newInstance builds
 * a presenter from values already at hand.
 */
package com.pelvitro.iu.search;

import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<RoutesDao> routesDaoProvider;

  private final Provider<StopsDao> stopsDaoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Both schedulers have the type Scheduler, so only the argument order in get() and newInstance
   * tells the UI scheduler from the computation scheduler.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> computationSchedulerProvider;

  public SearchPresenter_Factory(
      Provider<RoutesDao> routesDaoProvider,
      Provider<StopsDao> stopsDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    this.routesDaoProvider = routesDaoProvider;
    this.stopsDaoProvider = stopsDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.computationSchedulerProvider = computationSchedulerProvider;
  }

  @Override
  public SearchPresenter get() {
    // Provider order must match the constructor, with the UI scheduler fourth and the computation
    // scheduler fifth; swapping them would still compile.
    return new SearchPresenter(
        routesDaoProvider.get(),
        stopsDaoProvider.get(),
        userPreferencesProvider.get(),
        uiSchedulerProvider.get(),
        computationSchedulerProvider.get());
  }

  public static SearchPresenter_Factory create(
      Provider<RoutesDao> routesDaoProvider,
      Provider<StopsDao> stopsDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> computationSchedulerProvider) {
    return new SearchPresenter_Factory(
        routesDaoProvider,
        stopsDaoProvider,
        userPreferencesProvider,
        uiSchedulerProvider,
        computationSchedulerProvider);
  }

  public static SearchPresenter newInstance(
      RoutesDao routesDao,
      StopsDao stopsDao,
      UserPreferences userPreferences,
      Scheduler uiScheduler,
      Scheduler computationScheduler) {
    return new SearchPresenter(
        routesDao, stopsDao, userPreferences, uiScheduler, computationScheduler);
  }
}
