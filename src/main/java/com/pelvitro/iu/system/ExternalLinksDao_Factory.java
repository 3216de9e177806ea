/*
 * Dagger factory for ExternalLinksDao that holds providers for the three constructor arguments and
 * calls them each time get() runs. Every get() therefore produces a new ExternalLinksDao, and this
 * factory caches nothing. create wraps ready providers into a factory, while newInstance builds
 * the DAO directly from values.
 */
package com.pelvitro.iu.system;

import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class ExternalLinksDao_Factory implements Factory<ExternalLinksDao> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  public ExternalLinksDao_Factory(Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
  }

  @Override
  public ExternalLinksDao get() {
    // Providers are queried in constructor-parameter order: retrofit creator, preferences, then
    // network scheduler.
    return new ExternalLinksDao(retrofitCreatorProvider.get(), userPreferencesProvider.get(), networkSchedulerProvider.get());
  }

  public static ExternalLinksDao_Factory create(
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    return new ExternalLinksDao_Factory(retrofitCreatorProvider, userPreferencesProvider, networkSchedulerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the three values.
   */
  public static ExternalLinksDao newInstance(RetrofitCreator retrofitCreator,
      UserPreferences userPreferences, Scheduler networkScheduler) {
    return new ExternalLinksDao(retrofitCreator, userPreferences, networkScheduler);
  }
}
