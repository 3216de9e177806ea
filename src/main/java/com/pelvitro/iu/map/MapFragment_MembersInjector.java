/*
 * Fills the injected fields of a MapFragment from thirteen providers, one per field. The providers
 * are stored at construction and read only when injectMembers runs. That method calls each
 * provider once and writes the result straight into the fragment's field. The static inject
 * methods let the same assignment be done for a single field on its own.
 */
package com.pelvitro.iu.map;

import com.pelvitro.iu.bottomactivity.PrettyAnimator;
import com.pelvitro.iu.helpers.BoundariesHelper;
import com.pelvitro.iu.helpers.BusHelper;
import com.pelvitro.iu.helpers.RouteHelper;
import com.pelvitro.iu.helpers.StopsHelper;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements MembersInjector because MapFragment is injected after it already exists, by setting
 * its fields rather than by calling its constructor.
 */
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  /**
   * Each provider field below is final, set once, and feeds exactly one inject method.
   */
  private final Provider<MapPresenterForBus> busPresenterProvider;

  private final Provider<BusHelper> busHelperProvider;

  private final Provider<MapPresenter> presenterProvider;

  private final Provider<RouteHelper> routeHelperProvider;

  private final Provider<BoundariesHelper> boundariesHelperProvider;

  private final Provider<BusInfoViewManager> busInfoViewManagerProvider;

  private final Provider<EmptyViewManager> emptyViewManagerProvider;

  private final Provider<StopInfoViewManager> stopInfoViewManagerProvider;

  private final Provider<StopInfoShowOppositeViewManager> stopInfoShowOppositeViewManagerProvider;

  private final Provider<StopInfoHeaderViewManager> stopInfoHeaderViewManagerProvider;

  private final Provider<StopsHelper> stopsHelperProvider;

  private final Provider<PrettyAnimator> prettyAnimatorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Only stores the providers. No dependency is created until injectMembers, so a provider that
   * fails only does so when the fragment is injected.
   */
  public MapFragment_MembersInjector(
      Provider<MapPresenterForBus> busPresenterProvider,
      Provider<BusHelper> busHelperProvider,
      Provider<MapPresenter> presenterProvider,
      Provider<RouteHelper> routeHelperProvider,
      Provider<BoundariesHelper> boundariesHelperProvider,
      Provider<BusInfoViewManager> busInfoViewManagerProvider,
      Provider<EmptyViewManager> emptyViewManagerProvider,
      Provider<StopInfoViewManager> stopInfoViewManagerProvider,
      Provider<StopInfoShowOppositeViewManager> stopInfoShowOppositeViewManagerProvider,
      Provider<StopInfoHeaderViewManager> stopInfoHeaderViewManagerProvider,
      Provider<StopsHelper> stopsHelperProvider,
      Provider<PrettyAnimator> prettyAnimatorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.busPresenterProvider = busPresenterProvider;
    this.busHelperProvider = busHelperProvider;
    this.presenterProvider = presenterProvider;
    this.routeHelperProvider = routeHelperProvider;
    this.boundariesHelperProvider = boundariesHelperProvider;
    this.busInfoViewManagerProvider = busInfoViewManagerProvider;
    this.emptyViewManagerProvider = emptyViewManagerProvider;
    this.stopInfoViewManagerProvider = stopInfoViewManagerProvider;
    this.stopInfoShowOppositeViewManagerProvider = stopInfoShowOppositeViewManagerProvider;
    this.stopInfoHeaderViewManagerProvider = stopInfoHeaderViewManagerProvider;
    this.stopsHelperProvider = stopsHelperProvider;
    this.prettyAnimatorProvider = prettyAnimatorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Same as the constructor, but returned under the MembersInjector interface so callers depend
   * only on that type.
   */
  public static MembersInjector<MapFragment> create(
      Provider<MapPresenterForBus> busPresenterProvider,
      Provider<BusHelper> busHelperProvider,
      Provider<MapPresenter> presenterProvider,
      Provider<RouteHelper> routeHelperProvider,
      Provider<BoundariesHelper> boundariesHelperProvider,
      Provider<BusInfoViewManager> busInfoViewManagerProvider,
      Provider<EmptyViewManager> emptyViewManagerProvider,
      Provider<StopInfoViewManager> stopInfoViewManagerProvider,
      Provider<StopInfoShowOppositeViewManager> stopInfoShowOppositeViewManagerProvider,
      Provider<StopInfoHeaderViewManager> stopInfoHeaderViewManagerProvider,
      Provider<StopsHelper> stopsHelperProvider,
      Provider<PrettyAnimator> prettyAnimatorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MapFragment_MembersInjector(busPresenterProvider, busHelperProvider, presenterProvider, routeHelperProvider, boundariesHelperProvider, busInfoViewManagerProvider, emptyViewManagerProvider, stopInfoViewManagerProvider, stopInfoShowOppositeViewManagerProvider, stopInfoHeaderViewManagerProvider, stopsHelperProvider, prettyAnimatorProvider, userPreferencesProvider);
  }

  /**
   * Every call asks each provider anew and overwrites all thirteen fields, so injecting the same
   * fragment twice replaces the values set earlier. The fields are assigned directly, which
   * requires them to be visible from this package rather than private.
   */
  @Override
  public void injectMembers(MapFragment instance) {
    // Providers are asked in this listed order, one at a time. If one throws, the fields after it
    // stay unset while those before it are already assigned.
    injectBusPresenter(instance, busPresenterProvider.get());
    injectBusHelper(instance, busHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRouteHelper(instance, routeHelperProvider.get());
    injectBoundariesHelper(instance, boundariesHelperProvider.get());
    injectBusInfoViewManager(instance, busInfoViewManagerProvider.get());
    injectEmptyViewManager(instance, emptyViewManagerProvider.get());
    injectStopInfoViewManager(instance, stopInfoViewManagerProvider.get());
    injectStopInfoShowOppositeViewManager(instance, stopInfoShowOppositeViewManagerProvider.get());
    injectStopInfoHeaderViewManager(instance, stopInfoHeaderViewManagerProvider.get());
    injectStopsHelper(instance, stopsHelperProvider.get());
    injectPrettyAnimator(instance, prettyAnimatorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * A plain field assignment with no null check; a null argument simply leaves the field null.
   */
  public static void injectBusPresenter(MapFragment instance,
      MapPresenterForBus busPresenter) {
    instance.busPresenter = busPresenter;
  }

  public static void injectBusHelper(MapFragment instance, BusHelper busHelper) {
    instance.busHelper = busHelper;
  }

  /**
   * Assigns the general map presenter, which is a separate field from the bus presenter set by
   * injectBusPresenter.
   */
  public static void injectPresenter(MapFragment instance, MapPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouteHelper(MapFragment instance, RouteHelper routeHelper) {
    instance.routeHelper = routeHelper;
  }

  public static void injectBoundariesHelper(MapFragment instance,
      BoundariesHelper boundariesHelper) {
    instance.boundariesHelper = boundariesHelper;
  }

  /**
   * The four view managers assigned from here through injectStopInfoHeaderViewManager each come
   * from their own provider, so whether they share instances depends only on those providers.
   */
  public static void injectBusInfoViewManager(MapFragment instance,
      BusInfoViewManager busInfoViewManager) {
    instance.busInfoViewManager = busInfoViewManager;
  }

  public static void injectEmptyViewManager(MapFragment instance,
      EmptyViewManager emptyViewManager) {
    instance.emptyViewManager = emptyViewManager;
  }

  public static void injectStopInfoViewManager(MapFragment instance,
      StopInfoViewManager stopInfoViewManager) {
    instance.stopInfoViewManager = stopInfoViewManager;
  }

  public static void injectStopInfoShowOppositeViewManager(MapFragment instance,
      StopInfoShowOppositeViewManager stopInfoShowOppositeViewManager) {
    instance.stopInfoShowOppositeViewManager = stopInfoShowOppositeViewManager;
  }

  public static void injectStopInfoHeaderViewManager(MapFragment instance,
      StopInfoHeaderViewManager stopInfoHeaderViewManager) {
    instance.stopInfoHeaderViewManager = stopInfoHeaderViewManager;
  }

  public static void injectStopsHelper(MapFragment instance, StopsHelper stopsHelper) {
    instance.stopsHelper = stopsHelper;
  }

  public static void injectPrettyAnimator(MapFragment instance, PrettyAnimator prettyAnimator) {
    instance.prettyAnimator = prettyAnimator;
  }

  /**
   * Assigns the same preferences type that MapDao and MapPresenterForBus read system and route
   * selections from. Whether it is the same instance depends on its provider.
   */
  public static void injectUserPreferences(MapFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
