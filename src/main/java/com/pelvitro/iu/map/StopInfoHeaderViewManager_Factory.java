/*
 * Dagger factory for StopInfoHeaderViewManager, whose only dependency is UserPreferences. get()
 * resolves the stored provider on every call and builds a new manager, create() wraps a provider
 * in a new factory, and newInstance() builds a manager directly from a resolved value.
 */
package com.pelvitro.iu.map;

import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopInfoHeaderViewManager_Factory
    implements Factory<StopInfoHeaderViewManager> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public StopInfoHeaderViewManager_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public StopInfoHeaderViewManager get() {
    return new StopInfoHeaderViewManager(userPreferencesProvider.get());
  }

  public static StopInfoHeaderViewManager_Factory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new StopInfoHeaderViewManager_Factory(userPreferencesProvider);
  }

  public static StopInfoHeaderViewManager newInstance(
      UserPreferences userPreferences) {
    return new StopInfoHeaderViewManager(userPreferences);
  }
}
