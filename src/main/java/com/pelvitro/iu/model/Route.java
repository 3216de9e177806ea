/*
 * Serializable, field-final description of a route, including its stop list, path values and hex
 * color. makeColor turns the stored color into an Android color int. equals and hashCode compare
 * every field, so a Route works as a value key, as in Eta.asMap.
 */
package com.pelvitro.iu.model;

import android.graphics.Color;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.List;

public class Route implements Serializable {
    public final String name;
    public final int id;
    public final String short_name;
    public final String description;
    public final String color;
    public final Boolean active;
    /**
     * final fixes only the list reference. The lists are compared by content in equals and hashed
     * in hashCode, so they must not be changed while a Route is a hash map key.
     */
    public final List<Integer> stops;
    public final List<Double> path;
    public final String schedule_url;

    public Route(String name, int id, String short_name, String description, String color, Boolean active, List<Integer> stops, List<Double> path, String schedule_url) {
        this.name = name;
        this.id = id;
        this.short_name = short_name;
        this.description = description;
        this.color = color;
        this.active = active;
        this.stops = stops;
        this.path = path;
        this.schedule_url = schedule_url;
    }

    public int makeColor() {
        // Always prepends "#", so color must be stored without one. "1E88E5" becomes "#1E88E5",
        // while "#1E88E5" would become "##1E88E5", which Color.parseColor rejects with
        // IllegalArgumentException.
        return Color.parseColor("#" + color);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("name", name)
                .add("id", id)
                .add("short_name", short_name)
                .add("description", description)
                .add("color", color)
                .add("active", active)
                .add("stops", stops)
                .add("path", path)
                .add("schedule_url", schedule_url)
                .toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Route)) return false;
        Route route = (Route) o;
        // active is a Boolean, so Objects.equal lets two nulls match.
        return id == route.id &&
                Objects.equal(name, route.name) &&
                Objects.equal(short_name, route.short_name) &&
                Objects.equal(description, route.description) &&
                Objects.equal(color, route.color) &&
                Objects.equal(active, route.active) &&
                Objects.equal(stops, route.stops) &&
                Objects.equal(path, route.path) &&
                Objects.equal(schedule_url, route.schedule_url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name, id, short_name, description, color, active, stops, path, schedule_url);
    }
}
