package com.pelvitro.iu.model;

import com.google.common.base.Objects;

import java.io.Serializable;

import javax.annotation.Nullable;

/**
 * Immutable stop as the stops endpoint delivers it. buddy is the id of the stop on the opposite
 * side of the street, 0 when there is none. Equal stops are equal in every field, so sets of
 * stops (favourites) keep one entry per stop.
 */
public class Stop implements Serializable {
    public final int id;
    public final String name;
    @Nullable
    public final String description;
    public final double lat;
    public final double lon;
    public final int buddy;

    public Stop(int id, String name, @Nullable String description, double lat, double lon, int buddy) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.lat = lat;
        this.lon = lon;
        this.buddy = buddy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Stop)) return false;
        Stop stop = (Stop) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // how the boxed doubles hash in hashCode.
        return id == stop.id &&
                Double.compare(stop.lat, lat) == 0 &&
                Double.compare(stop.lon, lon) == 0 &&
                buddy == stop.buddy &&
                Objects.equal(name, stop.name) &&
                Objects.equal(description, stop.description);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal stops hash alike.
        return Objects.hashCode(id, name, description, lat, lon, buddy);
    }
}
