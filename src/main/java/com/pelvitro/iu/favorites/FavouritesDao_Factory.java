/*
 * Dagger factory that builds FavouritesDao from UserPreferences. It stores the preferences
 * provider and queries it only inside get, so each get creates a new dao from whatever the
 * provider returns at that moment. newInstance serves callers that already hold the preferences.
 */
package com.pelvitro.iu.favorites;

import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritesDao_Factory implements Factory<FavouritesDao> {
    private final Provider<UserPreferences> userPreferencesProvider;

    public FavouritesDao_Factory(Provider<UserPreferences> userPreferencesProvider) {
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public FavouritesDao get() {
        // Nothing is cached here; a shared dao needs a caching wrapper such as DoubleCheck around
        // this factory.
        return newInstance(userPreferencesProvider.get());
    }

    public static FavouritesDao_Factory create(Provider<UserPreferences> userPreferencesProvider) {
        return new FavouritesDao_Factory(userPreferencesProvider);
    }

    public static FavouritesDao newInstance(UserPreferences userPreferences) {
        return new FavouritesDao(userPreferences);
    }
}
