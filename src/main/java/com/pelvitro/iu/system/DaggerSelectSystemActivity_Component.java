/*
 * Builds the objects needed by six activities (main, route selection, favourite stops, alerts,
 * search and bus-system selection) and fills their fields with presenters and view managers
 * assembled from an AppComponent, an ActivityModule and a SelectSystemActivity.Module. A caller
 * gets an instance only through Builder, which requires all three, and then calls inject with an
 * activity. Each inject overload hands off to a private helper that sets the base-activity field
 * first and then the activity's own fields. Nothing is cached here: every inject call builds new
 * presenters and view managers, and every value read from appComponent passes through
 * checkNotNull, so a null fails with a NullPointerException at injection time rather than later
 * inside a presenter.
 */
package com.pelvitro.iu.system;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.appunite.rx.ResponseOrError;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.activity.MainActivity_MembersInjector;
import com.pelvitro.iu.activity.MainPresenter;
import com.pelvitro.iu.alerts.AlertsActivity;
import com.pelvitro.iu.alerts.AlertsActivity_MembersInjector;
import com.pelvitro.iu.alerts.AlertsDao;
import com.pelvitro.iu.alerts.AlertsPresenter;
import com.pelvitro.iu.alerts.AlertsViewManager;
import com.pelvitro.iu.analytics.AnalyticsDao;
import com.pelvitro.iu.announcements.AnnouncementsDao;
import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.boundaries.BoundariesDao;
import com.pelvitro.iu.buses.BusDao;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.dagger.ActivityModule;
import com.pelvitro.iu.dagger.ActivityModule_ProvideContextFactory;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.deeplink.DeeplinkDao;
import com.pelvitro.iu.details.RouteDetailsStateHolder;
import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.favorites.FavouritesStateHolder;
import com.pelvitro.iu.favorites.FavouritesStopsActivity;
import com.pelvitro.iu.favorites.FavouritesStopsActivity_MembersInjector;
import com.pelvitro.iu.favorites.FavouritesStopsPresenter;
import com.pelvitro.iu.favorites.FavouritesStopsViewManager;
import com.pelvitro.iu.feedback.FeedbackDao;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.map.MapDao;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.pelvitro.iu.routes.RoutesViewManager;
import com.pelvitro.iu.routes.RoutesViewManager_Factory;
import com.pelvitro.iu.routes.RoutesViewManager_MembersInjector;
import com.pelvitro.iu.routes.SelectRoutesActivity;
import com.pelvitro.iu.routes.SelectRoutesActivity_MembersInjector;
import com.pelvitro.iu.routes.SelectRoutesPresenter;
import com.pelvitro.iu.search.NoResultViewManager;
import com.pelvitro.iu.search.RecentResultViewManager;
import com.pelvitro.iu.search.RouteResultViewManager;
import com.pelvitro.iu.search.SearchActivity;
import com.pelvitro.iu.search.SearchActivity_MembersInjector;
import com.pelvitro.iu.search.SearchPresenter;
import com.pelvitro.iu.search.StopResultViewManager;
import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.storage.UserPrefsHelper;

import rx.Observable;

public final class DaggerSelectSystemActivity_Component implements SelectSystemActivity.Component {
  /**
   * Source of every app-wide dependency; DAO accessors and most constructor arguments are read
   * from it on demand at each call rather than stored here.
   */
  private final AppComponent appComponent;

  /**
   * Used only to supply the Context for the two bus-system header view managers, through
   * ActivityModule_ProvideContextFactory.
   */
  private final ActivityModule activityModule;

  /**
   * Supplies the location observable and location helper for SelectSystemPresenter; nothing else
   * reads it.
   */
  private final SelectSystemActivity.Module module;

  /**
   * Private so that instances come only from Builder.build, which has already checked that none of
   * the three arguments is null.
   */
  private DaggerSelectSystemActivity_Component(ActivityModule activityModuleParam,
      SelectSystemActivity.Module moduleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.activityModule = activityModuleParam;
    this.module = moduleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per injectMainActivity, so each MainActivity gets its own presenter; the six
   * arguments are read from appComponent at that moment, and a null from any of them stops
   * construction.
   */
  private MainPresenter getMainPresenter() {
    return new MainPresenter(
        checkNotNull(appComponent.logoDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.announcementsDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.externalLinksDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.selectSystemDao(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The view manager receives Resources twice: once through its factory's constructor argument and
   * again as a member in injectRoutesViewManager, each time from a separate
   * appComponent.provideResources() call.
   */
  private RoutesViewManager getRoutesViewManager() {
    return injectRoutesViewManager(RoutesViewManager_Factory.newInstance(checkNotNull(appComponent.provideResources(), "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * Takes the same kind of RoutesDao that this component also exposes through selectRoutesDao().
   */
  private SelectRoutesPresenter getSelectRoutesPresenter() {
    return new SelectRoutesPresenter(
        checkNotNull(appComponent.selectRoutesDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unlike the alerts and search presenters, this one takes routesDaoNew and stopsDaoNew instead
   * of selectRoutesDao and stopsDao.
   */
  private FavouritesStopsPresenter getFavouritesStopsPresenter() {
    return new FavouritesStopsPresenter(
        checkNotNull(appComponent.routesDaoNew(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.stopsDaoNew(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.provideResources(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Combines both DAO sets: stopsDao and selectRoutesDao alongside busDaoNew.
   */
  private AlertsPresenter getAlertsPresenter() {
    return new AlertsPresenter(
        checkNotNull(appComponent.provideResources(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.alertsDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.stopsDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.selectRoutesDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The only presenter here that receives a computation scheduler in addition to the UI scheduler.
   */
  private SearchPresenter getSearchPresenter() {
    return new SearchPresenter(
        checkNotNull(appComponent.selectRoutesDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.stopsDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.provideComputationScheduler(), "Cannot return null from a non-@Nullable component method"));
  }

  private BusSystemViewManager getBusSystemViewManager() {
    return new BusSystemViewManager(checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The header view managers get their Context from activityModule, not from
   * appComponent.context(), so they depend on the module passed to the builder.
   */
  private BusSystemAllHeaderViewManager getBusSystemAllHeaderViewManager() {
    return new BusSystemAllHeaderViewManager(ActivityModule_ProvideContextFactory.provideContext(activityModule));
  }

  private BusSystemNearHeaderViewManager getBusSystemNearHeaderViewManager() {
    return new BusSystemNearHeaderViewManager(ActivityModule_ProvideContextFactory.provideContext(activityModule));
  }

  /**
   * Wraps whatever UserPreferences appComponent returns at this call; a new helper is created each
   * time.
   */
  private UserPrefsHelper getUserPrefsHelper() {
    return new UserPrefsHelper(checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built from the app-level Context and RxPermissions; its only consumer is the
   * location-observable method below, which creates a new one per call.
   */
  private RxLocation getRxLocation() {
    return new RxLocation(checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"), checkNotNull(appComponent.rxPermissions(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Passes the module and a fresh RxLocation to
   * SelectSystemActivity_Module_LocationObservableFactory, so the module decides how location
   * results become the stream SelectSystemPresenter receives.
   */
  private Observable<ResponseOrError<RxLocation.LocationCoords>> getNamedObservableOfResponseOrErrorOfLocationCoords() {
    return SelectSystemActivity_Module_LocationObservableFactory.locationObservable(module, getRxLocation());
  }

  /**
   * Argument order follows the presenter's parameters: DAO and preferences from appComponent, a
   * new UserPrefsHelper, the location stream and location helper from module, the UI scheduler,
   * then busDaoNew.
   */
  private SelectSystemPresenter getSelectSystemPresenter() {
    return new SelectSystemPresenter(
        checkNotNull(appComponent.selectSystemDao(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"),
        getUserPrefsHelper(),
        getNamedObservableOfResponseOrErrorOfLocationCoords(),
        SelectSystemActivity_Module_LocationHelperFactory.locationHelper(module),
        checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method"),
        checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * These accessors pass appComponent's objects through unchanged apart from the null check, since
   * checkNotNull returns its argument.
   */
  @Override
  public AlertsDao alertsDao() {
    return checkNotNull(appComponent.alertsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BusDao busDao() {
    return checkNotNull(appComponent.busDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogoDao logoDao() {
    return checkNotNull(appComponent.logoDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SystemDaoNew selectSystemDao() {
    return checkNotNull(appComponent.selectSystemDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RoutesDao selectRoutesDao() {
    return checkNotNull(appComponent.selectRoutesDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MapDao mapDao() {
    return checkNotNull(appComponent.mapDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StopsDao stopsDao() {
    return checkNotNull(appComponent.stopsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ColorDao colorDao() {
    return checkNotNull(appComponent.colorDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnnouncementsDao announcementsDao() {
    return checkNotNull(appComponent.announcementsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserPreferences userPreferences() {
    return checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsDao analyticsDao() {
    return checkNotNull(appComponent.analyticsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SettingsDao settingsDao() {
    return checkNotNull(appComponent.settingsDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedbackDao feedbackDao() {
    return checkNotNull(appComponent.feedbackDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ExternalLinksDao externalLinksDao() {
    return checkNotNull(appComponent.externalLinksDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundariesDao boundariesDao() {
    return checkNotNull(appComponent.boundariesDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StopsDaoNew stopsDaoNew() {
    return checkNotNull(appComponent.stopsDaoNew(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RoutesDaoNew routesDaoNew() {
    return checkNotNull(appComponent.routesDaoNew(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BusDaoNew busDaoNew() {
    return checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FavouritesDao favouritesDao() {
    return checkNotNull(appComponent.favouritesDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeeplinkDao deeplinkDao() {
    return checkNotNull(appComponent.deeplinkDao(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RouteDetailsStateHolder routeDetailsSaveState() {
    return checkNotNull(appComponent.routeDetailsSaveState(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FavouritesStateHolder favouritesStateHolder() {
    return checkNotNull(appComponent.favouritesStateHolder(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each inject overload forwards to a private helper that returns the instance; that return value
   * is dropped here.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(SelectRoutesActivity selectRoutesActivity) {
    injectSelectRoutesActivity(selectRoutesActivity);
  }

  @Override
  public void inject(FavouritesStopsActivity favouritesStopsActivity) {
    injectFavouritesStopsActivity(favouritesStopsActivity);
  }

  @Override
  public void inject(AlertsActivity alertsActivity) {
    injectAlertsActivity(alertsActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void inject(SelectSystemActivity selectSystemActivity) {
    injectSelectSystemActivity(selectSystemActivity);
  }

  /**
   * Unlike the header view managers' Context, this one comes from appComponent.
   */
  @Override
  public Context context() {
    return checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The BaseActivity field is set first, so if getMainPresenter throws, that field stays set while
   * the presenter, Picasso and accessibility manager do not. userPreferences is read from
   * appComponent once for each of the two fields that take it.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
    MainActivity_MembersInjector.injectUserPreferences(instance, checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectPicasso(instance, checkNotNull(appComponent.providePicasso(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectAccessibilityManager(instance, checkNotNull(appComponent.accessibilityManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only member-injection step for RoutesViewManager, run by getRoutesViewManager right after
   * construction.
   */
  private RoutesViewManager injectRoutesViewManager(RoutesViewManager instance) {
    RoutesViewManager_MembersInjector.injectResources(instance, checkNotNull(appComponent.provideResources(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The view manager is set before the presenter is built, so a failure while building the
   * presenter leaves the manager already on the activity.
   */
  private SelectRoutesActivity injectSelectRoutesActivity(SelectRoutesActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    SelectRoutesActivity_MembersInjector.injectManager(instance, getRoutesViewManager());
    SelectRoutesActivity_MembersInjector.injectPresenter(instance, getSelectRoutesPresenter());
    return instance;
  }

  /**
   * FavouritesStopsViewManager is made with its no-argument constructor and draws nothing from
   * appComponent.
   */
  private FavouritesStopsActivity injectFavouritesStopsActivity(FavouritesStopsActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    FavouritesStopsActivity_MembersInjector.injectViewManager(instance, new FavouritesStopsViewManager());
    FavouritesStopsActivity_MembersInjector.injectPresenter(instance, getFavouritesStopsPresenter());
    return instance;
  }

  /**
   * Gson comes from appComponent.provideGson() and is set last, after the presenter.
   */
  private AlertsActivity injectAlertsActivity(AlertsActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    AlertsActivity_MembersInjector.injectViewManager(instance, new AlertsViewManager());
    AlertsActivity_MembersInjector.injectPresenter(instance, getAlertsPresenter());
    AlertsActivity_MembersInjector.injectGson(instance, checkNotNull(appComponent.provideGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The four result view managers are plain new instances; only the base field and the presenter
   * draw on appComponent.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    SearchActivity_MembersInjector.injectPresenter(instance, getSearchPresenter());
    SearchActivity_MembersInjector.injectRouteResultViewManager(instance, new RouteResultViewManager());
    SearchActivity_MembersInjector.injectStopResultViewManager(instance, new StopResultViewManager());
    SearchActivity_MembersInjector.injectNoResultViewManager(instance, new NoResultViewManager());
    SearchActivity_MembersInjector.injectRecentResultViewManager(instance, new RecentResultViewManager());
    return instance;
  }

  /**
   * The three view managers are set before getSelectSystemPresenter runs, which also builds
   * RxLocation and queries the module; RxPermissions is injected last. RxPermissions is read from
   * appComponent here and separately inside getRxLocation, so the activity and RxLocation each
   * hold whatever appComponent returned on those two calls.
   */
  private SelectSystemActivity injectSelectSystemActivity(SelectSystemActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, checkNotNull(appComponent.userPreferences(), "Cannot return null from a non-@Nullable component method"));
    SelectSystemActivity_MembersInjector.injectBusSystemViewManager(instance, getBusSystemViewManager());
    SelectSystemActivity_MembersInjector.injectBusSystemAllHeaderViewManager(instance, getBusSystemAllHeaderViewManager());
    SelectSystemActivity_MembersInjector.injectBusSystemNearHeaderViewManager(instance, getBusSystemNearHeaderViewManager());
    SelectSystemActivity_MembersInjector.injectPresenter(instance, getSelectSystemPresenter());
    SelectSystemActivity_MembersInjector.injectRxPermissions(instance, checkNotNull(appComponent.rxPermissions(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Collects the three dependencies in any order; each setter rejects null immediately through
   * checkNotNull and returns the builder so calls can be chained, and a second call to a setter
   * replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private SelectSystemActivity.Module module;

    private AppComponent appComponent;

    /**
     * Reachable only through DaggerSelectSystemActivity_Component.builder().
     */
    private Builder() {
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = checkNotNull(activityModule);
      return this;
    }

    public Builder module(SelectSystemActivity.Module module) {
      this.module = checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }

    /**
     * Each checkBuilderRequirement throws, naming the missing class, if its setter was never
     * called, so build() fails at once instead of returning a component with a null dependency.
     */
    public SelectSystemActivity.Component build() {
      checkBuilderRequirement(activityModule, ActivityModule.class);
      checkBuilderRequirement(module, SelectSystemActivity.Module.class);
      checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSelectSystemActivity_Component(activityModule, module, appComponent);
    }
  }
}
