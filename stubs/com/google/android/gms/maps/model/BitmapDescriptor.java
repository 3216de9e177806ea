// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps, which
// can't run here), written from the app's callers: a marker image, kept as the given Bitmap or as a
// drawable resource id, and shown in the ImageView that stands for a marker on the map stand-in.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

import javax.annotation.Nullable;

public final class BitmapDescriptor {

    @Nullable
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(@Nullable Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    void showIn(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(resourceId);
        }
    }
}
