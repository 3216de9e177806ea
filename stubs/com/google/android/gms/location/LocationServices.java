// Stand-in for com.google.android.gms.location.LocationServices (Google Play services location, which
// can't run here: no fused location ever comes under Robolectric), written from the app's callers:
// gives the stand-in FusedLocationProviderClient, fed by Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
