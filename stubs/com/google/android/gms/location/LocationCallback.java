// Stand-in for com.google.android.gms.location.LocationCallback (Google Play services location, which
// can't run here), written from the app's callers: receives each location from the stand-in
// FusedLocationProviderClient.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
