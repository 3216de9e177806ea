/*
 * Draws routes and stop markers on a GoogleMap and moves its camera. Route paths arrive as flat
 * lists of alternating latitude and longitude values, which are paired into LatLng points. The
 * zoom methods fit the camera to a set of points, and zoomMapToPathWithSystem falls back to a bus
 * system's center when a path yields none. All methods are static and keep no state.
 */
package com.pelvitro.iu.helpers;

import com.pelvitro.iu.R;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.collect.Lists;

import java.util.List;

public class MapHelper {
    public static void addRouteToMap(GoogleMap googleMap, Route route) {

        List<Double> path = route.path;
        PolylineOptions options = new PolylineOptions();

        // Steps by two so each pass reads a latitude at i and its longitude at i+1; for example,
        // [40.1, -3.7, 40.2, -3.8] gives two points.
        for (int i = 0; i < path.size(); i += 2) {
            if(i+1 == path.size())  {//last point
                return;
            }
            Double lat = path.get(i);
            Double lon = path.get(i + 1);
            options.add(new LatLng(lat, lon));
        }
        options.width(10).color(route.makeColor());
        googleMap.addPolyline(options);
    }

    public static void zoomMapToLatLngs(GoogleMap googleMap, List<LatLng> latLngList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // An empty builder cannot build bounds, so with no points the camera is left where it is.
        if (latLngList.isEmpty()) {
            return;
        }

        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }

        // Padding is in pixels and keeps edge points away from the map border.
        int padding = 82;
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    public static void zoomMapToPathWithSystem(GoogleMap googleMap, List<Double> path,
                                               BusSystem busSystem, int padding) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> latLngList = getLatLngFromPath(path);

        // With no path points the bounds hold only the system's center, so the camera centers on
        // that single point.
        if (latLngList.isEmpty()) {
            builder.include(new LatLng(busSystem.lat, busSystem.lon));
        }

        for (LatLng latLng : latLngList) {
            builder.include(latLng);
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                padding));
    }

    public static List<LatLng> getLatLngFromPath(List<Double> path) {
        List<LatLng> latLngList = Lists.newArrayList();
        for (int i = 0; i < path.size(); i += 2) {
            // An odd trailing value has no partner and is dropped; for example, five values give
            // two points.
            if(i+1 == path.size())  {//last point
                break;
            }
            Double lat = path.get(i);
            Double lon = path.get(i + 1);
            latLngList.add(new LatLng(lat, lon));
        }
        return latLngList;
    }

    public static void addBusStopsToMap(GoogleMap googleMap, List<Stop> busStops) {
        for (Stop stop : busStops) {
            MarkerOptions options = new MarkerOptions();
            // Anchor (0.5, 0.5) places the icon's center, rather than its bottom edge, on the
            // stop's position.
            options.position(new LatLng(stop.lat, stop.lon))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker))
                    .anchor(0.5f, 0.5f)
                    .draggable(false);
            googleMap.addMarker(options);
        }
    }

    public static void moveToSystem(GoogleMap googleMap, BusSystem foundCurrentSystem) {
        // Moves instantly rather than animating, and centers on the system at zoom level 13.
        int zoom = 13;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(foundCurrentSystem.lat, foundCurrentSystem.lon),
                zoom));
    }

}
