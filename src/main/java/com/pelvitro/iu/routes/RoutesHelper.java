/*
 * Static helpers for route data: collecting route ids, turning an average wait in minutes into
 * display text, and sorting arrival estimates.
 */
package com.pelvitro.iu.routes;

import com.pelvitro.iu.model.EtaChild;
import com.pelvitro.iu.model.Route;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class RoutesHelper {

    private static final String ARRIVING = "Arriving";

    /**
     * Returns the ids in list order and keeps duplicates. An empty list gives an empty result.
     */
    public static List<Integer> getAllRoutesIds(List<Route> routeList) {
        final List<Integer> routeIds = Lists.newArrayList();
        for (Route route : routeList) {
            routeIds.add(route.id);
        }
        return routeIds;
    }

    @Nonnull
    public static String avgToString(Integer avg) {
        if (avg <= 1) {
            return ARRIVING;
        } else {
            return avg + "-" + (avg + 1) + " min";
        }
    }

    /**
     * Sorts in place, ascending by avg. Ties are broken by route name, and entries whose route is
     * absent from the map or has no name come before named ones.
     */
    public static void sortEtasByAvg(List<EtaChild> children, final Map<Integer, Route> routesMap) {
        Collections.sort(children, new Comparator<EtaChild>() {
            @Override
            public int compare(EtaChild o1, EtaChild o2) {
                int avgcomp = Integer.valueOf(o1.avg).compareTo(Integer.valueOf(o2.avg));
                if (avgcomp != 0) {
                    return avgcomp;
                } else {
                    Route route = routesMap.get(o1.route);
                    if (route == null || route.name == null) {
                        // When both routes are missing, the two count as equal.
                        Route route1 = routesMap.get(o2.route);
                        return route1 == null || route1.name == null ? 0 : -1;
                    } else {
                        Route route1 = routesMap.get(o2.route);
                        if (route1 == null || route1.name == null) {
                            return 1;
                        } else {
                            return route.name.compareTo(route1.name);
                        }
                    }
                }
            }
        });
    }
}
