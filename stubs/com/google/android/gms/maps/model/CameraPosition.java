// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services maps, which
// can't run here), written from the app's callers: where the map stand-in's camera looks (target)
// and how close (zoom). The stand-in's map never tilts or turns, so there is no tilt or bearing.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
