// Stand-in for com.google.android.gms.maps.model.Polyline (Google Play services maps, which can't run
// here), written from the app's callers: a line drawn by the map stand-in; remove() takes it off.
package com.google.android.gms.maps.model;

public final class Polyline {

    private final Runnable remove;

    /** Made by GoogleMap.addPolyline: remove takes the line off that map. */
    public Polyline(Runnable remove) {
        this.remove = remove;
    }

    public void remove() {
        remove.run();
    }
}
