/*
 * Creates BusSystemViewManager objects from a UserPreferences provider. get() pulls a
 * UserPreferences on every call and returns a new manager, so each call yields a separate instance
 * with its own mLastPosition.
 */
package com.pelvitro.iu.system;

import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusSystemViewManager_Factory implements Factory<BusSystemViewManager> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public BusSystemViewManager_Factory(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public BusSystemViewManager get() {
    return new BusSystemViewManager(userPreferencesProvider.get());
  }

  /**
   * Stores the provider only; nothing is resolved until get().
   */
  public static BusSystemViewManager_Factory create(Provider<UserPreferences> userPreferencesProvider) {
    return new BusSystemViewManager_Factory(userPreferencesProvider);
  }

  /** Proxies {@link BusSystemViewManager#BusSystemViewManager} */
  public static BusSystemViewManager newInstance(UserPreferences userPreferences) {
    return new BusSystemViewManager(userPreferences);
  }
}
