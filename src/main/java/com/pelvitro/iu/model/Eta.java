/*
 * Wraps a list of per-route entries and groups them by Route model for lookup.
 */
package com.pelvitro.iu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Eta implements Serializable {

    public List<EtaChild> etas;

    public Eta(List<EtaChild> etas) {
        this.etas = etas;
    }

    /**
     * Looks up each entry's route id in the given map, drops ids the map lacks, and appends the
     * rest in input order. For example, etas [(3,5),(7,2),(3,9)] with only id 3 known gives
     * {route3: [(3,5),(3,9)]}. etas must be non-null.
     */
    public Map<Route, List<EtaChild>> asMap(Map<Integer, Route> routeIdToRouteModelHashMap) {
        HashMap<Route, List<EtaChild>> etaMap = new HashMap<>();
        for (EtaChild etaChild : etas) {
            Route byId = routeIdToRouteModelHashMap.get(etaChild.route);
            if (byId == null) {
                continue;
            }
            if (!etaMap.containsKey(byId)) {
                etaMap.put(byId, new ArrayList<EtaChild>());
            }

            etaMap.get(byId).add(etaChild);
        }
        return etaMap;
    }

    @Override
    public String toString() {
        return "Eta{" + "etas=" + etas + '}';
    }
}
