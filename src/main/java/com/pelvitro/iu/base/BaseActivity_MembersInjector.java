/*
 * Fills BaseActivity's userPreferences field from a Provider. injectMembers fetches a value and
 * passes it to the static injectUserPreferences, which callers can also use to assign a value
 * directly.
 */
package com.pelvitro.iu.base;

import com.pelvitro.iu.storage.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public BaseActivity_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new BaseActivity_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // get() is called on every injection, so whether activities share one UserPreferences depends
    // on the provider's scope.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(BaseActivity instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
