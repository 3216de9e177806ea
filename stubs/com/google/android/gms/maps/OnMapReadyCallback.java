// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services maps, which can't
// run here), written from the app's callers: SupportMapFragment.getMapAsync hands the map to it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
