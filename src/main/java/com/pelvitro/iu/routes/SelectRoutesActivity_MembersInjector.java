/*
 * Fills the injected fields of the route selection screen. injectMembers takes a fresh value from
 * each provider: first the base class's user preferences through the base class injector, then the
 * manager and presenter fields. The static inject methods each set one field from a value that is
 * passed in.
 */
package com.pelvitro.iu.routes;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectRoutesActivity_MembersInjector implements MembersInjector<SelectRoutesActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<RoutesViewManager> managerProvider;

  private final Provider<SelectRoutesPresenter> presenterProvider;

  public SelectRoutesActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<RoutesViewManager> managerProvider, Provider<SelectRoutesPresenter> presenterProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.managerProvider = managerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectRoutesActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<RoutesViewManager> managerProvider, Provider<SelectRoutesPresenter> presenterProvider) {
    return new SelectRoutesActivity_MembersInjector(userPreferencesProvider, managerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectRoutesActivity instance) {
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    // The activity's fields are package-private, which lets this class in the same package assign
    // them directly.
    instance.manager = managerProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectManager(SelectRoutesActivity instance, RoutesViewManager manager) {
    instance.manager = manager;
  }

  public static void injectPresenter(SelectRoutesActivity instance, SelectRoutesPresenter presenter) {
    instance.presenter = presenter;
  }
}
