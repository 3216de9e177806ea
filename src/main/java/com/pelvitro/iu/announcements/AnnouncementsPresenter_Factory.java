/*
 * Builds AnnouncementsPresenter objects from a UI Scheduler, a BusDaoNew, an AnnouncementsDao and
 * three Observables of Unit for navigation clicks, swipe refresh and the notifications switch.
 * Each get resolves all six providers in field order and hands the values to newInstance, which
 * calls the constructor. The constructor and create only store providers, so the activity-bound
 * observables are not built until get runs.
 */
package com.pelvitro.iu.announcements;

import com.pelvitro.iu.buses.BusDaoNew;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;

public final class AnnouncementsPresenter_Factory
    implements Factory<AnnouncementsPresenter> {
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  private final Provider<AnnouncementsDao> announcementsDaoProvider;

  /**
   * The three observable providers share the type Provider of Observable of Unit, so only argument
   * position ties each one to its event; reordering them compiles but wires the presenter to the
   * wrong streams.
   */
  private final Provider<Observable<Unit>> navigationClickObservableProvider;

  private final Provider<Observable<Unit>> swipeRefreshLayoutObservableProvider;

  private final Provider<Observable<Unit>> notificationsSwitchClickedProvider;

  public AnnouncementsPresenter_Factory(
      Provider<Scheduler> uiSchedulerProvider,
      Provider<BusDaoNew> busDaoProvider,
      Provider<AnnouncementsDao> announcementsDaoProvider,
      Provider<Observable<Unit>> navigationClickObservableProvider,
      Provider<Observable<Unit>> swipeRefreshLayoutObservableProvider,
      Provider<Observable<Unit>> notificationsSwitchClickedProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.busDaoProvider = busDaoProvider;
    this.announcementsDaoProvider = announcementsDaoProvider;
    this.navigationClickObservableProvider = navigationClickObservableProvider;
    this.swipeRefreshLayoutObservableProvider = swipeRefreshLayoutObservableProvider;
    this.notificationsSwitchClickedProvider = notificationsSwitchClickedProvider;
  }

  @Override
  public AnnouncementsPresenter get() {
    // Every call fetches a fresh set of values and builds a new presenter; if the AnnouncementsDao
    // provider is unscoped, this also means a new DAO per presenter.
    return newInstance(
        uiSchedulerProvider.get(),
        busDaoProvider.get(),
        announcementsDaoProvider.get(),
        navigationClickObservableProvider.get(),
        swipeRefreshLayoutObservableProvider.get(),
        notificationsSwitchClickedProvider.get());
  }

  public static AnnouncementsPresenter_Factory create(
      Provider<Scheduler> uiSchedulerProvider,
      Provider<BusDaoNew> busDaoProvider,
      Provider<AnnouncementsDao> announcementsDaoProvider,
      Provider<Observable<Unit>> navigationClickObservableProvider,
      Provider<Observable<Unit>> swipeRefreshLayoutObservableProvider,
      Provider<Observable<Unit>> notificationsSwitchClickedProvider) {
    return new AnnouncementsPresenter_Factory(
        uiSchedulerProvider,
        busDaoProvider,
        announcementsDaoProvider,
        navigationClickObservableProvider,
        swipeRefreshLayoutObservableProvider,
        notificationsSwitchClickedProvider);
  }

  /**
   * Parameters follow the constructor order exactly, with uiScheduler first and the three
   * observables last.
   */
  public static AnnouncementsPresenter newInstance(
      Scheduler uiScheduler,
      BusDaoNew busDao,
      AnnouncementsDao announcementsDao,
      Observable<Unit> navigationClickObservable,
      Observable<Unit> swipeRefreshLayoutObservable,
      Observable<Unit> notificationsSwitchClicked) {
    return new AnnouncementsPresenter(
        uiScheduler,
        busDao,
        announcementsDao,
        navigationClickObservable,
        swipeRefreshLayoutObservable,
        notificationsSwitchClicked);
  }
}
