/*
 * Field injector for SearchActivity. It keeps one Provider per injected dependency. In
 * injectMembers it asks each provider for a value and writes that value into the activity's
 * package-visible fields. Whether a provider hands out a new or a shared instance on each get is
 * decided by whoever built it, not here. The static inject methods each set one field, for callers
 * that supply the value directly.
 */
package com.pelvitro.iu.search;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the activity's fields. The base class's UserPreferences goes in first, then the
 * presenter and the four result view managers.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  /**
   * Feeds the field declared in BaseActivity, which is set through that class's own injector
   * rather than directly.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<RouteResultViewManager> routeResultViewManagerProvider;

  private final Provider<StopResultViewManager> stopResultViewManagerProvider;

  private final Provider<NoResultViewManager> noResultViewManagerProvider;

  private final Provider<RecentResultViewManager> recentResultViewManagerProvider;

  /**
   * Providers are only stored here; no value is fetched until injectMembers runs.
   */
  public SearchActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<SearchPresenter> presenterProvider,
      Provider<RouteResultViewManager> routeResultViewManagerProvider,
      Provider<StopResultViewManager> stopResultViewManagerProvider,
      Provider<NoResultViewManager> noResultViewManagerProvider,
      Provider<RecentResultViewManager> recentResultViewManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.routeResultViewManagerProvider = routeResultViewManagerProvider;
    this.stopResultViewManagerProvider = stopResultViewManagerProvider;
    this.noResultViewManagerProvider = noResultViewManagerProvider;
    this.recentResultViewManagerProvider = recentResultViewManagerProvider;
  }

  /**
   * Same as the constructor, but returns the injector typed as a MembersInjector.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SearchPresenter> presenterProvider,
      Provider<RouteResultViewManager> routeResultViewManagerProvider,
      Provider<StopResultViewManager> stopResultViewManagerProvider,
      Provider<NoResultViewManager> noResultViewManagerProvider,
      Provider<RecentResultViewManager> recentResultViewManagerProvider) {
    return new SearchActivity_MembersInjector(userPreferencesProvider, presenterProvider,
        routeResultViewManagerProvider, stopResultViewManagerProvider, noResultViewManagerProvider,
        recentResultViewManagerProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Each call fetches new values from every provider, so injecting twice replaces every field.
    // The base class's field goes first.
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // These fields are package-private, which is why this injector sits in the activity's package.
    instance.presenter = presenterProvider.get();
    instance.routeResultViewManager = routeResultViewManagerProvider.get();
    instance.stopResultViewManager = stopResultViewManagerProvider.get();
    instance.noResultViewManager = noResultViewManagerProvider.get();
    instance.recentResultViewManager = recentResultViewManagerProvider.get();
  }

  /**
   * Sets only the presenter and skips the other providers. The remaining static methods do the
   * same for one view manager each.
   */
  public static void injectPresenter(SearchActivity instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouteResultViewManager(SearchActivity instance,
      RouteResultViewManager routeResultViewManager) {
    instance.routeResultViewManager = routeResultViewManager;
  }

  public static void injectStopResultViewManager(SearchActivity instance,
      StopResultViewManager stopResultViewManager) {
    instance.stopResultViewManager = stopResultViewManager;
  }

  public static void injectNoResultViewManager(SearchActivity instance,
      NoResultViewManager noResultViewManager) {
    instance.noResultViewManager = noResultViewManager;
  }

  public static void injectRecentResultViewManager(SearchActivity instance,
      RecentResultViewManager recentResultViewManager) {
    instance.recentResultViewManager = recentResultViewManager;
  }
}
