/*
 * Gson-mapped response pairing one set of drawing options with a geofence list; either getter
 * returns null when the JSON lacks that key.
 */
package com.pelvitro.iu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BoundariesResponse {
    @SerializedName("options")
    private BoundariesOptions options;
    @SerializedName("geofences")
    private List<Geofence> geofences;

    public List<Geofence> getGeofences() {
        return geofences;
    }

    public BoundariesOptions getOptions() {
        return options;
    }
}
