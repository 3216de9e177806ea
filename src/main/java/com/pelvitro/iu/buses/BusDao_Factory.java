/*
 * Builds BusDao instances by reading the retrofit creator, UI scheduler, preferences and network
 * scheduler from their Providers on every get() call; each call constructs a new BusDao.
 */
package com.pelvitro.iu.buses;

import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class BusDao_Factory implements Factory<BusDao> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  /**
   * The two scheduler providers share one type, so only position tells them apart: UI scheduler
   * second, network scheduler fourth, matching the BusDao constructor.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  public BusDao_Factory(
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
  }

  @Override
  public BusDao get() {
    return new BusDao(
        retrofitCreatorProvider.get(),
        uiSchedulerProvider.get(),
        userPreferencesProvider.get(),
        networkSchedulerProvider.get());
  }

  public static BusDao_Factory create(
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    // Only stores the providers; nothing is resolved until get().
    return new BusDao_Factory(
        retrofitCreatorProvider,
        uiSchedulerProvider,
        userPreferencesProvider,
        networkSchedulerProvider);
  }

  /**
   * Skips providers and passes resolved values straight to the BusDao constructor in the same
   * order.
   */
  public static BusDao newInstance(
      RetrofitCreator retrofitCreator,
      Scheduler uiScheduler,
      UserPreferences userPreferences,
      Scheduler networkScheduler) {
    return new BusDao(
        retrofitCreator, uiScheduler, userPreferences, networkScheduler);
  }
}
