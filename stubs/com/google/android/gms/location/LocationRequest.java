// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location, which
// can't run here), written from the app's callers: how often updates are wanted, and how precisely
// (high accuracy adds the GPS provider to the network one in the stand-in FusedLocationProviderClient).
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    /**
     * Both start at 0, whereas Play services starts at balanced power and a one-hour interval.
     */
    int priority;
    long interval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }
}
