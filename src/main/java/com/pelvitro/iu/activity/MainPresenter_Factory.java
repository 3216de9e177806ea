/*
 * Creates MainPresenter objects for the dependency graph from six providers. The factory holds the
 * providers, and on each get it asks every provider once and builds a new presenter. create wraps
 * a set of providers in a new factory, and newInstance builds a presenter from values a caller
 * already has.
 */
package com.pelvitro.iu.activity;

import com.pelvitro.iu.announcements.AnnouncementsDao;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.system.ExternalLinksDao;
import com.pelvitro.iu.system.LogoDao;
import com.pelvitro.iu.system.SystemDaoNew;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<LogoDao> logoDaoProvider;

  private final Provider<AnnouncementsDao> announcementsDaoProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<ExternalLinksDao> externalLinksDaoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SystemDaoNew> systemDaoProvider;

  public MainPresenter_Factory(
      Provider<LogoDao> logoDaoProvider,
      Provider<AnnouncementsDao> announcementsDaoProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<ExternalLinksDao> externalLinksDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SystemDaoNew> systemDaoProvider) {
    this.logoDaoProvider = logoDaoProvider;
    this.announcementsDaoProvider = announcementsDaoProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.externalLinksDaoProvider = externalLinksDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.systemDaoProvider = systemDaoProvider;
  }

  /**
   * Nothing is cached here: two calls give two presenters, each wiring its own streams and
   * subjects, so whether one presenter is shared depends on how the caller scopes this factory.
   */
  @Override
  public MainPresenter get() {
    // Each provider is asked here, at build time, so a provider's own scoping decides whether
    // presenters share a dependency such as the UI scheduler.
    return new MainPresenter(
        logoDaoProvider.get(),
        announcementsDaoProvider.get(),
        uiSchedulerProvider.get(),
        externalLinksDaoProvider.get(),
        userPreferencesProvider.get(),
        systemDaoProvider.get());
  }

  public static MainPresenter_Factory create(
      Provider<LogoDao> logoDaoProvider,
      Provider<AnnouncementsDao> announcementsDaoProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<ExternalLinksDao> externalLinksDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SystemDaoNew> systemDaoProvider) {
    return new MainPresenter_Factory(
        logoDaoProvider,
        announcementsDaoProvider,
        uiSchedulerProvider,
        externalLinksDaoProvider,
        userPreferencesProvider,
        systemDaoProvider);
  }

  /** Proxies {@link MainPresenter#MainPresenter(LogoDao, AnnouncementsDao, Scheduler, ExternalLinksDao, UserPreferences, SystemDaoNew)}. */
  public static MainPresenter newInstance(
      LogoDao logoDao,
      AnnouncementsDao announcementsDao,
      Scheduler uiScheduler,
      ExternalLinksDao externalLinksDao,
      UserPreferences userPreferences,
      SystemDaoNew systemDao) {
    // Builds the presenter directly from the given values, with no providers involved, for callers
    // that have already resolved the dependencies.
    return new MainPresenter(
        logoDao, announcementsDao, uiScheduler, externalLinksDao, userPreferences, systemDao);
  }
}
