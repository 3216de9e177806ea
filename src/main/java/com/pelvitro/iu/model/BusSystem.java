/*
 * Serializable record of one bus system, Gson-mapped with snake_case keys for the color and alert
 * fields. All fields except generalTopic are final and set once by the constructor. equals and
 * hashCode both cover all nine fields, so two systems are equal only when every value matches.
 */
package com.pelvitro.iu.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.annotation.Nullable;

public class BusSystem implements Serializable {

    public final String abbr;
    public final String name;
    public final double lat;
    public final double lon;
    public final String analytics;
    @SerializedName("main_color")
    public final String mainColor;
    public final boolean alerts;
    @SerializedName("general_alerts")
    public final boolean generalAlerts;
    /**
     * This is the only mutable field, and it is part of both equals and hashCode. Change it only
     * while the object is not held as a key in a hash-based set or map.
     */
    @SerializedName("general_topic")
    @Nullable
    public String generalTopic;

    public BusSystem(String abbr, String name, double lat, double lon, String analytics, String mainColor, boolean alerts, boolean generalAlerts, String generalTopic) {
        this.abbr = abbr;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.analytics = analytics;
        this.mainColor = mainColor;
        this.alerts = alerts;
        this.generalAlerts = generalAlerts;
        this.generalTopic = generalTopic;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("abbr", abbr)
                .add("name", name)
                .add("lat", lat)
                .add("lon", lon)
                .add("analytics", analytics)
                .add("mainColor", mainColor)
                .add("alerts", alerts)
                .add("generalAlerts", generalAlerts)
                .add("generalTopic", generalTopic)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BusSystem)) return false;
        BusSystem busSystem = (BusSystem) o;
        // The doubles go through Double.compare and the primitive alerts uses ==. generalAlerts is
        // autoboxed for Objects.equal, which gives the same result as ==. Strings may be null on
        // both sides.
        return Double.compare(busSystem.lat, lat) == 0 &&
                Double.compare(busSystem.lon, lon) == 0 &&
                alerts == busSystem.alerts &&
                Objects.equal(abbr, busSystem.abbr) &&
                Objects.equal(name, busSystem.name) &&
                Objects.equal(analytics, busSystem.analytics) &&
                Objects.equal(mainColor, busSystem.mainColor) &&
                Objects.equal(generalAlerts, busSystem.generalAlerts) &&
                Objects.equal(generalTopic, busSystem.generalTopic);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(abbr, name, lat, lon, analytics, mainColor, alerts, generalAlerts, generalTopic);
    }
}
