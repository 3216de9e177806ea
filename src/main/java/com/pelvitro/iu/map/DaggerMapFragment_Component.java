/*
 * Wires MapFragment's dependencies. Builder collects a FragmentModule, a MapFragment.Module and an
 * AppComponent, build checks that all three were set, and inject fills the fragment's fields
 * through MapFragment_MembersInjector. Presenters, helpers and view managers are made new on every
 * inject from objects the AppComponent supplies, and the public accessor methods hand AppComponent
 * objects straight through. Nothing is cached: each call asks the AppComponent again, and a null
 * answer fails at once with NullPointerException instead of reaching the fragment.
 */
package com.pelvitro.iu.map;

import com.appunite.rx.ResponseOrError;
import com.pelvitro.iu.alerts.AlertsDao;
import com.pelvitro.iu.analytics.AnalyticsDao;
import com.pelvitro.iu.announcements.AnnouncementsDao;
import com.pelvitro.iu.bottomactivity.PrettyAnimator;
import com.pelvitro.iu.boundaries.BoundariesDao;
import com.pelvitro.iu.buses.BusDao;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.dagger.FragmentModule;
import com.pelvitro.iu.dagger.FragmentModule_ProvideContextFactory;
import com.pelvitro.iu.deeplink.DeeplinkDao;
import com.pelvitro.iu.details.RouteDetailsStateHolder;
import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.favorites.FavouritesStateHolder;
import com.pelvitro.iu.feedback.FeedbackDao;
import com.pelvitro.iu.helpers.BoundariesHelper;
import com.pelvitro.iu.helpers.BusHelper;
import com.pelvitro.iu.helpers.RouteHelper;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.helpers.StopsHelper;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.system.ExternalLinksDao;
import com.pelvitro.iu.system.LogoDao;
import com.pelvitro.iu.system.SystemDaoNew;

import dagger.internal.Preconditions;

import rx.Observable;

public final class DaggerMapFragment_Component implements MapFragment.Component {
  /**
   * Source of the app-wide objects. Every presenter and accessor here reads from it.
   */
  private final AppComponent appComponent;

  /**
   * Supplies the Context used by BusHelper and PrettyAnimator.
   */
  private final FragmentModule fragmentModule;

  /**
   * Supplies the Context for BoundariesHelper and builds the location observable for MapPresenter.
   */
  private final MapFragment.Module module;

  /**
   * Private, so it is reached only through Builder.build, which has already checked that no
   * argument is null.
   */
  private DaggerMapFragment_Component(FragmentModule fragmentModuleParam,
      MapFragment.Module moduleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.fragmentModule = fragmentModuleParam;
    this.module = moduleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private MapPresenterForBus getMapPresenterForBus() {
    // Passes six AppComponent objects in the constructor's order, each checked for null. A new
    // presenter is made on every call.
    return new MapPresenterForBus(Preconditions.checkNotNull(appComponent.colorDao(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.busDao(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.selectRoutesDao(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.settingsDao(), "Cannot return null from a non-@Nullable component method"));
  }

  private BusHelper getBusHelper() {
    // Takes its Context from FragmentModule, unlike getBoundariesHelper, which takes it from
    // MapFragment.Module.
    return new BusHelper(FragmentModule_ProvideContextFactory.provideContext(fragmentModule));
  }

  private RxLocation getRxLocation() {
    // Built from the app-level context and rxPermissions. A new RxLocation is made each time the
    // location observable is requested.
    return new RxLocation(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.rxPermissions(), "Cannot return null from a non-@Nullable component method"));
  }

  private Observable<ResponseOrError<RxLocation.LocationCoords>> getNamedObservableOfResponseOrErrorOfLocationCoords(
      ) {
    // MapFragment.Module turns the new RxLocation into a stream of location results or errors, and
    // MapPresenter receives that stream as its last constructor argument.
    return MapFragment_Module_LocationObservableFactory.locationObservable(module, getRxLocation());
  }

  private MapPresenter getMapPresenter() {
    // Eight AppComponent objects (mapDao through busDaoNew) are checked for null and passed in
    // order, followed by the location observable.
    return new MapPresenter(Preconditions.checkNotNull(appComponent.mapDao(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.routesDaoNew(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.stopsDaoNew(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.boundariesDao(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.favouritesDao(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method"), getNamedObservableOfResponseOrErrorOfLocationCoords());
  }

  private BoundariesHelper getBoundariesHelper() {
    return new BoundariesHelper(MapFragment_Module_ProvideContextFactory.provideContext(module));
  }

  private StopInfoHeaderViewManager getStopInfoHeaderViewManager() {
    // Needs UserPreferences, which is why it is built here. The other view managers are built with
    // no arguments in injectMapFragment.
    return new StopInfoHeaderViewManager(Preconditions.checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  private StopsHelper getStopsHelper() {
    // Gets Resources from the AppComponent rather than a Context from either module.
    return new StopsHelper(Preconditions.checkNotNull(appComponent.provideResources(), "Cannot return null from a non-@Nullable component method"));
  }

  private PrettyAnimator getPrettyAnimator() {
    return new PrettyAnimator(FragmentModule_ProvideContextFactory.provideContext(fragmentModule));
  }

  @Override
  public AlertsDao alertsDao() {
    // This accessor and each one after it returns the AppComponent's object for the same role
    // after a null check, so code that depends on MapFragment.Component sees the app-level
    // objects.
    return Preconditions.checkNotNull(appComponent.alertsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BusDao busDao() {
    return Preconditions.checkNotNull(appComponent.busDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogoDao logoDao() {
    return Preconditions.checkNotNull(appComponent.logoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SystemDaoNew selectSystemDao() {
    return Preconditions.checkNotNull(appComponent.selectSystemDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RoutesDao selectRoutesDao() {
    return Preconditions.checkNotNull(appComponent.selectRoutesDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MapDao mapDao() {
    return Preconditions.checkNotNull(appComponent.mapDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StopsDao stopsDao() {
    return Preconditions.checkNotNull(appComponent.stopsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ColorDao colorDao() {
    return Preconditions.checkNotNull(appComponent.colorDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnnouncementsDao announcementsDao() {
    return Preconditions.checkNotNull(appComponent.announcementsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserPreferences userPreferences() {
    return Preconditions.checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsDao analyticsDao() {
    return Preconditions.checkNotNull(appComponent.analyticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SettingsDao settingsDao() {
    return Preconditions.checkNotNull(appComponent.settingsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedbackDao feedbackDao() {
    return Preconditions.checkNotNull(appComponent.feedbackDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ExternalLinksDao externalLinksDao() {
    return Preconditions.checkNotNull(appComponent.externalLinksDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundariesDao boundariesDao() {
    return Preconditions.checkNotNull(appComponent.boundariesDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StopsDaoNew stopsDaoNew() {
    return Preconditions.checkNotNull(appComponent.stopsDaoNew(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RoutesDaoNew routesDaoNew() {
    return Preconditions.checkNotNull(appComponent.routesDaoNew(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BusDaoNew busDaoNew() {
    return Preconditions.checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FavouritesDao favouritesDao() {
    return Preconditions.checkNotNull(appComponent.favouritesDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeeplinkDao deeplinkDao() {
    return Preconditions.checkNotNull(appComponent.deeplinkDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RouteDetailsStateHolder routeDetailsSaveState() {
    return Preconditions.checkNotNull(appComponent.routeDetailsSaveState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FavouritesStateHolder favouritesStateHolder() {
    return Preconditions.checkNotNull(appComponent.favouritesStateHolder(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(MapFragment fragment) {
    // The fragment returned by injectMapFragment is ignored, because the injection works on the
    // instance passed in.
    injectMapFragment(fragment);
  }

  private MapFragment injectMapFragment(MapFragment instance) {
    // Every field receives a newly built object. Presenters and helpers come from the private
    // factory methods above, so two injects never share a presenter.
    MapFragment_MembersInjector.injectBusPresenter(instance, getMapPresenterForBus());
    MapFragment_MembersInjector.injectBusHelper(instance, getBusHelper());
    MapFragment_MembersInjector.injectPresenter(instance, getMapPresenter());
    // These types take no dependencies and are constructed directly instead of through their
    // factory classes.
    MapFragment_MembersInjector.injectRouteHelper(instance, new RouteHelper());
    MapFragment_MembersInjector.injectBoundariesHelper(instance, getBoundariesHelper());
    MapFragment_MembersInjector.injectBusInfoViewManager(instance, new BusInfoViewManager());
    MapFragment_MembersInjector.injectEmptyViewManager(instance, new EmptyViewManager());
    MapFragment_MembersInjector.injectStopInfoViewManager(instance, new StopInfoViewManager());
    MapFragment_MembersInjector.injectStopInfoShowOppositeViewManager(instance, new StopInfoShowOppositeViewManager());
    MapFragment_MembersInjector.injectStopInfoHeaderViewManager(instance, getStopInfoHeaderViewManager());
    MapFragment_MembersInjector.injectStopsHelper(instance, getStopsHelper());
    MapFragment_MembersInjector.injectPrettyAnimator(instance, getPrettyAnimator());
    // UserPreferences is asked for again here, so whether the fragment and the presenters hold the
    // same object depends on what the AppComponent returns.
    MapFragment_MembersInjector.injectUserPreferences(instance, Preconditions.checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each setter rejects null at once and returns the builder for chaining. Calling a setter twice
   * keeps the last value.
   */
  public static final class Builder {
    private FragmentModule fragmentModule;

    private MapFragment.Module module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // A null argument throws NullPointerException here, at the setter, instead of later at
      // build.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder module(MapFragment.Module module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MapFragment.Component build() {
      // These checks throw when a setter was never called, naming the missing type, so all three
      // inputs are required.
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      Preconditions.checkBuilderRequirement(module, MapFragment.Module.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // The component keeps these three references for as long as it lives and reads from them on
      // every inject.
      return new DaggerMapFragment_Component(fragmentModule, module, appComponent);
    }
  }
}
