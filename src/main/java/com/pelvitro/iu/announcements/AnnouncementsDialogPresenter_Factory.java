/*
 * Builds AnnouncementsDialogPresenter objects from an AnnouncementsDao, UserPreferences, a
 * BusDaoNew, two click Observables of Unit and a default system colour. get pulls all six values
 * from their providers in field order and passes them to newInstance, which unboxes the colour and
 * calls the constructor. create and the constructor only store the providers, so nothing is
 * fetched until get runs.
 */
package com.pelvitro.iu.announcements;

import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

public final class AnnouncementsDialogPresenter_Factory
    implements Factory<AnnouncementsDialogPresenter> {
  private final Provider<AnnouncementsDao> announcementsDaoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  /**
   * The positive and negative click providers have the same type, so only their position keeps
   * them apart; swapping them compiles but swaps which stream the presenter treats as positive.
   */
  private final Provider<Observable<Unit>> positiveClickObservableProvider;

  private final Provider<Observable<Unit>> negativeClickObservableProvider;

  /**
   * Held as a Provider of Integer; the boxed value is unboxed when passed to the int parameter of
   * newInstance, so a null from this provider throws a NullPointerException at that point.
   */
  private final Provider<Integer> defaultSystemColorProvider;

  public AnnouncementsDialogPresenter_Factory(
      Provider<AnnouncementsDao> announcementsDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BusDaoNew> busDaoProvider,
      Provider<Observable<Unit>> positiveClickObservableProvider,
      Provider<Observable<Unit>> negativeClickObservableProvider,
      Provider<Integer> defaultSystemColorProvider) {
    this.announcementsDaoProvider = announcementsDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.busDaoProvider = busDaoProvider;
    this.positiveClickObservableProvider = positiveClickObservableProvider;
    this.negativeClickObservableProvider = negativeClickObservableProvider;
    this.defaultSystemColorProvider = defaultSystemColorProvider;
  }

  @Override
  public AnnouncementsDialogPresenter get() {
    return newInstance(
        announcementsDaoProvider.get(),
        userPreferencesProvider.get(),
        busDaoProvider.get(),
        positiveClickObservableProvider.get(),
        negativeClickObservableProvider.get(),
        defaultSystemColorProvider.get());
  }

  public static AnnouncementsDialogPresenter_Factory create(
      Provider<AnnouncementsDao> announcementsDaoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BusDaoNew> busDaoProvider,
      Provider<Observable<Unit>> positiveClickObservableProvider,
      Provider<Observable<Unit>> negativeClickObservableProvider,
      Provider<Integer> defaultSystemColorProvider) {
    return new AnnouncementsDialogPresenter_Factory(
        announcementsDaoProvider,
        userPreferencesProvider,
        busDaoProvider,
        positiveClickObservableProvider,
        negativeClickObservableProvider,
        defaultSystemColorProvider);
  }

  /**
   * Usable without Dagger: callers pass ready values in constructor order, with the colour as a
   * plain int rather than a boxed Integer.
   */
  public static AnnouncementsDialogPresenter newInstance(
      AnnouncementsDao announcementsDao,
      UserPreferences userPreferences,
      BusDaoNew busDao,
      Observable<Unit> positiveClickObservable,
      Observable<Unit> negativeClickObservable,
      int defaultSystemColor) {
    return new AnnouncementsDialogPresenter(
        announcementsDao,
        userPreferences,
        busDao,
        positiveClickObservable,
        negativeClickObservable,
        defaultSystemColor);
  }
}
