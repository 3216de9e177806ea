package com.pelvitro.iu.alerts;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AlertsActivity's injected fields; the base class field is set first, then view manager,
 * presenter and gson.
 */
public final class AlertsActivity_MembersInjector implements MembersInjector<AlertsActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AlertsViewManager> viewManagerProvider;

  private final Provider<AlertsPresenter> presenterProvider;

  private final Provider<Gson> gsonProvider;

  public AlertsActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<AlertsViewManager> viewManagerProvider, Provider<AlertsPresenter> presenterProvider,
      Provider<Gson> gsonProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.viewManagerProvider = viewManagerProvider;
    this.presenterProvider = presenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AlertsActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AlertsViewManager> viewManagerProvider, Provider<AlertsPresenter> presenterProvider,
      Provider<Gson> gsonProvider) {
    return new AlertsActivity_MembersInjector(userPreferencesProvider, viewManagerProvider, presenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AlertsActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    instance.viewManager = viewManagerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static void injectViewManager(AlertsActivity instance, AlertsViewManager viewManager) {
    instance.viewManager = viewManager;
  }

  public static void injectPresenter(AlertsActivity instance, AlertsPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGson(AlertsActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
