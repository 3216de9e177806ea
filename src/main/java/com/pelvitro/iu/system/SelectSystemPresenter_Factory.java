/*
 * A Dagger factory that creates SelectSystemPresenter instances from seven providers. The
 * providers are stored at construction. Each get() call asks every provider for a value and builds
 * a new presenter, so nothing is cached here. create builds the factory, and newInstance calls the
 * constructor directly without providers.
 */
package com.pelvitro.iu.system;

import com.appunite.rx.ResponseOrError;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.storage.UserPrefsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;
import rx.Scheduler;

public final class SelectSystemPresenter_Factory implements Factory<SelectSystemPresenter> {
  private final Provider<SystemDaoNew> daoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserPrefsHelper> userPrefsHelperProvider;

  /**
   * Supplies the location stream that the presenter pairs with the filtered systems; it is read
   * once per get() call.
   */
  private final Provider<Observable<ResponseOrError<RxLocation.LocationCoords>>>
      locationObservableProvider;

  private final Provider<SelectSystemPresenter.LocationHelper> locationHelperProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  public SelectSystemPresenter_Factory(
      Provider<SystemDaoNew> daoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserPrefsHelper> userPrefsHelperProvider,
      Provider<Observable<ResponseOrError<RxLocation.LocationCoords>>> locationObservableProvider,
      Provider<SelectSystemPresenter.LocationHelper> locationHelperProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<BusDaoNew> busDaoProvider) {
    this.daoProvider = daoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userPrefsHelperProvider = userPrefsHelperProvider;
    this.locationObservableProvider = locationObservableProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.busDaoProvider = busDaoProvider;
  }

  @Override
  public SelectSystemPresenter get() {
    // Argument order must match the presenter constructor's parameter order, and every provider is
    // queried again on each call.
    return new SelectSystemPresenter(
        daoProvider.get(),
        userPreferencesProvider.get(),
        userPrefsHelperProvider.get(),
        locationObservableProvider.get(),
        locationHelperProvider.get(),
        uiSchedulerProvider.get(),
        busDaoProvider.get());
  }

  public static SelectSystemPresenter_Factory create(
      Provider<SystemDaoNew> daoProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserPrefsHelper> userPrefsHelperProvider,
      Provider<Observable<ResponseOrError<RxLocation.LocationCoords>>> locationObservableProvider,
      Provider<SelectSystemPresenter.LocationHelper> locationHelperProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<BusDaoNew> busDaoProvider) {
    return new SelectSystemPresenter_Factory(
        daoProvider,
        userPreferencesProvider,
        userPrefsHelperProvider,
        locationObservableProvider,
        locationHelperProvider,
        uiSchedulerProvider,
        busDaoProvider);
  }

  public static SelectSystemPresenter newInstance(
      SystemDaoNew dao,
      UserPreferences userPreferences,
      UserPrefsHelper userPrefsHelper,
      Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable,
      Object locationHelper,
      Scheduler uiScheduler,
      BusDaoNew busDao) {
    // locationHelper arrives typed as Object and is cast here. Passing anything that is not a
    // SelectSystemPresenter.LocationHelper fails with ClassCastException at this call.
    return new SelectSystemPresenter(
        dao,
        userPreferences,
        userPrefsHelper,
        locationObservable,
        (SelectSystemPresenter.LocationHelper) locationHelper,
        uiScheduler,
        busDao);
  }
}
