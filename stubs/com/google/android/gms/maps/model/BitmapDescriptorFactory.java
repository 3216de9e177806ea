// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services maps,
// which can't run here), written from the app's callers: makes marker images from a Bitmap or a
// drawable resource (decoded by the marker's ImageView when shown).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
