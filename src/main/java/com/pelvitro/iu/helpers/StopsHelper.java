/*
 * Keeps each bus-stop marker it adds to a Google Map paired with its Stop in one shared list, and
 * tracks a single "checked" marker drawn with a larger icon. addBusStopsToMap fills the list and
 * pushes it through a BehaviorSubject, so subscribers receive the latest list. The lookups by
 * marker or by stop id all scan that same list in order. checkStop restores the previous checked
 * marker's icon before enlarging the new one, and offsetMapFocus moves the camera relative to
 * whichever marker is checked. removeAllStops removes the markers from the map, empties the list
 * and clears the selection.
 */
package com.pelvitro.iu.helpers;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.pelvitro.iu.R;
import com.pelvitro.iu.model.Stop;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Helper class for stops related operations
 */
public class StopsHelper {

    /** Possible offset levels for stop info window */
    public static final int OFFSET_LEVEL_SMALL = 0;
    public static final int OFFSET_LEVEL_NORMAL = 1;
    public static final int OFFSET_LEVEL_BIG = 2;
    public static final int OFFSET_LEVEL_BIGGEST = 3;
    public static final int OFFSET_LEVEL_LARGE = 4;

    /**
     * Latitude shift at zoom 0 for one offset level; offsetMapFocus divides it by 2^zoom. Example:
     * level 2 at zoom 15 gives 2*45/32768, about 0.00275 degrees.
     */
    private static final int OFFSET_STEP = 45;

    /**
     * The same list instance is emitted through the subject, so subscribers holding it also see
     * later additions and the clear in removeAllStops.
     */
    private final List<MarkerWithStop> markerWithStops = new ArrayList<>();

    /**
     * Replays the most recently emitted list to each new subscriber; only addBusStopsToMap emits.
     */
    @Nonnull
    private final BehaviorSubject<List<MarkerWithStop>> markerWithStopsSubject = BehaviorSubject.create();

    @Nonnull
    private final Resources resources;

    /**
     * Null until checkStop runs, and null again after removeAllStops.
     */
    @Nullable
    private Marker checkedMarker;
    /**
     * Set by markerBecameOld and reset by checkStop; only uncheckPrevStop reads it.
     */
    private boolean isMarkerOld;

    @Inject
    public StopsHelper(@Nonnull Resources resources) {
        this.resources = resources;
    }

    /**
     * Appends to the existing pairs rather than replacing them, so a second call without
     * removeAllStops keeps both sets; the 0.5/0.5 anchor centres the icon on the stop position.
     */
    public void addBusStopsToMap(GoogleMap map, List<Stop> stops) {
        for (Stop stop : stops) {
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(stop.lat, stop.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker))
                    .anchor(0.5f, 0.5f)
                    .draggable(false);

            final Marker marker = map.addMarker(markerOptions);
            markerWithStops.add(new MarkerWithStop(marker, stop));
        }

        // Emits the whole accumulated list, not only the stops added by this call.
        markerWithStopsSubject.onNext(markerWithStops);
    }

    /**
     * Does 3 things:
     * 1. Calls {@code uncheckPrevStopForced}
     * 2. Saves current marker
     * 3. Changes current marker icon to use image "selected"
     */
    public void checkStop(Marker marker) {
        // Markers not created by addBusStopsToMap are ignored, and the current selection stays as
        // it is.
        if (!isMarkerStop(marker)) {
            return;
        }
        // The old icon is restored first; checking the same marker again restores it and then
        // enlarges it again.
        uncheckPrevStopForced();
        checkedMarker = marker;
        // current marker is not old
        isMarkerOld = false;
        marker.setIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.map_marker_big)));
    }

    /**
     * Prefers the checked marker, falls back to backupLatLng, and leaves the camera alone when
     * both are missing.
     */
    public void offsetMapFocus(GoogleMap map, @Nullable LatLng backupLatLng, int offsetLevel) {
        final LatLng cameraFocus;
        if (checkedMarker != null) {
            // Subtracting lowers the focus latitude, so a positive level places the marker above
            // the screen centre. The shift halves with each zoom step, so the on-screen distance
            // stays about the same.
            final double focusLat = checkedMarker.getPosition().latitude - (offsetLevel * OFFSET_STEP / Math.pow(2, map.getCameraPosition().zoom));
            final double focusLng = checkedMarker.getPosition().longitude;
            cameraFocus = new LatLng(focusLat, focusLng);
        } else if (backupLatLng != null) {
            cameraFocus = backupLatLng;
        } else {
            return;
        }

        map.animateCamera(CameraUpdateFactory.newLatLng(cameraFocus));
    }

    /**
     * Unchecks current marker if it's old ({@code isMarkerOld} is true)
     */
    public void uncheckPrevStop() {
        // Only the icon is restored; checkedMarker stays set, so getOppositeStopId still uses it.
        if (checkedMarker != null && isMarkerOld) {
            checkedMarker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.map_marker)));
        }
    }

    /**
     * Unchecks current marker.
     */
    public void uncheckPrevStopForced() {
        if (checkedMarker != null) {
            checkedMarker.setIcon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(resources, R.drawable.map_marker)));
        }
    }

    /**
     * The subject is not notified again; subscribers see the change only through the shared list
     * instance.
     */
    public void removeAllStops() {
        checkedMarker = null;
        for (MarkerWithStop marker : markerWithStops) {
            marker.getMarker().remove();
        }
        markerWithStops.clear();
    }

    /**
     * Compares with Marker.equals against every stored marker; a linear scan.
     */
    public boolean isMarkerStop(Marker marker) {
        for (MarkerWithStop markerWithStop : markerWithStops) {
            if (markerWithStop.getMarker().equals(marker)) {
                return true;
            }
        }
        return false;
    }

    @Nonnull
    public Optional<Integer> getStopIdByMarker(Marker marker) {
        final Stop stop = getStopByMarker(marker);
        // Absent when the marker belongs to no stored stop.
        return stop == null ? Optional.<Integer>absent() : Optional.of(stop.id);
    }

    @Nullable
    public Stop getStopByMarker(Marker marker) {
        for (MarkerWithStop markerWithStop : markerWithStops) {
            if (markerWithStop.getMarker().equals(marker)) {
                return markerWithStop.getStop();
            }
        }
        return null;
    }

    @Nullable
    public Marker getMarkerById(Integer stopId) {
        for (MarkerWithStop markerWithStop : markerWithStops) {
            if (markerWithStop.getStop().id == stopId) {
                return markerWithStop.getMarker();
            }
        }
        return null;
    }

    @Nullable
    public Integer getOppositeStopId() {
        // With no checked marker, no stored marker matches, so the result is null.
        final Stop stop = getStopByMarker(checkedMarker);
        return stop == null ? null : stop.buddy;
    }

    @Nullable
    public Stop getStopById(Integer stopId) {
        // Treats both null and 0 as "no stop" and returns null without scanning.
        if (stopId == null || stopId == 0) {
            return null;
        }

        for (MarkerWithStop markerWithStop : markerWithStops) {
            if (markerWithStop.getStop().id == stopId) {
                return markerWithStop.getStop();
            }
        }
        return null;
    }

    @Nonnull
    public Observable<List<MarkerWithStop>> getMarkerWithStopsObservable() {
        // Returns the subject itself, so each subscriber first gets the latest list, if one was
        // emitted.
        return markerWithStopsSubject;
    }

    public void markerBecameOld() {
        this.isMarkerOld = true;
    }

    /**
     * Immutable pairing of a map marker with the stop it was created for.
     */
    public class MarkerWithStop {

        private final Marker marker;
        private final Stop stop;

        public MarkerWithStop(Marker marker, Stop stop) {
            this.marker = marker;
            this.stop = stop;
        }

        public Marker getMarker() {
            return marker;
        }

        public Stop getStop() {
            return stop;
        }
    }
}
