/*
 * Wires the application's object graph from one AppModule: the constructor stores the module, and
 * initialize() links factory providers so that each dependency's provider is built from the
 * providers of its own inputs. Most providers are wrapped in DoubleCheck, which builds the object
 * on the first get() and returns that same instance afterwards. As a result most DAOs, the
 * schedulers, Gson, OkHttpClient and UserPreferences are shared for the component's lifetime.
 * Nothing is built inside initialize(); the first accessor call builds the object and each input
 * it needs. Instances come only through builder(), which must be given the module before build()
 * is called.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.MainApplication_MembersInjector;
import com.pelvitro.iu.alerts.AlertsDao;
import com.pelvitro.iu.alerts.AlertsDao_Factory;
import com.pelvitro.iu.analytics.AnalyticsDao;
import com.pelvitro.iu.announcements.AnnouncementsDao;
import com.pelvitro.iu.announcements.AnnouncementsDao_Factory;
import com.pelvitro.iu.boundaries.BoundariesDao;
import com.pelvitro.iu.boundaries.BoundariesDao_Factory;
import com.pelvitro.iu.buses.BusDao;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.buses.BusDaoNew_Factory;
import com.pelvitro.iu.buses.BusDao_Factory;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.buses.ColorDao_Factory;
import com.pelvitro.iu.deeplink.DeeplinkDao;
import com.pelvitro.iu.deeplink.DeeplinkDao_Factory;
import com.pelvitro.iu.details.RouteDetailsStateHolder;
import com.pelvitro.iu.details.RouteDetailsStateHolder_Factory;
import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.details.StopsDaoNew_Factory;
import com.pelvitro.iu.details.StopsDao_Factory;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.favorites.FavouritesDao_Factory;
import com.pelvitro.iu.favorites.FavouritesStateHolder;
import com.pelvitro.iu.favorites.FavouritesStateHolder_Factory;
import com.pelvitro.iu.feedback.FeedbackDao;
import com.pelvitro.iu.feedback.FeedbackDao_Factory;
import com.pelvitro.iu.helpers.BusSystemColorParser;
import com.pelvitro.iu.helpers.BusSystemColorParser_Factory;
import com.pelvitro.iu.helpers.RxPermissions;
import com.pelvitro.iu.map.MapDao;
import com.pelvitro.iu.map.MapDao_Factory;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.network.RetrofitCreator_Factory;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.pelvitro.iu.routes.RoutesDaoNew_Factory;
import com.pelvitro.iu.routes.RoutesDao_Factory;
import com.pelvitro.iu.service.AlertsService;
import com.pelvitro.iu.service.BoundariesService;
import com.pelvitro.iu.service.BusSystemsService;
import com.pelvitro.iu.service.EventTrackingService;
import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.settings.SettingsDao_Factory;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.storage.UserPrefsHelper;
import com.pelvitro.iu.storage.UserPrefsHelper_Factory;
import com.pelvitro.iu.system.ExternalLinksDao;
import com.pelvitro.iu.system.ExternalLinksDao_Factory;
import com.pelvitro.iu.system.LogoDao;
import com.pelvitro.iu.system.LogoDao_Factory;
import com.pelvitro.iu.system.SystemDaoNew;
import com.pelvitro.iu.system.SystemDaoNew_Factory;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import rx.Scheduler;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once in initialize() and never reassigned; the order of these
   * declarations does not matter, only the order of assignments in initialize().
   */
  private Provider<Context> applicationContextProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Cache> provideCacheOrNullProvider;

  private Provider<AlertsService> provideAlertsServiceProvider;

  private Provider<AlertsDao> alertsDaoProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<Scheduler> provideNetworkSchedulerProvider;

  private Provider<RetrofitCreator> retrofitCreatorProvider;

  private Provider<BusDao> busDaoProvider;

  private Provider<NetworkObservableProvider> provideNetworkProvider;

  private Provider<LogoDao> logoDaoProvider;

  private Provider<BusSystemsService> provideDefaultApiServiceProvider;

  private Provider<SystemDaoNew> systemDaoNewProvider;

  private Provider<UserPrefsHelper> userPrefsHelperProvider;

  private Provider<ColorDao> colorDaoProvider;

  private Provider<RoutesDao> routesDaoProvider;

  private Provider<SettingsDao> settingsDaoProvider;

  private Provider<MapDao> mapDaoProvider;

  private Provider<StopsDao> stopsDaoProvider;

  private Provider<AnnouncementsDao> announcementsDaoProvider;

  private Provider<EventTrackingService> provideEventTrackingServiceProvider;

  private Provider<FeedbackDao> feedbackDaoProvider;

  private Provider<ExternalLinksDao> externalLinksDaoProvider;

  private Provider<BoundariesService> provideBoundariesServiceProvider;

  private Provider<BoundariesDao> boundariesDaoProvider;

  private Provider<StopsDaoNew> stopsDaoNewProvider;

  private Provider<RoutesDaoNew> routesDaoNewProvider;

  private Provider<Integer> defaultSystemColorProvider;

  private Provider<BusSystemColorParser> busSystemColorParserProvider;

  private Provider<BusDaoNew> busDaoNewProvider;

  private Provider<FavouritesDao> favouritesDaoProvider;

  private Provider<DeeplinkDao> deeplinkDaoProvider;

  private Provider<RouteDetailsStateHolder> routeDetailsStateHolderProvider;

  private Provider<FavouritesStateHolder> favouritesStateHolderProvider;

  private Provider<Scheduler> provideComputationSchedulerProvider;

  private Provider<Picasso> providePicassoProvider;

  /**
   * Kept after construction for the accessors that call the module directly on every request, such
   * as provideResources() and defaultSystemColor(), instead of going through a cached provider.
   */
  private final AppModule appModule;

  /**
   * Private, so a component can only come from Builder.build(), which has already rejected a
   * missing module.
   */
  private DaggerAppComponent(Builder builder) {
    this.appModule = builder.appModule;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory keeps the provider objects passed to create(), so every
   * input provider must be assigned above its first use. Moving provideOkHttpClientProvider below
   * provideAlertsServiceProvider, for example, would hand a null provider to the alerts factory.
   */
  private void initialize(final Builder builder) {
    // The application context is the root input; the cache, preferences, network provider, default
    // color and Picasso are all derived from it.
    this.applicationContextProvider =
        DoubleCheck.provider(AppModule_ApplicationContextFactory.create(builder.appModule));

    this.provideCacheOrNullProvider =
        DoubleCheck.provider(
            AppModule_ProvideCacheOrNullFactory.create(
                builder.appModule, applicationContextProvider));

    // The cache is assigned just above because this client takes it as input; one cached
    // OkHttpClient then backs every module-built service, RetrofitCreator and Picasso.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideOkHttpClientFactory.create(
                builder.appModule, provideCacheOrNullProvider));

    // The four module-built services (alerts, default API, event tracking, boundaries) each take
    // the same cached client.
    this.provideAlertsServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideAlertsServiceFactory.create(
                builder.appModule, provideOkHttpClientProvider));

    // The UI and network schedulers are each cached, so every DAO that takes one gets the same
    // Scheduler object.
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideUiSchedulerFactory.create(builder.appModule));

    this.provideGsonProvider =
        DoubleCheck.provider(AppModule_ProvideGsonFactory.create(builder.appModule));

    // UserPreferences needs both context and Gson, so those are assigned first; because it is
    // cached, every DAO and userPreferences() see the same object.
    this.userPreferencesProvider =
        DoubleCheck.provider(
            AppModule_UserPreferencesFactory.create(
                builder.appModule, applicationContextProvider, provideGsonProvider));

    this.provideNetworkSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideNetworkSchedulerFactory.create(builder.appModule));

    this.alertsDaoProvider =
        DoubleCheck.provider(
            AlertsDao_Factory.create(
                provideAlertsServiceProvider,
                provideUiSchedulerProvider,
                applicationContextProvider,
                userPreferencesProvider,
                provideNetworkSchedulerProvider));

    // Left unwrapped: each get() makes a fresh RetrofitCreator, so each cached DAO that takes one
    // gets its own creator. All of these creators reuse the same cached OkHttpClient and Gson.
    this.retrofitCreatorProvider =
        RetrofitCreator_Factory.create(provideOkHttpClientProvider, provideGsonProvider);

    this.busDaoProvider =
        DoubleCheck.provider(
            BusDao_Factory.create(
                retrofitCreatorProvider,
                provideUiSchedulerProvider,
                userPreferencesProvider,
                provideNetworkSchedulerProvider));

    // Also unscoped, so LogoDao, RoutesDao, SettingsDao and the other consumers each receive their
    // own NetworkObservableProvider built over the same context.
    this.provideNetworkProvider =
        AppModule_ProvideNetworkProviderFactory.create(
            builder.appModule, applicationContextProvider);

    this.logoDaoProvider =
        DoubleCheck.provider(
            LogoDao_Factory.create(
                retrofitCreatorProvider,
                userPreferencesProvider,
                provideUiSchedulerProvider,
                provideNetworkSchedulerProvider,
                provideNetworkProvider));

    // SystemDaoNew and DeeplinkDao both reach the default API through this one cached service
    // rather than through RetrofitCreator.
    this.provideDefaultApiServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideDefaultApiServiceFactory.create(
                builder.appModule, provideOkHttpClientProvider));

    this.systemDaoNewProvider =
        DoubleCheck.provider(
            SystemDaoNew_Factory.create(
                provideDefaultApiServiceProvider,
                provideNetworkSchedulerProvider,
                provideUiSchedulerProvider,
                userPreferencesProvider));

    // Unscoped; RoutesDao and RoutesDaoNew each get a separate helper wrapping the one shared
    // UserPreferences.
    this.userPrefsHelperProvider = UserPrefsHelper_Factory.create(userPreferencesProvider);

    // ColorDao takes no inputs; caching it makes RoutesDao, RoutesDaoNew and colorDao() share one
    // instance.
    this.colorDaoProvider = DoubleCheck.provider(ColorDao_Factory.create());

    this.routesDaoProvider =
        DoubleCheck.provider(
            RoutesDao_Factory.create(
                retrofitCreatorProvider,
                provideUiSchedulerProvider,
                userPreferencesProvider,
                userPrefsHelperProvider,
                provideNetworkSchedulerProvider,
                colorDaoProvider,
                provideNetworkProvider));

    this.settingsDaoProvider =
        DoubleCheck.provider(
            SettingsDao_Factory.create(
                userPreferencesProvider,
                retrofitCreatorProvider,
                provideUiSchedulerProvider,
                provideNetworkSchedulerProvider,
                provideNetworkProvider));

    // MapDao takes another DAO as input, so settingsDaoProvider must already be assigned here.
    this.mapDaoProvider =
        DoubleCheck.provider(
            MapDao_Factory.create(userPreferencesProvider, settingsDaoProvider));

    this.stopsDaoProvider =
        DoubleCheck.provider(
            StopsDao_Factory.create(
                retrofitCreatorProvider,
                provideUiSchedulerProvider,
                userPreferencesProvider,
                provideNetworkSchedulerProvider,
                provideNetworkProvider));

    this.announcementsDaoProvider =
        DoubleCheck.provider(
            AnnouncementsDao_Factory.create(
                retrofitCreatorProvider,
                provideNetworkSchedulerProvider,
                provideUiSchedulerProvider,
                provideNetworkProvider,
                userPreferencesProvider));

    this.provideEventTrackingServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideEventTrackingServiceFactory.create(
                builder.appModule, provideOkHttpClientProvider));

    this.feedbackDaoProvider =
        DoubleCheck.provider(
            FeedbackDao_Factory.create(
                provideNetworkSchedulerProvider,
                retrofitCreatorProvider,
                userPreferencesProvider));

    this.externalLinksDaoProvider =
        DoubleCheck.provider(
            ExternalLinksDao_Factory.create(
                retrofitCreatorProvider,
                userPreferencesProvider,
                provideNetworkSchedulerProvider));

    this.provideBoundariesServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideBoundariesServiceFactory.create(
                builder.appModule, provideOkHttpClientProvider));

    this.boundariesDaoProvider =
        DoubleCheck.provider(
            BoundariesDao_Factory.create(
                provideBoundariesServiceProvider,
                userPreferencesProvider,
                provideUiSchedulerProvider,
                provideNetworkSchedulerProvider,
                provideNetworkProvider));

    this.stopsDaoNewProvider =
        DoubleCheck.provider(
            StopsDaoNew_Factory.create(
                retrofitCreatorProvider,
                provideNetworkSchedulerProvider,
                provideUiSchedulerProvider,
                userPreferencesProvider,
                provideNetworkProvider));

    this.routesDaoNewProvider =
        DoubleCheck.provider(
            RoutesDaoNew_Factory.create(
                retrofitCreatorProvider,
                provideUiSchedulerProvider,
                provideNetworkSchedulerProvider,
                userPreferencesProvider,
                userPrefsHelperProvider,
                colorDaoProvider,
                provideNetworkProvider));

    // Unscoped, so each get() asks the module again, while the parser built from it just below is
    // cached. defaultSystemColor() at the bottom bypasses this provider and calls the module
    // itself.
    this.defaultSystemColorProvider =
        AppModule_DefaultSystemColorFactory.create(builder.appModule, applicationContextProvider);

    this.busSystemColorParserProvider =
        DoubleCheck.provider(BusSystemColorParser_Factory.create(defaultSystemColorProvider));

    this.busDaoNewProvider =
        DoubleCheck.provider(
            BusDaoNew_Factory.create(
                provideNetworkSchedulerProvider,
                userPreferencesProvider,
                busSystemColorParserProvider,
                retrofitCreatorProvider));

    this.favouritesDaoProvider =
        DoubleCheck.provider(FavouritesDao_Factory.create(userPreferencesProvider));

    this.deeplinkDaoProvider =
        DoubleCheck.provider(
            DeeplinkDao_Factory.create(
                provideDefaultApiServiceProvider, provideNetworkSchedulerProvider));

    // The state holders take no inputs; DoubleCheck makes each one a single object shared by every
    // caller of routeDetailsSaveState() or favouritesStateHolder().
    this.routeDetailsStateHolderProvider =
        DoubleCheck.provider(RouteDetailsStateHolder_Factory.create());

    this.favouritesStateHolderProvider =
        DoubleCheck.provider(FavouritesStateHolder_Factory.create());

    // No other provider here takes the computation scheduler or Picasso; only the matching
    // accessors below read them.
    this.provideComputationSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideComputationSchedulerFactory.create(builder.appModule));

    // Picasso is given the same cached OkHttpClient as the API services, alongside the application
    // context.
    this.providePicassoProvider =
        DoubleCheck.provider(
            AppModule_ProvidePicassoFactory.create(
                builder.appModule, applicationContextProvider, provideOkHttpClientProvider));
  }

  /**
   * Each accessor backed by a DoubleCheck provider returns the same instance on every call; the
   * first call also builds every cached input that instance needs.
   */
  @Override
  public AlertsDao alertsDao() {
    return alertsDaoProvider.get();
  }

  @Override
  public BusDao busDao() {
    return busDaoProvider.get();
  }

  @Override
  public LogoDao logoDao() {
    return logoDaoProvider.get();
  }

  @Override
  public SystemDaoNew selectSystemDao() {
    return systemDaoNewProvider.get();
  }

  @Override
  public RoutesDao selectRoutesDao() {
    return routesDaoProvider.get();
  }

  @Override
  public MapDao mapDao() {
    return mapDaoProvider.get();
  }

  @Override
  public StopsDao stopsDao() {
    return stopsDaoProvider.get();
  }

  @Override
  public ColorDao colorDao() {
    return colorDaoProvider.get();
  }

  @Override
  public AnnouncementsDao announcementsDao() {
    return announcementsDaoProvider.get();
  }

  @Override
  public UserPreferences userPreferences() {
    return userPreferencesProvider.get();
  }

  /**
   * Not cached: every call builds a new AnalyticsDao, though its service, preferences, schedulers
   * and context are the shared cached instances. The event tracking service is used only here.
   */
  @Override
  public AnalyticsDao analyticsDao() {
    return new AnalyticsDao(
        provideEventTrackingServiceProvider.get(),
        userPreferencesProvider.get(),
        provideUiSchedulerProvider.get(),
        provideNetworkSchedulerProvider.get(),
        applicationContextProvider.get());
  }

  @Override
  public SettingsDao settingsDao() {
    return settingsDaoProvider.get();
  }

  @Override
  public FeedbackDao feedbackDao() {
    return feedbackDaoProvider.get();
  }

  @Override
  public ExternalLinksDao externalLinksDao() {
    return externalLinksDaoProvider.get();
  }

  @Override
  public BoundariesDao boundariesDao() {
    return boundariesDaoProvider.get();
  }

  @Override
  public StopsDaoNew stopsDaoNew() {
    return stopsDaoNewProvider.get();
  }

  @Override
  public RoutesDaoNew routesDaoNew() {
    return routesDaoNewProvider.get();
  }

  @Override
  public BusDaoNew busDaoNew() {
    return busDaoNewProvider.get();
  }

  @Override
  public FavouritesDao favouritesDao() {
    return favouritesDaoProvider.get();
  }

  @Override
  public DeeplinkDao deeplinkDao() {
    return deeplinkDaoProvider.get();
  }

  @Override
  public RouteDetailsStateHolder routeDetailsSaveState() {
    return routeDetailsStateHolderProvider.get();
  }

  @Override
  public FavouritesStateHolder favouritesStateHolder() {
    return favouritesStateHolderProvider.get();
  }

  @Override
  public Context context() {
    return applicationContextProvider.get();
  }

  @Override
  public Scheduler provideUiScheduler() {
    return provideUiSchedulerProvider.get();
  }

  @Override
  public Scheduler provideNetworkScheduler() {
    return provideNetworkSchedulerProvider.get();
  }

  @Override
  public Scheduler provideComputationScheduler() {
    return provideComputationSchedulerProvider.get();
  }

  /**
   * Asks the module on every call with the cached context; the Resources result is not stored.
   */
  @Override
  public Resources provideResources() {
    return AppModule_ProvideResourcesFactory.provideResources(appModule, applicationContextProvider.get());
  }

  @Override
  public Picasso providePicasso() {
    return providePicassoProvider.get();
  }

  @Override
  public Gson provideGson() {
    return provideGsonProvider.get();
  }

  /**
   * The module is called on each request, and nothing here keeps the result.
   */
  @Override
  public RxPermissions rxPermissions() {
    return AppModule_PermissionsFactory.permissions(appModule);
  }

  @Override
  public AccessibilityManager accessibilityManager() {
    return AppModule_ProvideAccessibilityManagerFactory.provideAccessibilityManager(appModule, applicationContextProvider.get());
  }

  /**
   * Goes to the module directly instead of through defaultSystemColorProvider, with the cached
   * context as input.
   */
  @Override
  public int defaultSystemColor() {
    return appModule.defaultSystemColor(applicationContextProvider.get());
  }

  /**
   * Each injection passes a newly built AnalyticsDao from analyticsDao(), so injecting twice gives
   * the application two different instances in turn.
   */
  @Override
  public void inject(MainApplication mainApplication) {
    injectMainApplication(mainApplication);
  }

  /**
   * Returns the instance for chaining; inject() discards that return value.
   */
  private MainApplication injectMainApplication(MainApplication instance) {
    MainApplication_MembersInjector.injectAnalyticsDao(instance, analyticsDao());
    return instance;
  }

  /**
   * Collects the one required module; build() fails at once instead of producing a component
   * without it.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * A null argument makes checkNotNull throw NullPointerException right away; calling this twice
     * keeps the last module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming AppModule when appModule() was never called.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }
}
