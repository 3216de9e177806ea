/*
 * Creates the selection presenter for the dependency graph. Each get call takes one value from
 * each of the three providers and constructs a new presenter, so every call returns a separate
 * instance. newInstance does the same from plain arguments.
 */
package com.pelvitro.iu.routes;

import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SelectRoutesPresenter_Factory implements Factory<SelectRoutesPresenter> {
  private final Provider<RoutesDao> daoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public SelectRoutesPresenter_Factory(Provider<RoutesDao> daoProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.daoProvider = daoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public SelectRoutesPresenter get() {
    // The argument order must match the presenter's constructor: the DAO, then user preferences,
    // then the UI scheduler.
    return new SelectRoutesPresenter(daoProvider.get(), userPreferencesProvider.get(), uiSchedulerProvider.get());
  }

  public static SelectRoutesPresenter_Factory create(Provider<RoutesDao> daoProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new SelectRoutesPresenter_Factory(daoProvider, userPreferencesProvider, uiSchedulerProvider);
  }

  /** Proxies {@link SelectRoutesPresenter#SelectRoutesPresenter} */
  public static SelectRoutesPresenter newInstance(RoutesDao dao, UserPreferences userPreferences,
      Scheduler uiScheduler) {
    // Bypasses the providers, for callers that already hold the three dependencies.
    return new SelectRoutesPresenter(dao, userPreferences, uiScheduler);
  }
}
