/*
 * Builds an AlertChoosePresenterNew from a routes DAO, a stops DAO, a bus DAO, two Option<Integer>
 * values and an EmptyLabelProvider. get() resolves all six providers in constructor order and
 * creates a new presenter on every call, so sharing one presenter depends on the caller wrapping
 * this factory. create only stores the providers. newInstance does the same construction from
 * values already in hand.
 */
package com.pelvitro.iu.alert;

import arrow.core.Option;

import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.routes.RoutesDaoNew;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertChoosePresenterNew_Factory implements Factory<AlertChoosePresenterNew> {
  private final Provider<RoutesDaoNew> routesDaoProvider;

  private final Provider<StopsDaoNew> stopsDaoProvider;

  private final Provider<BusDaoNew> busDaoProvider;

  /**
   * This field and idProvider share one type, so the order of their arguments matters. Swapping
   * them would still compile but would feed each value to the other's constructor parameter.
   */
  private final Provider<Option<Integer>> whatRequestedProvider;

  private final Provider<Option<Integer>> idProvider;

  private final Provider<AlertChoosePresenterNew.EmptyLabelProvider> emptyLabelProvider;

  public AlertChoosePresenterNew_Factory(Provider<RoutesDaoNew> routesDaoProvider,
      Provider<StopsDaoNew> stopsDaoProvider, Provider<BusDaoNew> busDaoProvider,
      Provider<Option<Integer>> whatRequestedProvider, Provider<Option<Integer>> idProvider,
      Provider<AlertChoosePresenterNew.EmptyLabelProvider> emptyLabelProvider) {
    this.routesDaoProvider = routesDaoProvider;
    this.stopsDaoProvider = stopsDaoProvider;
    this.busDaoProvider = busDaoProvider;
    this.whatRequestedProvider = whatRequestedProvider;
    this.idProvider = idProvider;
    this.emptyLabelProvider = emptyLabelProvider;
  }

  @Override
  public AlertChoosePresenterNew get() {
    // The providers are resolved in this order for every call, and the results go straight to the
    // constructor. Any null check is left to the providers themselves.
    return new AlertChoosePresenterNew(routesDaoProvider.get(), stopsDaoProvider.get(), busDaoProvider.get(), whatRequestedProvider.get(), idProvider.get(), emptyLabelProvider.get());
  }

  public static AlertChoosePresenterNew_Factory create(Provider<RoutesDaoNew> routesDaoProvider,
      Provider<StopsDaoNew> stopsDaoProvider, Provider<BusDaoNew> busDaoProvider,
      Provider<Option<Integer>> whatRequestedProvider, Provider<Option<Integer>> idProvider,
      Provider<AlertChoosePresenterNew.EmptyLabelProvider> emptyLabelProvider) {
    return new AlertChoosePresenterNew_Factory(routesDaoProvider, stopsDaoProvider, busDaoProvider, whatRequestedProvider, idProvider, emptyLabelProvider);
  }

  public static AlertChoosePresenterNew newInstance(RoutesDaoNew routesDao, StopsDaoNew stopsDao,
      BusDaoNew busDao, Option<Integer> whatRequested, Option<Integer> id,
      AlertChoosePresenterNew.EmptyLabelProvider emptyLabelProvider) {
    // Takes the same argument order as get(), with the requested-kind value before the id.
    return new AlertChoosePresenterNew(routesDao, stopsDao, busDao, whatRequested, id, emptyLabelProvider);
  }
}
