package com.pelvitro.iu.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target for one geofence zone. Boxed fields are null when absent from the JSON.
 */
public class Geofence {

    /** Fully allow pickups in the geofence zone */
    public static final int GEOFENCE_FULL_ALLOW = 0;
    /** Only allow pickups in the geofence zone */
    public static final int GEOFENCE_PICKUP_ONLY = 1;
    /** Only allow drop-offs in the geofence zone */
    public static final int GEOFENCE_DROPOFF_ONLY = 2;
    /** Disallow pickups in the geofence zone */
    public static final int GEOFENCE_DISALLOW = 3;

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("allow")
    private Boolean allow;
    /**
     * Expected to be one of the GEOFENCE_* constants above, but the value is not checked.
     */
    @SerializedName("allow_type")
    private Integer allowType;
    @SerializedName("reason")
    private String reason;
    /**
     * Flat list of floats exactly as sent by the server.
     */
    @SerializedName("points")
    private List<Float> points;

    public Boolean getAllow() {
        return allow;
    }

    public Integer getAllowType() {
        return allowType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Float> getPoints() {
        return points;
    }

    public String getReason() {
        return reason;
    }
}
