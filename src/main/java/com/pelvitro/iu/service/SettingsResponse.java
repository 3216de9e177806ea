/*
 * Map settings from the settings call: initial latitude, longitude and zoom, plus an optional flag
 * for showing bus ids in markers.
 */
package com.pelvitro.iu.service;

import javax.annotation.Nullable;

public class SettingsResponse {
    private final double map_lat;
    private final double map_lon;
    private final float map_zoom;
    /**
     * Boxed and nullable, so an absent value stays null instead of defaulting to false, and
     * callers must handle null.
     */
    @Nullable
    private Boolean show_bus_id_in_marker;

    public SettingsResponse(double map_lat,
                            double map_lon,
                            float map_zoom,
                            @Nullable Boolean show_bus_id_in_marker) {
        this.map_lat = map_lat;
        this.map_lon = map_lon;
        this.map_zoom = map_zoom;
        this.show_bus_id_in_marker = show_bus_id_in_marker;
    }

    public double getMapLat() {
        return map_lat;
    }

    public double getMapLon() {
        return map_lon;
    }

    public float getMapZoom() {
        return map_zoom;
    }

    @Nullable
    public Boolean getShowBusIdInMarker() {
        return show_bus_id_in_marker;
    }
}
