/*
 * Pairs a map coordinate with a zoom level as one immutable value.
 */
package com.pelvitro.iu.service;

import com.google.android.gms.maps.model.LatLng;

public class LatLngWithZoom {
    public final LatLng latLng;
    public final float zoom;

    public LatLngWithZoom(LatLng latLng, float zoom) {
        this.latLng = latLng;
        this.zoom = zoom;
    }
}
