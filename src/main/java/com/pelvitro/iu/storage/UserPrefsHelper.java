/*
 * Wraps UserPreferences with two conditional writes: it saves routes only when none are stored,
 * and clears routes when the stored bus system's name differs from the given one.
 */
package com.pelvitro.iu.storage;

import com.pelvitro.iu.model.BusSystem;

import java.util.List;

import javax.inject.Inject;

public class UserPrefsHelper {

    private final UserPreferences mUserPreferences;

    @Inject
    public UserPrefsHelper(UserPreferences userPreferences) {
        mUserPreferences = userPreferences;
    }

    public void saveRoutesIfEmpty(List<Integer> routes, boolean isAllRoutes) {
        List<Integer> currentRoutes = mUserPreferences.getRoutes();
        if (currentRoutes == null) {
            mUserPreferences.saveRoutes(routes, isAllRoutes);
        }
    }

    public void clearRoutsIfDifferentSystem(String systemName) {
        BusSystem busSystem = mUserPreferences.getSystem();
        // No stored system means there is nothing to clear.
        if (busSystem != null && !busSystem.name.equals(systemName)) {
            mUserPreferences.clearRoutes();
        }
    }

}
