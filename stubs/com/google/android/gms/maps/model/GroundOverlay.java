// Stand-in for com.google.android.gms.maps.model.GroundOverlay (Google Play services maps, which can't
// run here), written from the app's callers: an overlay added to the map stand-in, which sends taps
// inside its box to the OnGroundOverlayClickListener when it is clickable (getBounds, isClickable);
// its position is the centre of that box; remove() takes it off the map.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class GroundOverlay {

    private final LatLngBounds bounds;
    private final boolean clickable;
    private final Consumer<GroundOverlay> remove;

    /** Made by GoogleMap.addGroundOverlay: remove takes the overlay off that map. */
    public GroundOverlay(GroundOverlayOptions options, Consumer<GroundOverlay> remove) {
        this.bounds = options.bounds;
        this.clickable = options.clickable;
        this.remove = remove;
    }

    public LatLng getPosition() {
        return bounds.getCenter();
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void remove() {
        remove.accept(this);
    }
}
