/*
 * Turns fine-location permission and fused location updates into a stream of
 * ResponseOrError<LocationCoords>. The permission stream drives it. When permission is granted,
 * location updates are requested and mapped to coordinates, preceded by a placeholder error. When
 * it is denied, a single permission error is emitted. Updates are requested only while subscribed
 * and are removed on unsubscribe.
 */
package com.pelvitro.iu.helpers;

import android.Manifest;
import android.content.Context;
import android.location.Location;

import com.appunite.rx.ResponseOrError;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Emitter;
import rx.Observable;
import rx.functions.Cancellable;

public class RxLocation {
    /**
     * Requested update interval for the fused provider, in milliseconds.
     */
    private static final int TIME_FREQUENCY_THAT_NEW_LOCATION_IS_UPDATED_MILLIS = 4000;

    @Nonnull
    private final Context context;
    @Nonnull
    private final RxPermissions permissions;

    @Inject
    public RxLocation(
            @Nonnull Context context,
            @Nonnull RxPermissions permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    @Nonnull
    public Observable<ResponseOrError<LocationCoords>> locationObservable() {
        return permissions.observe(Manifest.permission.ACCESS_FINE_LOCATION)
                .flatMap(granted -> {
                    if (granted) {
                        return requestLocationObservable()
                                .map(location -> new LocationCoords(
                                        location.getLatitude(),
                                        location.getLongitude()))
                                .compose(ResponseOrError.toResponseOrErrorObservable())
                                .startWith(ResponseOrError.fromError(new NoLocationAvailableYetException()));
                    } else {
                        // A denied permission yields one error item rather than ending the stream
                        // with onError.
                        return Observable.just(ResponseOrError.fromError(new DoNotHavePermissionsException()));
                    }
                });
    }

    @Nonnull
    private Observable<Location> requestLocationObservable() {
        // Each subscription creates its own client, callback and update request.
        return Observable.create(emitter -> {
            final FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

            final LocationRequest locationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(TIME_FREQUENCY_THAT_NEW_LOCATION_IS_UPDATED_MILLIS)
                    ;

            final LocationCallback locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // Only the newest location in each delivered batch is forwarded.
                    emitter.onNext(locationResult.getLastLocation());
                }
            };

            fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, null);

            // Unsubscribing removes this subscription's callback, so updates stop when the
            // subscriber leaves.
            emitter.setCancellation(new Cancellable() {
                @Override
                public void cancel() throws Exception {
                    fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                }
            });
        }, Emitter.BackpressureMode.LATEST);
    }

    public class DoNotHavePermissionsException extends Exception {}

    public class NoLocationAvailableYetException extends Throwable {}


    /**
     * Immutable latitude and longitude pair in degrees, copied from a Location.
     */
    public static final class LocationCoords {
        private final double lat;
        private final double lng;

        public LocationCoords(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
