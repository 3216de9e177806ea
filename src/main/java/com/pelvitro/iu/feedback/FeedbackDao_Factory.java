/*
 * Builds FeedbackDao from a scheduler, a RetrofitCreator and UserPreferences. get() reads each
 * provider only when called and passes the three values in constructor order, so every call yields
 * a new FeedbackDao. newInstance() does the same with values the caller already holds.
 */
package com.pelvitro.iu.feedback;

import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class FeedbackDao_Factory implements Factory<FeedbackDao> {
  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public FeedbackDao_Factory(
      Provider<Scheduler> networkSchedulerProvider,
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FeedbackDao get() {
    // Argument order follows the FeedbackDao constructor: network scheduler, Retrofit creator,
    // then user preferences. Providers are touched only here, so creating the factory does no
    // work.
    return new FeedbackDao(
        networkSchedulerProvider.get(),
        retrofitCreatorProvider.get(),
        userPreferencesProvider.get());
  }

  public static FeedbackDao_Factory create(
      Provider<Scheduler> networkSchedulerProvider,
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    // Keeps the three providers unresolved; a provider whose value is not ready yet only matters
    // once get() runs.
    return new FeedbackDao_Factory(
        networkSchedulerProvider, retrofitCreatorProvider, userPreferencesProvider);
  }

  public static FeedbackDao newInstance(
      Scheduler networkScheduler, RetrofitCreator retrofitCreator, UserPreferences userPreferences) {
    return new FeedbackDao(networkScheduler, retrofitCreator, userPreferences);
  }
}
