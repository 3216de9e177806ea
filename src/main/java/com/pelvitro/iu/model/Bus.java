/*
 * Serializable snapshot of one vehicle. Final fields, fixed at construction, hold identity,
 * position, route and load figures. color, displayName, routeName and showBusIdInMarker stay
 * mutable so they can be set later. equals and hashCode use only id, lastUpdate, lat, lon, route,
 * name and busType, so changing the mutable fields never alters equality or the hash.
 */
package com.pelvitro.iu.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.Nullable;

public class Bus implements Serializable {

    public final int id;
    public final String name;
    public final double lat;
    public final double lon;
    public final int route;
    public final long lastUpdate;
    public final double capacity;
    public final double load;
    public final int heading;

    public int color;
    @Nullable
    public String displayName;

    /**
     * @see BusType
     */
    public final String busType;

    /**
     * This is a Boolean rather than a boolean, so null stays distinct from false and callers must
     * handle all three states.
     */
    @Nullable
    private Boolean showBusIdInMarker;

    public String routeName;

    public Bus(int id, int color, String name, double lat, double lon, int route, long lastUpdate, double capacity, double load, int heading, @Nullable Boolean showBusIdInMarker, String busType) {
        this.id = id;
        this.color = color;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.route = route;
        this.lastUpdate = lastUpdate;
        this.capacity = capacity;
        this.load = load;
        this.heading = heading;
        this.showBusIdInMarker = showBusIdInMarker;
        this.busType = busType;
    }

    /**
     * Returns "" instead of null, so callers can use the result without a null check.
     */
    public String getDisplayName() {
        return Strings.nullToEmpty(displayName);
    }

    /**
     * Falls back to getDisplayName when routeName is null or empty. With routeName "" and
     * displayName "12A" the result is "12A"; with both null it is "".
     */
    public String getRouteName() {
        return Strings.isNullOrEmpty(routeName) ? getDisplayName() : routeName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Bus bus = (Bus) o;

        if (id != bus.id) return false;
        if (lastUpdate != bus.lastUpdate) return false;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches the
        // boxed Doubles that hashCode hashes.
        if (Double.compare(bus.lat, lat) != 0) return false;
        if (Double.compare(bus.lon, lon) != 0) return false;
        if (route != bus.route) return false;
        if (name != null ? !name.equals(bus.name) : bus.name != null) return false;
        return busType != null ? busType.equals(bus.busType) : bus.busType == null;

    }

    /**
     * Hashes the same fields that equals compares, so equal buses hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, lastUpdate, lat, lon, route, name, busType);
    }

    @Override
    public String toString() {
        // Lists every field except showBusIdInMarker and routeName.
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("color", color)
                .add("displayName", displayName)
                .add("name", name)
                .add("lat", lat)
                .add("lon", lon)
                .add("route", route)
                .add("lastUpdate", lastUpdate)
                .add("capacity", capacity)
                .add("load", load)
                .add("heading", heading)
                .add("busType", busType)
                .toString();
    }

    /**
     * Returns the raw name field, which may be null, unlike getDisplayName.
     */
    public String getBusNumber() {
        return name;
    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    @Nullable
    public Boolean getShowBusIdInMarker() {
        return showBusIdInMarker;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setShowBusIdInMarker(@Nullable Boolean showBusIdInMarker) {
        this.showBusIdInMarker = showBusIdInMarker;
    }
}
