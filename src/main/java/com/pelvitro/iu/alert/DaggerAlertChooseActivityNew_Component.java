/*
 * Assembles the alert choose screen's dependencies from an AppComponent and the hosting activity.
 * The Builder checks that both were supplied. initialize links the providers in dependency order,
 * and getPresenter and getAdapter hand out the results. The three DAOs are fetched from the
 * AppComponent on lookup, and the activity is held as a fixed instance. The module derives the
 * requested-kind value, the id and the empty-label provider from that activity. The presenter and
 * the adapter are wrapped in DoubleCheck, so one component instance builds at most one of each and
 * returns that same object on every later call.
 */
package com.pelvitro.iu.alert;

import androidx.appcompat.app.AppCompatActivity;

import arrow.core.Option;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.routes.RoutesDaoNew;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAlertChooseActivityNew_Component implements AlertChooseActivityNew.Component {
  private Provider<RoutesDaoNew> routesDaoNewProvider;

  private Provider<StopsDaoNew> stopsDaoNewProvider;

  private Provider<BusDaoNew> busDaoNewProvider;

  private Provider<AppCompatActivity> activityProvider;

  private Provider<Option<Integer>> whatRequestedProvider;

  private Provider<Option<Integer>> idProvider;

  private Provider<AlertChoosePresenterNew.EmptyLabelProvider> emptyLabelProvider;

  private Provider<AlertChoosePresenterNew> alertChoosePresenterNewProvider;

  private Provider<UniversalAdapter> adapterProvider;

  /**
   * Only Builder.build calls this, always passing a fresh Module.
   */
  private DaggerAlertChooseActivityNew_Component(Module module, AppComponent appComponentParam,
      AppCompatActivity activityParam) {
    initialize(module, appComponentParam, activityParam);
  }

  public static AlertChooseActivityNew.Component.Builder builder() {
    return new Builder();
  }

  /**
   * Each field assigned here is read by the factories created after it, so a provider must be
   * assigned before any later step uses it. For example, assigning whatRequestedProvider before
   * activityProvider would pass a null provider into its factory.
   */
  private void initialize(final Module module, final AppComponent appComponentParam,
      final AppCompatActivity activityParam) {
    this.routesDaoNewProvider = new RoutesDaoNewProvider(appComponentParam);
    this.stopsDaoNewProvider = new StopsDaoNewProvider(appComponentParam);
    this.busDaoNewProvider = new BusDaoNewProvider(appComponentParam);
    // The wrapped provider returns this same activity on every get.
    this.activityProvider = InstanceFactory.create(activityParam);
    this.whatRequestedProvider = AlertChooseActivityNew_Component_Module_WhatRequestedFactory.create(module, activityProvider);
    this.idProvider = AlertChooseActivityNew_Component_Module_IdFactory.create(module, activityProvider);
    this.emptyLabelProvider = AlertChooseActivityNew_Component_Module_EmptyLabelProviderFactory.create(module, activityProvider);
    // The first getPresenter call resolves the three DAOs, the two Option values and the label
    // provider, and builds the presenter. Later calls return the cached presenter without touching
    // those providers again.
    this.alertChoosePresenterNewProvider = DoubleCheck.provider(AlertChoosePresenterNew_Factory.create(routesDaoNewProvider, stopsDaoNewProvider, busDaoNewProvider, whatRequestedProvider, idProvider, emptyLabelProvider));
    // The view manager factories come from create, which returns shared factories. The managers
    // themselves are built only when the adapter is first requested.
    this.adapterProvider = DoubleCheck.provider(AlertChooseActivityNew_Component_Module_AdapterFactory.create(module, AlertMessageViewManager_Factory.create(), AlertRouteViewManager_Factory.create(), AlertStopViewManager_Factory.create()));
  }

  @Override
  public AlertChoosePresenterNew getPresenter() {
    return alertChoosePresenterNewProvider.get();
  }

  @Override
  public UniversalAdapter getAdapter() {
    return adapterProvider.get();
  }

  /**
   * Both setters reject null immediately. build throws an IllegalStateException naming the missing
   * type if either setter was never called.
   */
  private static final class Builder implements AlertChooseActivityNew.Component.Builder {
    private AppComponent appComponent;

    private AppCompatActivity activity;

    @Override
    public Builder mainComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public Builder activity(AppCompatActivity activityParam) {
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public AlertChooseActivityNew.Component build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      // Each built component gets its own Module, so no module state is shared between screens.
      return new DaggerAlertChooseActivityNew_Component(new Module(), appComponent, activity);
    }
  }

  /**
   * Looks the routes DAO up on the AppComponent on every get and throws a NullPointerException if
   * it returns null. Caching happens only through the DoubleCheck-wrapped presenter that consumes
   * it.
   */
  private static class RoutesDaoNewProvider implements Provider<RoutesDaoNew> {
    private final AppComponent appComponent;

    RoutesDaoNewProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RoutesDaoNew get() {
      return Preconditions.checkNotNull(appComponent.routesDaoNew(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Looks the stops DAO up on the AppComponent on every get, rejecting null the same way.
   */
  private static class StopsDaoNewProvider implements Provider<StopsDaoNew> {
    private final AppComponent appComponent;

    StopsDaoNewProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StopsDaoNew get() {
      return Preconditions.checkNotNull(appComponent.stopsDaoNew(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Looks the bus DAO up on the AppComponent on every get, rejecting null the same way.
   */
  private static class BusDaoNewProvider implements Provider<BusDaoNew> {
    private final AppComponent appComponent;

    BusDaoNewProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BusDaoNew get() {
      return Preconditions.checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
