// Stand-in for com.google.android.gms.maps.model.Polygon (Google Play services maps, which can't run
// here), written from the app's callers: the corners of a polygon added to the map stand-in, which
// keeps it as data only (not drawn), so remove() has nothing to take off the screen.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<LatLng> points;

    /** Made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options) {
        this.points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
    }
}
