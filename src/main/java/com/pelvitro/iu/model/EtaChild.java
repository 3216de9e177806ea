/*
 * Immutable pair of a route id, which Eta.asMap matches against its id-to-Route map, and an int
 * avg value.
 */
package com.pelvitro.iu.model;

import java.io.Serializable;

public class EtaChild implements Serializable {
    public final int route;
    public final int avg;

    public EtaChild(int route, int avg) {
        this.route = route;
        this.avg = avg;
    }

    @Override
    public String toString() {
        return "EtaChild{" +
                "route=" + route +
                ", avg=" + avg +
                '}';
    }
}
