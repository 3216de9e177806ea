/*
 * Builds and holds the object graph for the route details screen and for the stops bottom dialog
 * opened from it. Builder collects the app component, the activity and the map fragment, rejects
 * nulls, and hands them with fresh module instances to the private constructor, whose initialize
 * call assigns every provider field once. Providers backed by AppComponent forward each get() to
 * it with a null check, while module factories turn the activity, the map fragment and earlier
 * providers into values. DoubleCheck keeps one presenter, adapter, map observable pair and
 * stop-click subject per component, and SubcomponentImpl reads the outer provider fields, so the
 * dialog sees the same stop-click subject as the activity.
 */
package com.pelvitro.iu.details;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.appunite.rx.NonJdkKeeper;
import com.appunite.rx.android.adapter.UniversalAdapter;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.dagger.ActivityModuleNew;
import com.pelvitro.iu.dagger.ActivityModuleNew_ContextFactory;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.helpers.BusHelper;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.helpers.RxLocation_Factory;
import com.pelvitro.iu.helpers.RxPermissions;
import com.pelvitro.iu.map.StopInfoEmptyItemViewHolder_Factory;
import com.pelvitro.iu.map.StopInfoHeaderItemViewHolder_Factory;
import com.pelvitro.iu.map.StopInfoItemViewHolder_Factory;
import com.pelvitro.iu.map.StopInfoOppositeItemItemViewHolder_Factory;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;

public final class DaggerRouteDetailsActivityNew_Component implements RouteDetailsActivityNew.Component {
  /**
   * Kept only so getForActivityContext can ask the module for a context on each call.
   */
  private final ActivityModuleNew activityModuleNew;

  /**
   * Read directly by getRxPermissions and getAccessibilityManager; the App* providers keep their
   * own reference to the same object.
   */
  private final AppComponent appComponent;

  /**
   * Paired with activityModuleNew for the context lookup; initialize also wraps the activity in
   * activityProvider.
   */
  private final AppCompatActivity activity;

  /**
   * Each provider field is assigned once, in initialize, and factories capture a field's value
   * when they are created, so a field read before its own assignment would be captured as null.
   */
  private Provider<StopsDaoNew> stopsDaoNewProvider;

  private Provider<ColorDao> colorDaoProvider;

  private Provider<BusDaoNew> busDaoNewProvider;

  private Provider<Route> routeProvider;

  private Provider<AppCompatActivity> activityProvider;

  private Provider<AccessibilityManager> accessibilityManagerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<Observable<Unit>> navigationClickObservableProvider;

  private Provider<Observable<Unit>> alertClickObservableProvider;

  private Provider<Observable<Unit>> scheduleDetailsClickObservableProvider;

  private Provider<SupportMapFragment> mapFragmentProvider;

  private Provider<Observable<GoogleMap>> mapObservableProvider;

  private Provider<Observable<NonJdkKeeper>> nonJdkMapObservableProvider;

  private Provider<BehaviorSubject<Stop>> stopClickSubjectProvider;

  private Provider<Observer<Stop>> stopClickObserverProvider;

  private Provider<Observable<Stop>> stopClickObservableProvider;

  private Provider<Observable<Integer>> mainContentHeightObservableProvider;

  private Provider<Observable<Double>> mapHeightObservableProvider;

  private Provider<Context> contextProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<RxLocation> rxLocationProvider;

  /**
   * Wrapped in DoubleCheck, so getPresenter returns one presenter per component and its fourteen
   * inputs are resolved on the first call.
   */
  private Provider<RouteDetailsPresenterNew> routeDetailsPresenterNewProvider;

  private Provider<UniversalAdapter> adapterProvider;

  private Provider<Integer> routeColorProvider;

  private Provider<Observable<Double>> bottomSheetHeightObservableProvider;

  /**
   * Returned as is by getRouteDetailsSubcomponentBuilderProvider; every get() makes a new builder,
   * so each dialog gets its own subcomponent.
   */
  private Provider<RouteDetailsStopsBottomDialog.Subcomponent.Builder> subcomponentBuilderProvider;

  /**
   * This and the route DAO, saved-state, route color and bottom sheet height providers are read
   * only by SubcomponentImpl, not by this component's own methods.
   */
  private Provider<FavouritesDao> favouritesDaoProvider;

  private Provider<RoutesDaoNew> routesDaoNewProvider;

  private Provider<RouteDetailsStateHolder> routeDetailsSaveStateProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked that the app
   * component, activity and fragment are non-null.
   */
  private DaggerRouteDetailsActivityNew_Component(
      RouteDetailsActivityNew.Component.Module moduleParam,
      ActivityModuleNew activityModuleNewParam,
      AppComponent appComponentParam,
      AppCompatActivity activityParam,
      SupportMapFragment mapFragmentParam) {
    this.appComponent = appComponentParam;
    this.activity = activityParam;
    this.activityModuleNew = activityModuleNewParam;
    // The three fields above are set before initialize, though initialize itself works from the
    // parameters.
    initialize(moduleParam, activityModuleNewParam, appComponentParam, activityParam, mapFragmentParam);
  }

  /**
   * Each call returns a new, empty builder; nothing is shared between builders.
   */
  public static RouteDetailsActivityNew.Component.Builder builder() {
    return new Builder();
  }

  /**
   * Not cached, so every getBusHelper call runs the module's context factory again with the stored
   * activity.
   */
  private Context getForActivityContext() {
    return ActivityModuleNew_ContextFactory.context(activityModuleNew, activity);
  }

  /**
   * Assignment order matters because each create or DoubleCheck call takes the provider objects as
   * they are at that moment; for example rxLocationProvider needs contextProvider and
   * rxPermissionsProvider set on the two lines before it, and the presenter needs all fourteen of
   * its inputs assigned first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final RouteDetailsActivityNew.Component.Module moduleParam,
      final ActivityModuleNew activityModuleNewParam,
      final AppComponent appComponentParam,
      final AppCompatActivity activityParam,
      final SupportMapFragment mapFragmentParam) {
    // These App* providers keep the app component and ask it again on every get(), with no caching
    // at this level.
    this.stopsDaoNewProvider = new AppStopsDaoNewProvider(appComponentParam);
    this.colorDaoProvider = new AppColorDaoProvider(appComponentParam);
    this.busDaoNewProvider = new AppBusDaoNewProvider(appComponentParam);
    // activityProvider is assigned inside this argument because the route factory is the first to
    // need it. The click and height factories below depend on it already being set, so moving
    // this line below them would hand them a null provider.
    this.routeProvider = RouteDetailsActivityNew_Component_Module_RouteFactory.create(moduleParam, activityProvider = InstanceFactory.create(activityParam));
    this.accessibilityManagerProvider = new AppAccessibilityManagerProvider(appComponentParam);
    this.provideUiSchedulerProvider = new AppProvideUiSchedulerProvider(appComponentParam);
    this.navigationClickObservableProvider = RouteDetailsActivityNew_Component_Module_NavigationClickObservableFactory.create(moduleParam, activityProvider);
    this.alertClickObservableProvider = RouteDetailsActivityNew_Component_Module_AlertClickObservableFactory.create(moduleParam, activityProvider);
    this.scheduleDetailsClickObservableProvider = RouteDetailsActivityNew_Component_Module_ScheduleDetailsClickObservableFactory.create(moduleParam, activityProvider);
    // InstanceFactory returns the same fragment on every get(), and the map observable factory is
    // built on top of it.
    this.mapFragmentProvider = InstanceFactory.create(mapFragmentParam);
    // Memoized, and the non-JDK map observable wraps this memoized provider, so both share one map
    // observable per component.
    this.mapObservableProvider = DoubleCheck.provider(RouteDetailsActivityNew_Component_Module_MapObservableFactory.create(moduleParam, mapFragmentProvider));
    this.nonJdkMapObservableProvider = DoubleCheck.provider(RouteDetailsActivityNew_Component_Module_NonJdkMapObservableFactory.create(moduleParam, mapObservableProvider));
    // The subject is memoized so the observer and the observable below share one
    // BehaviorSubject. Without DoubleCheck, clicks pushed to the observer would never reach the
    // subscribers.
    this.stopClickSubjectProvider = DoubleCheck.provider(RouteDetailsActivityNew_Component_Module_StopClickSubjectFactory.create(moduleParam));
    // Neither this observer nor the observable on the next line is memoized itself; they stay
    // linked only through the memoized subject they are both built from.
    this.stopClickObserverProvider = RouteDetailsActivityNew_Component_Module_StopClickObserverFactory.create(moduleParam, stopClickSubjectProvider);
    this.stopClickObservableProvider = RouteDetailsActivityNew_Component_Module_StopClickObservableFactory.create(moduleParam, stopClickSubjectProvider);
    this.mainContentHeightObservableProvider = RouteDetailsActivityNew_Component_Module_MainContentHeightObservableFactory.create(moduleParam, activityProvider);
    // This is not memoized, so every get() builds a new height observable from a new main-content
    // observable. The bottom sheet height at the end of initialize is built in the same way.
    this.mapHeightObservableProvider = RouteDetailsActivityNew_Component_Module_MapHeightObservableFactory.create(moduleParam, mainContentHeightObservableProvider);
    this.contextProvider = new AppContextProvider(appComponentParam);
    this.rxPermissionsProvider = new AppRxPermissionsProvider(appComponentParam);
    // Not memoized, but its only consumer here is the memoized presenter, so it is built once per
    // presenter.
    this.rxLocationProvider = RxLocation_Factory.create(contextProvider, rxPermissionsProvider);
    this.routeDetailsPresenterNewProvider = DoubleCheck.provider(RouteDetailsPresenterNew_Factory.create(stopsDaoNewProvider, colorDaoProvider, busDaoNewProvider, routeProvider, accessibilityManagerProvider, provideUiSchedulerProvider, navigationClickObservableProvider, alertClickObservableProvider, scheduleDetailsClickObservableProvider, nonJdkMapObservableProvider, stopClickObserverProvider, stopClickObservableProvider, mapHeightObservableProvider, rxLocationProvider));
    // Memoized, so getAdapter returns the same adapter each time; the holder manager factory is
    // made inline and is only asked for a manager when the adapter is first built.
    this.adapterProvider = DoubleCheck.provider(RouteDetailsActivityNew_Component_Module_AdapterFactory.create(moduleParam, RouteStopItemHolderManager_Factory.create()));
    this.subcomponentBuilderProvider = new Provider<RouteDetailsStopsBottomDialog.Subcomponent.Builder>() {
      @Override
      public RouteDetailsStopsBottomDialog.Subcomponent.Builder get() {
        return new SubcomponentBuilder();
      }
    };
    this.routesDaoNewProvider = new AppRoutesDaoNewProvider(appComponentParam);
    this.favouritesDaoProvider = new AppFavouritesDaoProvider(appComponentParam);
    this.routeDetailsSaveStateProvider = new AppRouteDetailsSaveStateProvider(appComponentParam);
    // routeProvider is not wrapped in DoubleCheck, so each color lookup calls the route factory
    // again with the activity.
    this.routeColorProvider = RouteDetailsActivityNew_Component_Module_RouteColorFactory.create(moduleParam, routeProvider);
    // Assigned last, after the main-content provider it reads, and used only by the dialog's
    // presenter.
    this.bottomSheetHeightObservableProvider = RouteDetailsActivityNew_Component_Module_BottomSheetHeightObservableFactory.create(moduleParam, mainContentHeightObservableProvider);
  }

  @Override
  public RouteDetailsPresenterNew getPresenter() {
    // The first call builds the presenter and resolves all its inputs, so the activity, map
    // fragment and app component must already be usable by then.
    return routeDetailsPresenterNewProvider.get();
  }

  @Override
  public UniversalAdapter getAdapter() {
    return adapterProvider.get();
  }

  @Override
  public RxPermissions getRxPermissions() {
    // Goes to the app component directly instead of through rxPermissionsProvider, with the same
    // null check: a null result throws NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        appComponent.rxPermissions(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BusHelper getBusHelper() {
    // A new BusHelper, with a freshly requested activity context, on every call.
    return new BusHelper(getForActivityContext());
  }

  @Override
  public AccessibilityManager getAccessibilityManager() {
    // Same lookup as AppAccessibilityManagerProvider, done inline.
    return Preconditions.checkNotNull(
        appComponent.accessibilityManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Provider<RouteDetailsStopsBottomDialog.Subcomponent.Builder> getRouteDetailsSubcomponentBuilderProvider() {
    // Hands out the field itself, so callers decide when to call get() and build a dialog
    // subcomponent.
    return subcomponentBuilderProvider;
  }

  /**
   * The fluent setters store only non-null values, since checkNotNull throws NullPointerException
   * at once on null, and build throws IllegalStateException naming the type of any setter that was
   * not called.
   */
  private static final class Builder implements RouteDetailsActivityNew.Component.Builder {
    private AppComponent appComponent;

    private AppCompatActivity activity;

    private SupportMapFragment mapFragment;

    @Override
    public Builder mainComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder activity(AppCompatActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public Builder mapFragment(SupportMapFragment mapFragment) {
      this.mapFragment = Preconditions.checkNotNull(mapFragment);
      return this;
    }

    @Override
    public RouteDetailsActivityNew.Component build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      Preconditions.checkBuilderRequirement(mapFragment, SupportMapFragment.class);
      // Both modules are created fresh per build, so two components never share module instances.
      return new DaggerRouteDetailsActivityNew_Component(
          new RouteDetailsActivityNew.Component.Module(), new ActivityModuleNew(), appComponent, activity, mapFragment);
    }
  }

  /**
   * Each App* provider below follows this shape: it holds the app component, calls one of its
   * accessors on every get(), and throws NullPointerException if that accessor returns null.
   */
  private static class AppStopsDaoNewProvider implements Provider<StopsDaoNew> {
    private final AppComponent appComponent;

    AppStopsDaoNewProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StopsDaoNew get() {
      return Preconditions.checkNotNull(
          appComponent.stopsDaoNew(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppColorDaoProvider implements Provider<ColorDao> {
    private final AppComponent appComponent;

    AppColorDaoProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ColorDao get() {
      return Preconditions.checkNotNull(
          appComponent.colorDao(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppBusDaoNewProvider implements Provider<BusDaoNew> {
    private final AppComponent appComponent;

    AppBusDaoNewProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BusDaoNew get() {
      return Preconditions.checkNotNull(
          appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppAccessibilityManagerProvider implements Provider<AccessibilityManager> {
    private final AppComponent appComponent;

    AppAccessibilityManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AccessibilityManager get() {
      return Preconditions.checkNotNull(
          appComponent.accessibilityManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppProvideUiSchedulerProvider implements Provider<Scheduler> {
    private final AppComponent appComponent;

    AppProvideUiSchedulerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Scheduler get() {
      return Preconditions.checkNotNull(
          appComponent.provideUiScheduler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    AppContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppRxPermissionsProvider implements Provider<RxPermissions> {
    private final AppComponent appComponent;

    AppRxPermissionsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxPermissions get() {
      return Preconditions.checkNotNull(
          appComponent.rxPermissions(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppRoutesDaoNewProvider implements Provider<RoutesDaoNew> {
    private final AppComponent appComponent;

    AppRoutesDaoNewProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RoutesDaoNew get() {
      return Preconditions.checkNotNull(
          appComponent.routesDaoNew(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppFavouritesDaoProvider implements Provider<FavouritesDao> {
    private final AppComponent appComponent;

    AppFavouritesDaoProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FavouritesDao get() {
      return Preconditions.checkNotNull(
          appComponent.favouritesDao(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppRouteDetailsSaveStateProvider implements Provider<RouteDetailsStateHolder> {
    private final AppComponent appComponent;

    AppRouteDetailsSaveStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RouteDetailsStateHolder get() {
      return Preconditions.checkNotNull(
          appComponent.routeDetailsSaveState(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Inner, not static, so it reads the outer component's provider fields directly; its adapter and
   * presenter are memoized per subcomponent, so one dialog gets one of each.
   */
  private final class SubcomponentImpl implements RouteDetailsStopsBottomDialog.Subcomponent {
    private Provider<UniversalAdapter> adapterProvider;

    private Provider<RouteDetailsStopsBottomDialogPresenter> routeDetailsStopsBottomDialogPresenterProvider;

    private SubcomponentImpl(RouteDetailsStopsBottomDialog.Subcomponent.Module moduleParam,
        Fragment dialogParam, View viewParam) {

      initialize(moduleParam, dialogParam, viewParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(RouteDetailsStopsBottomDialog.Subcomponent.Module moduleParam,
        Fragment dialogParam, View viewParam) {
      // The adapter receives factories for four item holder types and is built once, on the first
      // getAdapter call.
      this.adapterProvider = DoubleCheck.provider(RouteDetailsStopsBottomDialog_Subcomponent_Module_AdapterFactory.create(moduleParam, StopInfoItemViewHolder_Factory.create(), StopInfoOppositeItemItemViewHolder_Factory.create(), StopInfoEmptyItemViewHolder_Factory.create(), StopInfoHeaderItemViewHolder_Factory.create()));
      // Gets stopClickObservableProvider, which reads the outer memoized subject, so stops sent
      // through the observer from stopClickObserverProvider reach this presenter too. The bottom
      // sheet height and route color providers are not memoized and are resolved when this
      // presenter is first built.
      this.routeDetailsStopsBottomDialogPresenterProvider = DoubleCheck.provider(RouteDetailsStopsBottomDialogPresenter_Factory.create(stopsDaoNewProvider, routesDaoNewProvider, favouritesDaoProvider, routeDetailsSaveStateProvider, busDaoNewProvider, provideUiSchedulerProvider, routeColorProvider, stopClickObservableProvider, bottomSheetHeightObservableProvider));
    }

    @Override
    public UniversalAdapter getAdapter() {
      return adapterProvider.get();
    }

    @Override
    public RouteDetailsStopsBottomDialogPresenter getPresenter() {
      return routeDetailsStopsBottomDialogPresenterProvider.get();
    }
  }

  /**
   * Inner class, so a subcomponent it builds is tied to the component that made the builder.
   */
  private final class SubcomponentBuilder implements RouteDetailsStopsBottomDialog.Subcomponent.Builder {
    private Fragment fragment;

    private View view;

    @Override
    public SubcomponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public SubcomponentBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RouteDetailsStopsBottomDialog.Subcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      Preconditions.checkBuilderRequirement(view, View.class);
      // A new module instance per build, created only after fragment and view have been checked as
      // set.
      return new SubcomponentImpl(new RouteDetailsStopsBottomDialog.Subcomponent.Module(), fragment, view);
    }
  }
}
