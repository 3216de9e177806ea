// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
// location, which can't run here: no fused location ever comes under Robolectric), written from the
// app's callers. Updates come from Android's LocationManager (which a Robolectric test can set with
// ShadowLocationManager): requestLocationUpdates listens to its network provider, and to its GPS
// provider too for PRIORITY_HIGH_ACCURACY, where the device has them, and first hands over the newest
// last known location of those providers. Callbacks run on the given looper, or on the calling
// thread's (the main looper's if it has none). The Tasks returned have already succeeded.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper callbackLooper = looper != null ? looper
                : Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(location));
        listeners.put(callback, listener);

        List<String> existing = locationManager.getAllProviders();
        Location newest = null;
        for (String provider : request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER}) {
            if (existing.contains(provider)) {
                locationManager.requestLocationUpdates(provider, request.interval, 0, listener, callbackLooper);
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        }
        if (newest != null) {
            Location first = newest;
            new Handler(callbackLooper).post(() -> {
                if (listeners.get(callback) == listener) {
                    listener.onLocationChanged(first);
                }
            });
        }
        // Already succeeded on return, even with no provider; a Play services Task completes
        // later.
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
