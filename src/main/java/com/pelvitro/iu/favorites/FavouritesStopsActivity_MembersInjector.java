/*
 * Injects a FavouritesStopsActivity in one pass. injectMembers pulls each of the three providers
 * once per call and writes the results into the activity. The static injectPresenter and
 * injectViewManager set single fields for callers that already hold values. The presenter and
 * viewManager fields are assigned directly, so they must stay visible to this package.
 */
package com.pelvitro.iu.favorites;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills FavouritesStopsActivity's injected fields; the base class field is set first, then
 * presenter and view manager.
 */
public final class FavouritesStopsActivity_MembersInjector implements MembersInjector<FavouritesStopsActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<FavouritesStopsPresenter> presenterProvider;

  private final Provider<FavouritesStopsViewManager> viewManagerProvider;

  public FavouritesStopsActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<FavouritesStopsPresenter> presenterProvider,
      Provider<FavouritesStopsViewManager> viewManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.viewManagerProvider = viewManagerProvider;
  }

  public static MembersInjector<FavouritesStopsActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<FavouritesStopsPresenter> presenterProvider,
      Provider<FavouritesStopsViewManager> viewManagerProvider) {
    return new FavouritesStopsActivity_MembersInjector(userPreferencesProvider, presenterProvider, viewManagerProvider);
  }

  @Override
  public void injectMembers(FavouritesStopsActivity instance) {
    // userPreferences belongs to the base class, so that class's own injector helper sets it
    // instead of a direct field write here.
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    instance.presenter = presenterProvider.get();
    instance.viewManager = viewManagerProvider.get();
  }

  /**
   * injectMembers does not use this; it writes the fields itself.
   */
  public static void injectPresenter(FavouritesStopsActivity instance,
      FavouritesStopsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectViewManager(FavouritesStopsActivity instance,
      FavouritesStopsViewManager viewManager) {
    instance.viewManager = viewManager;
  }
}
