/*
 * Draws geofence polygons on a GoogleMap, and places a small clickable image overlay inside each
 * one. The public addBoundariesToMap removes every polygon and overlay drawn earlier. It then
 * stores the response under its collection id and redraws every stored response, so responses kept
 * under other ids appear again and a repeated id replaces its old entry. Each geofence's flat
 * point list is read as latitude/longitude pairs, and only the three known allow types are drawn.
 * The overlay's spot is found by testing small squares until one has all its corners inside the
 * polygon.
 */
package com.pelvitro.iu.helpers;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.pelvitro.iu.R;
import com.pelvitro.iu.model.BoundariesOptions;
import com.pelvitro.iu.model.BoundariesResponse;
import com.pelvitro.iu.model.Geofence;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.common.collect.Lists;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class BoundariesHelper {

    /**
     * Holds every polygon currently on the map, in drawing order. It is emptied only by
     * clearBoundaries.
     */
    private final List<Polygon> polygons = Lists.newArrayList();
    /**
     * Keyed by collection id. Entries are only added or replaced here, never removed, so every
     * redraw includes all responses stored so far.
     */
    private final Map<String, BoundariesResponse> boundariesCollection = new HashMap<>();
    /**
     * Holds one overlay per drawn polygon, added right after its polygon.
     */
    private final List<GroundOverlay> polygonOverlays = Lists.newArrayList();
    /**
     * The three colours are resolved once from resources when the helper is built. They are used
     * for the full-allow, pickup-only and dropoff-only types.
     */
    private final int allowColor;
    private final int pickupColor;
    private final int dropoffColor;

    @Inject
    public BoundariesHelper(@Nonnull final Context context) {
        allowColor = ContextCompat.getColor(context, R.color.boundary_allow_color);
        pickupColor = ContextCompat.getColor(context, R.color.boundary_pickup_color);
        dropoffColor = ContextCompat.getColor(context, R.color.boundary_dropoff_color);
    }

    public void addBoundariesToMap(final GoogleMap map, final String collectionId, final BoundariesResponse boundaries) {
        // Clearing first keeps the previous draw from staying on the map under the redrawn copies.
        clearBoundaries();
        boundariesCollection.put(collectionId, boundaries);
        addBoundariesToMap(map);
    }

    private void addBoundariesToMap(final GoogleMap map) {
        for (final BoundariesResponse boundaries : boundariesCollection.values()) {
            drawBoundaryOnMap(map, boundaries);
        }
    }

    /**
     * Draws each displayable geofence as a polygon, then adds an overlay positioned from that
     * polygon's own points and the bounds of its coordinates.
     */
    private void drawBoundaryOnMap(final GoogleMap map, final BoundariesResponse boundaries) {
        for (Geofence geofence : boundaries.getGeofences()) {
            if (shouldShowGeofence(geofence)) {
                PolygonOptions polygonOptions = polygonOptions(geofence, boundaries.getOptions());
                List<Float> points = geofence.getPoints();
                LatLngBounds.Builder overlayBoundsBuilder = new LatLngBounds.Builder();
                // Points are read in pairs as (latitude, longitude). With 5 values, pairs (0,1)
                // and (2,3) are used and the lone value at index 4 is dropped by the break.
                for (int i = 0; i < points.size(); i = i + 2) {
                    int nextIndex = i + 1;
                    if (nextIndex == points.size()) {
                        break;
                    } else {
                        LatLng coordinate = new LatLng(points.get(i), points.get(nextIndex));
                        polygonOptions.add(coordinate);
                        overlayBoundsBuilder.include(coordinate);
                    }
                }
                // The polygon has to be on the map before the overlay is positioned, because the
                // placement tests read polygon.getPoints().
                Polygon polygon = map.addPolygon(polygonOptions);
                polygons.add(polygon);
                // If a geofence had fewer than two values, no coordinate was included, and
                // LatLngBounds.Builder.build() throws IllegalStateException.
                GroundOverlayOptions overlay = groundOverlayOptions(polygon, overlayBoundsBuilder.build());
                polygonOverlays.add(map.addGroundOverlay(overlay));
            }
        }
    }

    /**
     * Picks the stroke colour from the allow type. Only the three allow types reach this method
     * through drawBoundaryOnMap, because shouldShowGeofence filters out the rest first.
     */
    private PolygonOptions polygonOptions(final Geofence geofence, final BoundariesOptions options) {
        int polygonColor;
        switch (geofence.getAllowType()) {
            case Geofence.GEOFENCE_FULL_ALLOW:
                polygonColor = allowColor;
                break;
            case Geofence.GEOFENCE_PICKUP_ONLY:
                polygonColor = pickupColor;
                break;
            case Geofence.GEOFENCE_DROPOFF_ONLY:
                polygonColor = dropoffColor;
                break;
            default:
                polygonColor = options.getIntColor();
                break;
        }

        // An alpha of 94 out of 255 is about 37% opacity. For example, base colour 0xFF2196F3
        // becomes fill 0x5E2196F3, while the stroke keeps the full colour.
        int fillColor = getColorWithAlpha(94, polygonColor);
        return new PolygonOptions()
                .fillColor(fillColor)
                .strokeColor(polygonColor)
                .strokeWidth(10)
                .zIndex(-1);
    }

    /**
     * The overlay is clickable and shares the polygon's z-index of -1.
     */
    private GroundOverlayOptions groundOverlayOptions(final Polygon polygon, final LatLngBounds bounds) {
        return new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromResource(R.drawable.tapride_gray))
                .positionFromBounds(getOverlayBounds(bounds, polygon))
                .clickable(true)
                .zIndex(-1);
    }

    /**
     * Only the full-allow, pickup-only and dropoff-only types are drawn; every other allow type is
     * skipped.
     */
    private boolean shouldShowGeofence(final Geofence geofence) {
        switch (geofence.getAllowType()) {
            case Geofence.GEOFENCE_FULL_ALLOW:
            case Geofence.GEOFENCE_PICKUP_ONLY:
            case Geofence.GEOFENCE_DROPOFF_ONLY:
                return true;
            default:
                return false;
        }
    }

    /**
     * The base colour's own alpha is thrown away, and only its red, green and blue parts are kept.
     */
    private int getColorWithAlpha(final int alpha, final int baseColor) {
        final int red = Color.red(baseColor);
        final int green = Color.green(baseColor);
        final int blue = Color.blue(baseColor);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Each shape is removed from the map before the lists are emptied, so no drawn shape loses its
     * reference while still visible.
     */
    private void clearBoundaries() {
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        for (GroundOverlay overlay : polygonOverlays) {
            overlay.remove();
        }
        polygons.clear();
        polygonOverlays.clear();
    }

    /**
     * The radius is 15% of the shorter side of the bounding box. For a box 2000 m wide and 1000 m
     * tall, it is 150 m, which gives a 300 m square around the box centre.
     */
    private LatLngBounds getOverlayBounds(final LatLngBounds polygonBounds, final Polygon polygon) {
        LatLng northWest = getNorthWest(polygonBounds);
        // The top edge gives the east-west width, and the west edge gives the north-south height.
        double northWestToNorthEastDistance = SphericalUtil.computeDistanceBetween(northWest, polygonBounds.northeast);
        double northWestToSouthWestDistance = SphericalUtil.computeDistanceBetween(northWest, polygonBounds.southwest);
        double smallestSide = Math.min(northWestToNorthEastDistance, northWestToSouthWestDistance);
        double radius = smallestSide * 0.15;

        LatLng center = polygonBounds.getCenter();
        LatLngBounds overlayBounds = getBoundsAroundPoint(center, radius);

        // The centred square is used when all its corners fall inside the polygon, which covers
        // the usual case for convex shapes.
        if (areBoundsInsidePolygon(overlayBounds, polygon)) {
            return overlayBounds;
        }

        // Next, it tries 8 steps outward at the same radius. Failing that, it tries 20 finer steps
        // at half the radius, 75 m in the example.
        LatLngBounds smallerBounds = findOptimalBoundsForPolygon(polygon, center, northWestToNorthEastDistance, northWestToSouthWestDistance, radius, 8);
        if (smallerBounds != null) {
            return smallerBounds;
        }

        smallerBounds = findOptimalBoundsForPolygon(polygon, center, northWestToNorthEastDistance, northWestToSouthWestDistance, radius / 2, 20);
        if (smallerBounds != null) {
            return smallerBounds;
        }
        // If nothing fits, it falls back to the centred square even though that square is not
        // wholly inside the polygon.
        return overlayBounds;
    }

    /**
     * Walks outward from the centre in pointsCount steps and tests north, east, south and west at
     * each step, returning the first square that fits. It returns null when none fits.
     */
    private LatLngBounds findOptimalBoundsForPolygon(final Polygon polygon,
                                                     final LatLng center,
                                                     final double northWestToNorthEastDistance,
                                                     final double northWestToSouthWestDistance,
                                                     final double radius,
                                                     final int pointsCount) {
        double shortestDistancePoint = northWestToNorthEastDistance;
        double longestDistancePoint = northWestToSouthWestDistance;

        // North-south steps are the box height divided by pointsCount, and east-west steps are the
        // width divided by it. For a 2000 m by 1000 m box with 8 steps, that is 125 m north/south
        // and 250 m east/west, reaching a full height and a full width from the centre.
        double longestDistanceMeters = longestDistancePoint / pointsCount;
        double shortestDistanceMeters = shortestDistancePoint / pointsCount;

        for (int i = 1; i <= pointsCount; i++) {
            // computeOffset takes a distance in metres and a heading in degrees clockwise from
            // north: 0 is north, 90 east, 180 south and 270 west.
            LatLng upperPoint = SphericalUtil.computeOffset(center, longestDistanceMeters * i, 0);
            LatLngBounds upperBounds = getBoundsAroundPoint(upperPoint, radius);
            if (areBoundsInsidePolygon(upperBounds, polygon)) {
                return upperBounds;
            }

            LatLng rightPoint = SphericalUtil.computeOffset(center, shortestDistanceMeters * i, 90);
            LatLngBounds rightBounds = getBoundsAroundPoint(rightPoint, radius);
            if (areBoundsInsidePolygon(rightBounds, polygon)) {
                return rightBounds;
            }

            LatLng lowerPoint = SphericalUtil.computeOffset(center, longestDistanceMeters * i, 180);
            LatLngBounds lowerBounds = getBoundsAroundPoint(lowerPoint, radius);
            if (areBoundsInsidePolygon(lowerBounds, polygon)) {
                return lowerBounds;
            }

            LatLng leftPoint = SphericalUtil.computeOffset(center, shortestDistanceMeters * i, 270);
            LatLngBounds leftBounds = getBoundsAroundPoint(leftPoint, radius);
            if (areBoundsInsidePolygon(leftBounds, polygon)) {
                return leftBounds;
            }
        }

        return null;
    }

    /**
     * Tests only the four corners, each with geodesic edges. A square counts as inside when every
     * corner is within the polygon.
     */
    private boolean areBoundsInsidePolygon(final LatLngBounds overlayBounds, final Polygon polygon) {
        return PolyUtil.containsLocation(overlayBounds.northeast, polygon.getPoints(), true) &&
                PolyUtil.containsLocation(overlayBounds.southwest, polygon.getPoints(), true) &&
                PolyUtil.containsLocation(getNorthWest(overlayBounds), polygon.getPoints(), true) &&
                PolyUtil.containsLocation(getSouthEast(overlayBounds), polygon.getPoints(), true);
    }

    /**
     * The north-west corner is rebuilt from the north latitude and the west longitude, because
     * LatLngBounds stores only the north-east and south-west corners.
     */
    private LatLng getNorthWest(final LatLngBounds bounds) {
        return new LatLng(bounds.northeast.latitude, bounds.southwest.longitude);

    }

    private LatLng getSouthEast(final LatLngBounds bounds) {
        return new LatLng(bounds.southwest.latitude, bounds.northeast.longitude);
    }

    /**
     * Builds the box around the points radius metres to the north, east, south and west. The
     * result spans about 2 × radius in each direction.
     */
    private LatLngBounds getBoundsAroundPoint(final LatLng point, final double radius) {
        return new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(point, radius, 0))
                .include(SphericalUtil.computeOffset(point, radius, 90))
                .include(SphericalUtil.computeOffset(point, radius, 180))
                .include(SphericalUtil.computeOffset(point, radius, 270))
                .build();
    }
}
