/*
 * Dagger factory for SettingsDao that keeps one provider per constructor argument. On each get()
 * it pulls a value from every provider and constructs a new SettingsDao, so keeping a single
 * instance is left to the surrounding component. The static create builds a factory from
 * providers, and newInstance constructs a SettingsDao directly from values that are already
 * resolved.
 */
package com.pelvitro.iu.settings;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SettingsDao_Factory implements Factory<SettingsDao> {
  private final Provider<UserPreferences> userPreferencesProvider;
  private final Provider<RetrofitCreator> retrofitCreatorProvider;
  /**
   * The two Scheduler providers are told apart only by position: the UI scheduler comes third and
   * the network scheduler fourth. Swapping them would run the request and deliver its result on
   * the wrong schedulers.
   */
  private final Provider<Scheduler> uiSchedulerProvider;
  private final Provider<Scheduler> networkSchedulerProvider;
  private final Provider<NetworkObservableProvider> networkObservableProvider;

  public SettingsDao_Factory(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {  
    this.userPreferencesProvider = userPreferencesProvider;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.networkObservableProvider = networkObservableProvider;
  }

  @Override
  public SettingsDao get() {  
    // Arguments are passed in the constructor's order. Each call asks every provider again, so the
    // providers decide whether values are fresh or shared.
    return new SettingsDao(
        userPreferencesProvider.get(),
        retrofitCreatorProvider.get(),
        uiSchedulerProvider.get(),
        networkSchedulerProvider.get(),
        networkObservableProvider.get());
  }

  public static SettingsDao_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {  
    // Only stores the providers; nothing is resolved until get() is called.
    return new SettingsDao_Factory(
        userPreferencesProvider,
        retrofitCreatorProvider,
        uiSchedulerProvider,
        networkSchedulerProvider,
        networkObservableProvider);
  }

  /** Proxies {@link SettingsDao#SettingsDao(UserPreferences, RetrofitCreator, Scheduler, Scheduler, NetworkObservableProvider)}. */
  public static SettingsDao newInstance(
      UserPreferences userPreferences,
      RetrofitCreator retrofitCreator,
      Scheduler uiScheduler,
      Scheduler networkScheduler,
      NetworkObservableProvider networkObservableProvider) {  
    // Bypasses the providers entirely, so the caller must supply the values in the constructor's
    // order, with the UI scheduler before the network scheduler.
    return new SettingsDao(
        userPreferences, retrofitCreator, uiScheduler, networkScheduler, networkObservableProvider);
  }
}
