/*
 * Builds BusDaoNew instances by reading each of four constructor dependencies from its Provider:
 * the network scheduler, user preferences, a BusSystemColorParser and a RetrofitCreator. get()
 * reads every provider on each call and constructs a new instance, so the factory itself caches
 * nothing.
 */
package com.pelvitro.iu.buses;

import com.pelvitro.iu.helpers.BusSystemColorParser;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class BusDaoNew_Factory implements Factory<BusDaoNew> {
  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<BusSystemColorParser> busSystemColorParserProvider;

  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  public BusDaoNew_Factory(
      Provider<Scheduler> networkSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BusSystemColorParser> busSystemColorParserProvider,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.busSystemColorParserProvider = busSystemColorParserProvider;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
  }

  @Override
  public BusDaoNew get() {
    // Argument order must match the BusDaoNew constructor; here the scheduler comes first, unlike
    // BusDao_Factory where the retrofit creator leads.
    return new BusDaoNew(
        networkSchedulerProvider.get(),
        userPreferencesProvider.get(),
        busSystemColorParserProvider.get(),
        retrofitCreatorProvider.get());
  }

  /**
   * Wraps the four providers without reading any; they are read only when get() runs.
   */
  public static BusDaoNew_Factory create(
      Provider<Scheduler> networkSchedulerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BusSystemColorParser> busSystemColorParserProvider,
      Provider<RetrofitCreator> retrofitCreatorProvider) {
    return new BusDaoNew_Factory(
        networkSchedulerProvider,
        userPreferencesProvider,
        busSystemColorParserProvider,
        retrofitCreatorProvider);
  }

  /**
   * Takes already resolved values and calls the constructor directly, bypassing the providers.
   */
  public static BusDaoNew newInstance(
      Scheduler networkScheduler,
      UserPreferences userPreferences,
      BusSystemColorParser busSystemColorParser,
      RetrofitCreator retrofitCreator) {
    return new BusDaoNew(
        networkScheduler, userPreferences, busSystemColorParser, retrofitCreator);
  }
}
