// Stand-in for com.google.android.gms.maps.model.GroundOverlayOptions (Google Play services maps,
// which can't run here), written from the app's callers: the box an overlay covers and whether a tap
// in it goes to the map's OnGroundOverlayClickListener. The map stand-in does not draw the image.
package com.google.android.gms.maps.model;

public final class GroundOverlayOptions {

    LatLngBounds bounds;
    boolean clickable;

    public GroundOverlayOptions image(BitmapDescriptor image) {
        return this;
    }

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public GroundOverlayOptions zIndex(float zIndex) {
        return this;
    }
}
