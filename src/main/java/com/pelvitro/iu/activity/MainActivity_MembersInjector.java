/*
 * Fills a MainActivity's injected fields from four providers. A caller builds one through create
 * or the constructor, then calls injectMembers, which takes one value from each provider. It first
 * hands user preferences to the base activity's injector, then assigns the activity's own
 * presenter, preferences, image loader and accessibility manager fields. The static inject methods
 * set one field each, for callers that already hold the value.
 */
package com.pelvitro.iu.activity;

import android.view.accessibility.AccessibilityManager;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.storage.UserPreferences;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MainPresenter> presenterProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  public MainActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<MainPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.presenterProvider = presenterProvider;
    this.picassoProvider = picassoProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MainPresenter> presenterProvider, Provider<Picasso> picassoProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider) {
    return new MainActivity_MembersInjector(
        userPreferencesProvider, presenterProvider, picassoProvider, accessibilityManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The user-preferences provider is asked twice: once here for the base activity and once for
    // this activity's own field two lines down. Whether both fields share one instance depends on
    // how that provider is scoped.
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    instance.presenter = presenterProvider.get();
    instance.userPreferences = userPreferencesProvider.get();
    instance.picasso = picassoProvider.get();
    instance.accessibilityManager = accessibilityManagerProvider.get();
  }

  /**
   * These direct setters write the field without going through any provider, and nothing here
   * checks for null.
   */
  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectUserPreferences(
      MainActivity instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectPicasso(MainActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectAccessibilityManager(
      MainActivity instance, AccessibilityManager accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }
}
