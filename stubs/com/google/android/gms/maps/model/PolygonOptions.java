// Stand-in for com.google.android.gms.maps.model.PolygonOptions (Google Play services maps, which
// can't run here), written from the app's callers: the corners of a polygon. The map stand-in keeps
// polygons as data and does not draw them (boundaries are switched off in this build), so the style
// setters change nothing.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    final List<LatLng> points = new ArrayList<>();

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }

    public PolygonOptions zIndex(float zIndex) {
        return this;
    }
}
