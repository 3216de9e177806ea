/*
 * Keeps the route polylines it has drawn so that each new batch replaces the previous one. Both
 * addRoutesToMap overloads first remove the earlier lines, then draw each route and record the
 * result.
 */
package com.pelvitro.iu.helpers;

import com.pelvitro.iu.model.Route;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RouteHelper {
    /**
     * Holds the lines from the most recent batch; an entry is null for a route that returned no
     * line.
     */
    private List<Polyline> polylines = Lists.newArrayList();

    @Inject public RouteHelper() {
    }

    public void addRoutesToMap(GoogleMap googleMap, List<Route> selectedRoutes) {
        clearRoutes();
        for (Route route : selectedRoutes) {
            polylines.add(addRouteToMap(googleMap, route));
        }
    }

    public void addRoutesToMap(GoogleMap googleMap,  Map<Integer, Route> selectedRoutesMap) {
        clearRoutes();
        // Keys are ignored, and routes are drawn in the map's iteration order.
        for(Map.Entry<Integer,Route> entry : selectedRoutesMap.entrySet()) {
            Route route =  entry.getValue();
            polylines.add(addRouteToMap(googleMap, route));
        }
    }

    private void clearRoutes() {
        for (Polyline polyline:polylines) {
            // routes with an odd-length path were never drawn
            if (polyline != null) {
                polyline.remove();
            }
        }
        // Emptying the list after removal keeps a later call from removing the same lines twice.
        polylines.clear();
    }


    private Polyline addRouteToMap(GoogleMap googleMap, Route route) {
        List<Double> path = route.path;
        PolylineOptions options = new PolylineOptions();

        // Pairs alternating latitude and longitude values into points.
        for (int i = 0; i < path.size(); i += 2) {
            if(i+1 == path.size())  {//last point
                return null;
            }
            Double lat = path.get(i);
            Double lon = path.get(i + 1);
            options.add(new LatLng(lat, lon));
        }
        options.width(10).color(route.makeColor());
        return googleMap.addPolyline(options);
    }

}
