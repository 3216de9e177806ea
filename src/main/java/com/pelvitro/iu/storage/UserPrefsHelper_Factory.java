/*
 * Dagger factory that builds a UserPrefsHelper around a Provider of UserPreferences.
 */
package com.pelvitro.iu.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPrefsHelper_Factory implements Factory<UserPrefsHelper> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public UserPrefsHelper_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UserPrefsHelper get() {
    // Asks the provider for a UserPreferences on every call, so any scoping depends on that
    // provider.
    return new UserPrefsHelper(userPreferencesProvider.get());
  }

  public static UserPrefsHelper_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new UserPrefsHelper_Factory(userPreferencesProvider);
  }

  /**
   * Builds a helper directly from an existing instance, without any provider.
   */
  public static UserPrefsHelper newInstance(UserPreferences userPreferences) {
    return new UserPrefsHelper(userPreferences);
  }
}
