/*
 * Builds MapDao instances for Dagger from providers of its two constructor arguments.
 */
package com.pelvitro.iu.map;

import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapDao_Factory implements Factory<MapDao> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SettingsDao> settingsDaoProvider;

  public MapDao_Factory(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public MapDao get() {
    // Each call reads both providers again and constructs a new MapDao; nothing here caches the
    // result.
    return newInstance(userPreferencesProvider.get(), settingsDaoProvider.get());
  }

  public static MapDao_Factory create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SettingsDao> settingsDaoProvider) {
    return new MapDao_Factory(userPreferencesProvider, settingsDaoProvider);
  }

  /**
   * Lets callers build a MapDao from values they already hold, without going through the
   * providers.
   */
  public static MapDao newInstance(UserPreferences userPreferences, SettingsDao settingsDao) {
    return new MapDao(userPreferences, settingsDao);
  }
}
