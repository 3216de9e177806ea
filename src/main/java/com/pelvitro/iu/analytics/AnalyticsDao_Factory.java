/*
 * Dagger factory for AnalyticsDao that holds one provider per constructor argument and resolves
 * all five on each get(). Because the AnalyticsDao constructor subscribes and starts tracking at
 * once, every get() or newInstance call starts another advertising ID lookup and another tracking
 * chain.
 */
package com.pelvitro.iu.analytics;

import android.content.Context;

import com.pelvitro.iu.service.EventTrackingService;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AnalyticsDao_Factory implements Factory<AnalyticsDao> {
  private final Provider<EventTrackingService> eventTrackingServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The UI and network schedulers share the type Provider<Scheduler>, so only their position tells
   * them apart. Swapping them in create or in the constructor still compiles, but the work then
   * runs on the wrong schedulers.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Context> contextProvider;

  public AnalyticsDao_Factory(
      Provider<EventTrackingService> eventTrackingServiceProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Context> contextProvider) {
    this.eventTrackingServiceProvider = eventTrackingServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsDao get() {
    // Every provider is asked anew on each call, so any reuse of values depends on the providers
    // themselves.
    return newInstance(
        eventTrackingServiceProvider.get(),
        userPreferencesProvider.get(),
        uiSchedulerProvider.get(),
        networkSchedulerProvider.get(),
        contextProvider.get());
  }

  public static AnalyticsDao_Factory create(
      Provider<EventTrackingService> eventTrackingServiceProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Context> contextProvider) {
    return new AnalyticsDao_Factory(
        eventTrackingServiceProvider,
        userPreferencesProvider,
        uiSchedulerProvider,
        networkSchedulerProvider,
        contextProvider);
  }

  /**
   * Takes the resolved values directly, in the same order as the AnalyticsDao constructor.
   */
  public static AnalyticsDao newInstance(
      EventTrackingService eventTrackingService,
      UserPreferences prefs,
      Scheduler uiScheduler,
      Scheduler networkScheduler,
      Context context) {
    return new AnalyticsDao(
        eventTrackingService,
        prefs,
        uiScheduler,
        networkScheduler,
        context);
  }
}
