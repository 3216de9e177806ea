// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps, which can't run
// here), written from the app's callers: a camera move made by CameraUpdateFactory, worked out by the
// map stand-in from its current projection (camera, view size, padding).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.Function;

public final class CameraUpdate {

    private final Function<Projection, CameraPosition> move;

    CameraUpdate(Function<Projection, CameraPosition> move) {
        this.move = move;
    }

    CameraPosition apply(Projection current) {
        return move.apply(current);
    }
}
