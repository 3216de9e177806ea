// Stand-in for com.google.android.gms.maps.Projection (Google Play services maps, which can't run
// here), written from the app's callers: a Web-Mercator projection between map points and pixels of
// the map stand-in's view, taken from the camera (target, zoom), the view size and the map padding at
// the time GoogleMap.getProjection() was called. As on Google's maps, the world is 256 dp wide at
// zoom 0 and doubles with each zoom step; the camera target sits in the middle of the padded view.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class Projection {

    private static final double WORLD = 256;
    private static final float MAX_ZOOM = 21;

    final CameraPosition camera;
    private final int width;
    private final int height;
    private final Rect padding;
    private final float density;
    private final double scale;
    private final double centreX;
    private final double centreY;

    Projection(CameraPosition camera, int width, int height, Rect padding, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.padding = new Rect(padding);
        this.density = density;
        this.scale = Math.pow(2, camera.zoom) * density;
        this.centreX = padding.left + (width - padding.left - padding.right) / 2.0;
        this.centreY = padding.top + (height - padding.top - padding.bottom) / 2.0;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point(
                (int) Math.round(centreX + (worldX(location.longitude) - worldX(camera.target.longitude)) * scale),
                (int) Math.round(centreY + (worldY(location.latitude) - worldY(camera.target.latitude)) * scale));
    }

    /**
     * Package-private here; public in Google's Projection.
     */
    LatLng fromScreenLocation(Point point) {
        return fromWorld(worldX(camera.target.longitude) + (point.x - centreX) / scale,
                worldY(camera.target.latitude) + (point.y - centreY) / scale);
    }

    /**
     * The camera that centres the box and shows it whole inside the padded view, less padding pixels
     * on each side, at the closest zoom up to 21. An unsized view keeps the zoom.
     */
    CameraPosition fit(LatLngBounds bounds, int boundsPadding) {
        double west = worldX(bounds.southwest.longitude);
        double east = worldX(bounds.northeast.longitude);
        double north = worldY(bounds.northeast.latitude);
        double south = worldY(bounds.southwest.latitude);
        LatLng centre = fromWorld((west + east) / 2, (north + south) / 2);
        double availableWidth = width - padding.left - padding.right - 2 * boundsPadding;
        double availableHeight = height - padding.top - padding.bottom - 2 * boundsPadding;
        float zoom = camera.zoom;
        if (availableWidth > 0 && availableHeight > 0) {
            double fit = Math.min(availableWidth / ((east - west) * density),
                    availableHeight / ((south - north) * density));
            zoom = (float) Math.min(MAX_ZOOM, Math.max(0, Math.log(fit) / Math.log(2)));
        }
        return new CameraPosition(centre, zoom);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360 * WORLD;
    }

    private static double worldY(double latitude) {
        // Clamped short of the poles, which Mercator puts at infinity.
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return WORLD / 2 - Math.log((1 + sin) / (1 - sin)) * WORLD / (4 * Math.PI);
    }

    private static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / WORLD)))),
                x / WORLD * 360 - 180);
    }
}
