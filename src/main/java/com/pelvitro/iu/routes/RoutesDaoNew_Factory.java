/*
 * Builds RoutesDaoNew objects for dependency injection from seven providers, one per constructor
 * argument. get() asks every provider for a value on each call and passes the values by position.
 * newInstance takes the values directly, and create only wraps the providers in a new factory.
 */
package com.pelvitro.iu.routes;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.storage.UserPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RoutesDaoNew_Factory implements Factory<RoutesDaoNew> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  /**
   * Two fields share the type Provider<Scheduler>. Swapping the UI and network scheduler arguments
   * anywhere here would still compile but would change which scheduler fills each role.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserPrefsHelper> userPrefsHelperProvider;

  private final Provider<ColorDao> colorDaoProvider;

  private final Provider<NetworkObservableProvider> networkObservableProvider;

  /**
   * Only stores the providers. No provider is called until get() runs.
   */
  public RoutesDaoNew_Factory(Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> networkSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserPrefsHelper> userPrefsHelperProvider, Provider<ColorDao> colorDaoProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userPrefsHelperProvider = userPrefsHelperProvider;
    this.colorDaoProvider = colorDaoProvider;
    this.networkObservableProvider = networkObservableProvider;
  }

  @Override
  public RoutesDaoNew get() {
    // Argument order is RetrofitCreator, UI scheduler, network scheduler, preferences, preferences
    // helper, color store, network provider. This differs from the order RoutesDao_Factory uses
    // for RoutesDao.
    return new RoutesDaoNew(
        retrofitCreatorProvider.get(),
        uiSchedulerProvider.get(),
        networkSchedulerProvider.get(),
        userPreferencesProvider.get(),
        userPrefsHelperProvider.get(),
        colorDaoProvider.get(),
        networkObservableProvider.get());
  }

  /**
   * Returns a new factory on each call; nothing is cached.
   */
  public static RoutesDaoNew_Factory create(Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<Scheduler> networkSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserPrefsHelper> userPrefsHelperProvider, Provider<ColorDao> colorDaoProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    return new RoutesDaoNew_Factory(retrofitCreatorProvider, uiSchedulerProvider,
        networkSchedulerProvider, userPreferencesProvider, userPrefsHelperProvider, colorDaoProvider,
        networkObservableProvider);
  }

  /**
   * Skips the providers, so the caller supplies each dependency in the same positional order as
   * get().
   */
  public static RoutesDaoNew newInstance(RetrofitCreator retrofitCreator, Scheduler uiScheduler,
      Scheduler networkScheduler, UserPreferences userPreferences,
      UserPrefsHelper userPrefsHelper, ColorDao colorDao,
      NetworkObservableProvider networkObservableProvider) {
    return new RoutesDaoNew(retrofitCreator, uiScheduler, networkScheduler, userPreferences,
        userPrefsHelper, colorDao, networkObservableProvider);
  }
}
