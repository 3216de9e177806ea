/*
 * Stores app state as Gson JSON strings in one private SharedPreferences file. It holds the active
 * bus system, one selected alert, and, for each system, its alerts, selected routes, available
 * routes and available stops. Each per-system key is a fixed prefix joined to the system's abbr,
 * so every system keeps its own entries. The per-system loaders return null for a null system, and
 * an empty collection when nothing was saved, because their default string is "[]". Every setter
 * writes through commit() and returns whether the write succeeded.
 */
package com.pelvitro.iu.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.pelvitro.iu.model.Alert;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DoubleMapDataManager {

    private static final String SHARED_PREFS_KEY = "shared_preferences";
    private static final String ACTIVE_SYSTEM_KEY = "active_system";
    private static final String ALERTS = "alerts";

    /**
     * Type tokens keep the generic element types that Gson would otherwise lose to erasure.
     * Selected routes use HashSet, so they decode as a Set, and duplicates collapse by Route's
     * equals and hashCode.
     */
    private final Type ROUTE_LIST_TYPE_TOKEN = new TypeToken<HashSet<Route>>(){}.getType();
    private final Type ROUTE_AVAILABLE_TYPE_TOKEN = new TypeToken<List<Route>>(){}.getType();
    private final Type STOP_LIST_TYPE_TOKEN = new TypeToken<List<Stop>>(){}.getType();
    private final Type ALERTS_LIST_TYPE_TOKEN = new TypeToken<List<Alert>>(){}.getType();

    private final Gson GSON = new Gson();
    private final SharedPreferences sharedPreferences;

    public DoubleMapDataManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences(SHARED_PREFS_KEY, Context.MODE_PRIVATE);
    }

    @Nullable
    public BusSystem getActiveSystem() {
        // An empty string is the default when no system has been saved, so null is returned before
        // any parsing.
        String json = sharedPreferences.getString(ACTIVE_SYSTEM_KEY, "");
        if ("".equals(json)) {
            return null;
        }
        return GSON.fromJson(json, BusSystem.class);
    }

    public boolean setAlerts(List<Alert> alerts, BusSystem system) {
        // For a system whose abbr is "iu", the key is "alertsiu".
        String key = makeAlertsKeyForSystem(system);
        String alertsJson = GSON.toJson(alerts, ALERTS_LIST_TYPE_TOKEN);
        Log.d("DoubleMap", "Saving " + key + " to have " + String.valueOf(alerts.size()) + " alerts ");
        // commit() writes synchronously and returns false if the write fails, so the caller blocks
        // until the data is on disk.
        return sharedPreferences.edit().putString(key, alertsJson).commit();
    }

    @Nullable
    public List<Alert> loadAlerts(@Nullable BusSystem system) {
        if (system == null) {
            return null;
        }

        String key = makeAlertsKeyForSystem(system);
        // The default "[]" makes a missing entry decode to an empty list rather than null.
        String json = sharedPreferences.getString(key, "[]");
        return GSON.fromJson(json, ALERTS_LIST_TYPE_TOKEN);
    }

    /**
     * No separator is placed between prefix and abbr, so the four kinds of per-system data are
     * told apart only by their prefixes.
     */
    private static String makeAlertsKeyForSystem(@Nonnull BusSystem system) {
        return String.format("%s%s", ALERTS, system.abbr);
    }

    /**
     * This replaces the stored active system. Entries kept under the previous system's keys are
     * left in place.
     */
    public boolean setActiveSystem(BusSystem newActiveSystem) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String systemJson = GSON.toJson(newActiveSystem);
        editor.putString(ACTIVE_SYSTEM_KEY, systemJson);
        return editor.commit();
    }

    @Nullable
    public Set<Route> loadSelectedRoutes(BusSystem system) {
        if (system == null) {
            return null;
        }

        String key = makeSelectedRoutesKeyForSystem(system);

        String json = sharedPreferences.getString(key, "[]");
        return GSON.fromJson(json, ROUTE_LIST_TYPE_TOKEN);
    }

    /**
     * system must be non-null, because building the key reads its abbr. Unlike the loader, this
     * method does no null check.
     */
    public boolean setSelectedRoutes(BusSystem system, @Nonnull Set<Route> routes) {
        String key = makeSelectedRoutesKeyForSystem(system);

        // Written with the HashSet token, so the set is stored as a JSON array.
        String routeJson = GSON.toJson(routes, ROUTE_LIST_TYPE_TOKEN);
        Log.d("DoubleMap", "Saving " + key + " to have " + String.valueOf(routes.size()) + " routes ");
        return sharedPreferences.edit().putString(key, routeJson).commit();
    }

    @Nonnull
    private static String makeSelectedRoutesKeyForSystem(BusSystem system) {
        return String.format("%s%s", "selected_routes", system.abbr);
    }

    public boolean setAvailableRoutes(BusSystem system, List<Route> availableRoutes) {
        String key = makeAvailableRoutesKeyForSystem(system);
        String routesJson = GSON.toJson(availableRoutes, ROUTE_AVAILABLE_TYPE_TOKEN);
        Log.d("DoubleMap", "Saving " + key + " to have " + String.valueOf(availableRoutes.size()) + " routes ");
        return sharedPreferences.edit().putString(key, routesJson).commit();
    }

    @Nullable
    public List<Route> loadAvailableRoutes(BusSystem system) {
        if (system == null) {
            return null;
        }

        String key = makeAvailableRoutesKeyForSystem(system);

        String json = sharedPreferences.getString(key, "[]");
        return GSON.fromJson(json, ROUTE_AVAILABLE_TYPE_TOKEN);
    }

    @Nonnull
    private static String makeAvailableRoutesKeyForSystem(BusSystem system) {
        return String.format("%s%s", "available_routes", system.abbr);
    }

    public boolean setAvailableStops(BusSystem system, List<Stop> stops) {
        String key = makeAvailableStopsKeyForSystem(system);
        String stopsJson = GSON.toJson(stops, STOP_LIST_TYPE_TOKEN);
        Log.d("DoubleMap", "Saving " + key + " to have " + String.valueOf(stops.size()) + " stops ");
        return sharedPreferences.edit().putString(key, stopsJson).commit();
    }

    @Nullable
    public List<Stop> loadAvailableStops(@Nullable BusSystem system) {
        if (system == null) {
            return null;
        }

        String key = makeAvailableStopsKeyForSystem(system);

        String json = sharedPreferences.getString(key, "[]");
        return GSON.fromJson(json, STOP_LIST_TYPE_TOKEN);
    }

    @Nonnull
    private static String makeAvailableStopsKeyForSystem(BusSystem system) {
        return String.format("%s%s", "available_stops", system.abbr);
    }

    /**
     * A single global key is used, not one per system, so each new selection overwrites the
     * previous one.
     */
    public boolean setSelectedAlert(Alert selectedAlert) {
        String alertJson = new Gson().toJson(selectedAlert);
        return sharedPreferences.edit().putString("store_selected_alert", alertJson).commit();
    }

    public Alert loadSelectedAlert() {
        // With nothing saved, the default is an empty string, and Gson returns null for empty
        // input, so callers can receive null.
        String selectedAlertJson = sharedPreferences.getString("store_selected_alert", "");
        return new Gson().fromJson(selectedAlertJson, Alert.class);
    }
}
