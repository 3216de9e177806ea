/*
 * Builds RoutesDao objects for dependency injection from seven providers, one per constructor
 * argument. get() constructs a new RoutesDao on every call, and each construction starts that
 * constructor's route subscription. newInstance does the same from plain values, and create only
 * wraps the providers.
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

public final class RoutesDao_Factory implements Factory<RoutesDao> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  /**
   * Two fields share the type Provider<Scheduler>. Swapping the UI and network scheduler arguments
   * anywhere here would still compile but would change which scheduler fills each role.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserPrefsHelper> userPrefsHelperProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<ColorDao> colorDaoProvider;

  private final Provider<NetworkObservableProvider> networkObservableProvider;

  /**
   * Only stores the providers; none is called here.
   */
  public RoutesDao_Factory(Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<UserPrefsHelper> userPrefsHelperProvider,
      Provider<Scheduler> networkSchedulerProvider, Provider<ColorDao> colorDaoProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userPrefsHelperProvider = userPrefsHelperProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.colorDaoProvider = colorDaoProvider;
    this.networkObservableProvider = networkObservableProvider;
  }

  @Override
  public RoutesDao get() {
    // Arguments follow the RoutesDao constructor: RetrofitCreator, UI scheduler, preferences,
    // preferences helper, network scheduler, color store, network provider. The network scheduler
    // comes fifth here, unlike in RoutesDaoNew_Factory.
    return new RoutesDao(
        retrofitCreatorProvider.get(),
        uiSchedulerProvider.get(),
        userPreferencesProvider.get(),
        userPrefsHelperProvider.get(),
        networkSchedulerProvider.get(),
        colorDaoProvider.get(),
        networkObservableProvider.get());
  }

  /**
   * Returns a new factory on every call.
   */
  public static RoutesDao_Factory create(Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<UserPrefsHelper> userPrefsHelperProvider,
      Provider<Scheduler> networkSchedulerProvider, Provider<ColorDao> colorDaoProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    return new RoutesDao_Factory(retrofitCreatorProvider, uiSchedulerProvider,
        userPreferencesProvider, userPrefsHelperProvider, networkSchedulerProvider, colorDaoProvider,
        networkObservableProvider);
  }

  /**
   * Bypasses the providers, so callers must pass the two schedulers in the UI-then-network
   * positions shown.
   */
  public static RoutesDao newInstance(RetrofitCreator retrofitCreator, Scheduler uiScheduler,
      UserPreferences userPreferences, UserPrefsHelper userPrefsHelper,
      Scheduler networkScheduler, ColorDao colorDao,
      NetworkObservableProvider networkObservableProvider) {
    return new RoutesDao(retrofitCreator, uiScheduler, userPreferences, userPrefsHelper,
        networkScheduler, colorDao, networkObservableProvider);
  }
}
