/*
 * Dagger factory for LogoDao that holds one provider per constructor argument and builds the
 * object on request. get() pulls a value from every provider and passes them to the constructor.
 * create() and newInstance() offer the same construction, starting from providers or from ready
 * values.
 */
package com.pelvitro.iu.system;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LogoDao_Factory implements Factory<LogoDao> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<NetworkObservableProvider> networkObservableProvider;

  /**
   * Providers are only stored here; nothing is resolved until get() is called.
   */
  public LogoDao_Factory(
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.networkObservableProvider = networkObservableProvider;
  }

  @Override
  public LogoDao get() {
    // Each call makes a new LogoDao, and this class keeps no instance. Argument order must match
    // the constructor. The UI and network schedulers share the type Scheduler, so swapping them
    // would still compile, but the request and the delivery of its result would run on the wrong
    // schedulers.
    return new LogoDao(
        retrofitCreatorProvider.get(),
        userPreferencesProvider.get(),
        uiSchedulerProvider.get(),
        networkSchedulerProvider.get(),
        networkObservableProvider.get());
  }

  public static LogoDao_Factory create(
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    return new LogoDao_Factory(
        retrofitCreatorProvider,
        userPreferencesProvider,
        uiSchedulerProvider,
        networkSchedulerProvider,
        networkObservableProvider);
  }

  /** Proxies {@link LogoDao#LogoDao(RetrofitCreator, UserPreferences, Scheduler, Scheduler, NetworkObservableProvider)}. */
  public static LogoDao newInstance(
      RetrofitCreator retrofitCreator,
      UserPreferences userPreferences,
      Scheduler uiScheduler,
      Scheduler networkScheduler,
      NetworkObservableProvider networkObservableProvider) {
    return new LogoDao(
        retrofitCreator, userPreferences, uiScheduler, networkScheduler, networkObservableProvider);
  }
}
