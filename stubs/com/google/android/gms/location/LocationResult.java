// Stand-in for com.google.android.gms.location.LocationResult (Google Play services location, which
// can't run here), written from the app's callers: one location delivered by the stand-in
// FusedLocationProviderClient.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {

    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
