// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps, which can't run
// here), written from the app's callers. A marker is shown as a clickable ImageView (its icon) in the
// map stand-in's view; the view's tag is this Marker, so the map (and a test) can tell which marker a
// view shows. The anchor is the view's pivot, so the icon turns about it. Changing the position or
// the icon asks the map to place the view again. Markers are equal only to themselves.
package com.google.android.gms.maps.model;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class Marker {

    private final ImageView view;
    private final Runnable place;
    private final float anchorU;
    private final float anchorV;
    private LatLng position;

    /**
     * Made by GoogleMap.addMarker: view is the marker's view, already in the map's view, and place
     * puts it at the marker's position on screen.
     */
    public Marker(MarkerOptions options, ImageView view, Runnable place) {
        this.view = view;
        this.place = place;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.position = options.position;
        view.setTag(this);
        view.setRotation(options.rotation);
        // A null icon throws here; Google's map shows its default marker when no icon is set.
        setIcon(options.icon);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        place.run();
    }

    public float getRotation() {
        return view.getRotation();
    }

    public void setRotation(float rotation) {
        view.setRotation(rotation);
    }

    public void setIcon(BitmapDescriptor icon) {
        icon.showIn(view);
        Drawable drawable = view.getDrawable();
        view.setPivotX(anchorU * drawable.getIntrinsicWidth());
        view.setPivotY(anchorV * drawable.getIntrinsicHeight());
        place.run();
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }
}
