// Stand-in for com.google.android.gms.maps.UiSettings (Google Play services maps, which can't run
// here), written from the app's callers: the switches they set (read as Kotlin properties). The map
// stand-in draws no map buttons, so they are only kept.
package com.google.android.gms.maps;

public final class UiSettings {

    /**
     * Both switches start false here; Google's UiSettings starts both enabled.
     */
    private boolean myLocationButtonEnabled;
    private boolean compassEnabled;

    UiSettings() {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
