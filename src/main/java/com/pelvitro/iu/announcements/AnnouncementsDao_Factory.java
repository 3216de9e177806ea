/*
 * Builds AnnouncementsDao objects from five dependencies: a RetrofitCreator, two rx Schedulers, a
 * NetworkObservableProvider and UserPreferences. The factory keeps one Provider per dependency and
 * resolves all five on every get, in constructor order, before calling newInstance, which runs the
 * constructor directly and can also be used without providers.
 */
package com.pelvitro.iu.announcements;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class AnnouncementsDao_Factory implements Factory<AnnouncementsDao> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  /**
   * The two Scheduler providers share one type and are told apart only by position, so swapping
   * the network and UI arguments would still compile but hand the DAO the wrong schedulers.
   */
  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<NetworkObservableProvider> networkObservableProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public AnnouncementsDao_Factory(
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.networkObservableProvider = networkObservableProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public AnnouncementsDao get() {
    // No instance is kept here: each get makes a new DAO, so any sharing of one DAO has to come
    // from outside this factory.
    return newInstance(
        retrofitCreatorProvider.get(),
        networkSchedulerProvider.get(),
        uiSchedulerProvider.get(),
        networkObservableProvider.get(),
        userPreferencesProvider.get());
  }

  public static AnnouncementsDao_Factory create(
      Provider<RetrofitCreator> retrofitCreatorProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new AnnouncementsDao_Factory(
        retrofitCreatorProvider,
        networkSchedulerProvider,
        uiSchedulerProvider,
        networkObservableProvider,
        userPreferencesProvider);
  }

  /**
   * Argument order matches the AnnouncementsDao constructor exactly, with the network scheduler
   * before the UI scheduler.
   */
  public static AnnouncementsDao newInstance(
      RetrofitCreator retrofitCreator,
      Scheduler networkScheduler,
      Scheduler uiScheduler,
      NetworkObservableProvider networkObservableProvider,
      UserPreferences userPreferences) {
    return new AnnouncementsDao(
        retrofitCreator,
        networkScheduler,
        uiScheduler,
        networkObservableProvider,
        userPreferences);
  }
}
