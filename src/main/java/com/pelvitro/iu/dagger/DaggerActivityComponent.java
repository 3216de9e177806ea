/*
 * Builds the per-activity object graph on top of an AppComponent and holds no bindings of its own.
 * Every DAO, scheduler, preference store, Picasso, Resources and Gson value is fetched from
 * appComponent and passed through Preconditions.checkNotNull, which throws NullPointerException if
 * the parent returns null. Presenters and view managers are constructed fresh on each call, so
 * each injected activity gets its own copies. Instances come only from Builder: set appComponent,
 * then call build(). Each inject(...) fills the BaseActivity field first and then the activity's
 * own fields through the matching MembersInjector.
 */
package com.pelvitro.iu.dagger;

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
import com.pelvitro.iu.system.ExternalLinksDao;
import com.pelvitro.iu.system.LogoDao;
import com.pelvitro.iu.system.SystemDaoNew;

import dagger.internal.Preconditions;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * The only state in this class. It is fixed at construction and has passed the builder's
   * non-null checks.
   */
  private final AppComponent appComponent;

  /**
   * Private, so every instance goes through Builder.build() and its requirement check. The
   * argument is stored without a further check.
   */
  private DaggerActivityComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  /**
   * Callers must chain appComponent(...) before build(), or build() fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new MainPresenter on every call. Arguments evaluate left to right, so the six
   * AppComponent methods run in the listed order. The first null stops construction with a
   * NullPointerException.
   */
  private MainPresenter getMainPresenter() {
    return new MainPresenter(
        Preconditions.checkNotNull(
            appComponent.logoDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.announcementsDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.provideUiScheduler(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.externalLinksDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.selectSystemDao(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * provideResources() is called twice per manager: once for the constructor through
   * RoutesViewManager_Factory.newInstance, and once more when injectRoutesViewManager sets the
   * Resources member.
   */
  private RoutesViewManager getRoutesViewManager() {
    return injectRoutesViewManager(
        RoutesViewManager_Factory.newInstance(
            Preconditions.checkNotNull(
                appComponent.provideResources(),
                "Cannot return null from a non-@Nullable component method")));
  }

  /**
   * New presenter per call, fed the routes DAO, user preferences and the UI scheduler in that
   * constructor order.
   */
  private SelectRoutesPresenter getSelectRoutesPresenter() {
    return new SelectRoutesPresenter(
        Preconditions.checkNotNull(
            appComponent.selectRoutesDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.provideUiScheduler(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Combines the newer routes and stops DAOs with Resources and user preferences. Unlike the main,
   * route-selection and search presenters, no scheduler is passed.
   */
  private FavouritesStopsPresenter getFavouritesStopsPresenter() {
    return new FavouritesStopsPresenter(
        Preconditions.checkNotNull(
            appComponent.routesDaoNew(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.stopsDaoNew(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.provideResources(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Five inputs in constructor order: Resources, the alerts DAO, the stops DAO, the RoutesDao from
   * selectRoutesDao(), and the newer bus DAO.
   */
  private AlertsPresenter getAlertsPresenter() {
    return new AlertsPresenter(
        Preconditions.checkNotNull(
            appComponent.provideResources(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.alertsDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.stopsDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.selectRoutesDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.busDaoNew(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The only presenter built here that receives the computation scheduler, which is passed after
   * the UI scheduler.
   */
  private SearchPresenter getSearchPresenter() {
    return new SearchPresenter(
        Preconditions.checkNotNull(
            appComponent.selectRoutesDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.stopsDao(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.provideUiScheduler(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.provideComputationScheduler(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * This and the provision methods below forward to the AppComponent method of the same name and
   * add a null check. Nothing is cached, so whether two calls return the same object depends on
   * the parent.
   */
  @Override
  public AlertsDao alertsDao() {
    return Preconditions.checkNotNull(
        appComponent.alertsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BusDao busDao() {
    return Preconditions.checkNotNull(
        appComponent.busDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LogoDao logoDao() {
    return Preconditions.checkNotNull(
        appComponent.logoDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the SystemDaoNew type under the name selectSystemDao(), matching the AppComponent
   * method it forwards to.
   */
  @Override
  public SystemDaoNew selectSystemDao() {
    return Preconditions.checkNotNull(
        appComponent.selectSystemDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the older RoutesDao type. RoutesDaoNew comes from routesDaoNew() further down.
   */
  @Override
  public RoutesDao selectRoutesDao() {
    return Preconditions.checkNotNull(
        appComponent.selectRoutesDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public MapDao mapDao() {
    return Preconditions.checkNotNull(
        appComponent.mapDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StopsDao stopsDao() {
    return Preconditions.checkNotNull(
        appComponent.stopsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ColorDao colorDao() {
    return Preconditions.checkNotNull(
        appComponent.colorDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnnouncementsDao announcementsDao() {
    return Preconditions.checkNotNull(
        appComponent.announcementsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserPreferences userPreferences() {
    return Preconditions.checkNotNull(
        appComponent.userPreferences(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AnalyticsDao analyticsDao() {
    return Preconditions.checkNotNull(
        appComponent.analyticsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SettingsDao settingsDao() {
    return Preconditions.checkNotNull(
        appComponent.settingsDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FeedbackDao feedbackDao() {
    return Preconditions.checkNotNull(
        appComponent.feedbackDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ExternalLinksDao externalLinksDao() {
    return Preconditions.checkNotNull(
        appComponent.externalLinksDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BoundariesDao boundariesDao() {
    return Preconditions.checkNotNull(
        appComponent.boundariesDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StopsDaoNew stopsDaoNew() {
    return Preconditions.checkNotNull(
        appComponent.stopsDaoNew(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public RoutesDaoNew routesDaoNew() {
    return Preconditions.checkNotNull(
        appComponent.routesDaoNew(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BusDaoNew busDaoNew() {
    return Preconditions.checkNotNull(
        appComponent.busDaoNew(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FavouritesDao favouritesDao() {
    return Preconditions.checkNotNull(
        appComponent.favouritesDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeeplinkDao deeplinkDao() {
    return Preconditions.checkNotNull(
        appComponent.deeplinkDao(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Hands out the RouteDetailsStateHolder. Like favouritesStateHolder() below, whether it keeps
   * state between activities depends on how AppComponent supplies it.
   */
  @Override
  public RouteDetailsStateHolder routeDetailsSaveState() {
    return Preconditions.checkNotNull(
        appComponent.routeDetailsSaveState(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FavouritesStateHolder favouritesStateHolder() {
    return Preconditions.checkNotNull(
        appComponent.favouritesStateHolder(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each inject overload is chosen by the argument's static type and delegates to the matching
   * private method, discarding the returned instance.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(SelectRoutesActivity activity) {
    injectSelectRoutesActivity(activity);
  }

  @Override
  public void inject(FavouritesStopsActivity activity) {
    injectFavouritesStopsActivity(activity);
  }

  @Override
  public void inject(AlertsActivity activity) {
    injectAlertsActivity(activity);
  }

  @Override
  public void inject(SearchActivity activity) {
    injectSearchActivity(activity);
  }

  /**
   * Sets the BaseActivity field first, then the presenter, preferences, Picasso and accessibility
   * manager. A NullPointerException at any step leaves the later fields unset.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
    // userPreferences() is requested again for MainActivity's own field. Both fields hold the same
    // object only if the AppComponent returns the same instance on each call.
    MainActivity_MembersInjector.injectUserPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectPicasso(
        instance,
        Preconditions.checkNotNull(
            appComponent.providePicasso(),
            "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectAccessibilityManager(
        instance,
        Preconditions.checkNotNull(
            appComponent.accessibilityManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Member-injection step for a RoutesViewManager already built by its constructor. It returns the
   * same instance so getRoutesViewManager can return it directly.
   */
  private RoutesViewManager injectRoutesViewManager(RoutesViewManager instance) {
    RoutesViewManager_MembersInjector.injectResources(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideResources(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Each activity gets a freshly built RoutesViewManager and SelectRoutesPresenter, created just
   * before they are handed to its MembersInjector.
   */
  private SelectRoutesActivity injectSelectRoutesActivity(SelectRoutesActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    SelectRoutesActivity_MembersInjector.injectManager(instance, getRoutesViewManager());
    SelectRoutesActivity_MembersInjector.injectPresenter(instance, getSelectRoutesPresenter());
    return instance;
  }

  private FavouritesStopsActivity injectFavouritesStopsActivity(FavouritesStopsActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    // View managers with no dependencies are created with plain new, one per injection.
    FavouritesStopsActivity_MembersInjector.injectViewManager(
        instance,
        new FavouritesStopsViewManager());
    FavouritesStopsActivity_MembersInjector.injectPresenter(
        instance,
        getFavouritesStopsPresenter());
    return instance;
  }

  private AlertsActivity injectAlertsActivity(AlertsActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    AlertsActivity_MembersInjector.injectViewManager(
        instance,
        new AlertsViewManager());
    AlertsActivity_MembersInjector.injectPresenter(
        instance,
        getAlertsPresenter());
    // Gson is the one dependency this activity takes beyond the shared preferences, its view
    // manager and its presenter.
    AlertsActivity_MembersInjector.injectGson(
        instance,
        Preconditions.checkNotNull(
            appComponent.provideGson(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The four result view managers are each created fresh. Apart from the shared preferences, only
   * the presenter draws on the AppComponent.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(
        instance,
        Preconditions.checkNotNull(
            appComponent.userPreferences(),
            "Cannot return null from a non-@Nullable component method"));
    SearchActivity_MembersInjector.injectPresenter(instance, getSearchPresenter());
    SearchActivity_MembersInjector.injectRouteResultViewManager(
        instance,
        new RouteResultViewManager());
    SearchActivity_MembersInjector.injectStopResultViewManager(
        instance,
        new StopResultViewManager());
    SearchActivity_MembersInjector.injectNoResultViewManager(
        instance,
        new NoResultViewManager());
    SearchActivity_MembersInjector.injectRecentResultViewManager(
        instance,
        new RecentResultViewManager());
    return instance;
  }

  /**
   * Collects the single required dependency. Each build() returns a new component that wraps
   * whatever AppComponent is stored at that moment.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Accepts an ActivityModule only to reject null. The module is not stored, and nothing in this
     * component reads it.
     */
    @Deprecated
    public Builder activityModule(ActivityModule module) {
      Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Null is rejected at once with a NullPointerException, so a missing parent is caught here
     * rather than at first use.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if appComponent(...) was never called. Otherwise it wraps the
     * stored parent in a new component.
     */
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityComponent(appComponent);
    }
  }
}
