/*
 * Turns a bus's heading and load into short display labels using fixed buckets.
 */
package com.pelvitro.iu.map;

import com.pelvitro.iu.model.Bus;

import javax.annotation.Nonnull;

public class MapFragmentHelper {


    /**
     * Each compass point covers a 45-degree sector centred on it, so 90 falls into the E branch
     * and 350 into N. The first test also catches negative values and values of 360 or more,
     * mapping them to N.
     */
    static String getDirectionForDisplay(@Nonnull Bus bus) {
        String dirs = "N/A";
        if (bus.heading >= 337.5 || bus.heading < 22.5) {
            dirs = "N";
        }
        else if (bus.heading < 67.5) {
            dirs = "NE";
        }
        else if (bus.heading < 112.5) {
            dirs = "E";
        }
        else if (bus.heading < 157.5) {
            dirs = "SE";
        }
        else if (bus.heading < 202.5) {
            dirs = "S";
        }
        else if (bus.heading < 247.5) {
            dirs = "SW";
        }
        else if (bus.heading < 292.5) {
            dirs = "W";
        }
        else if (bus.heading < 337.5) {
            dirs = "NW";
        }
        return dirs;
    }

    /**
     * A capacity of zero skips the division and yields "-". Otherwise the load-to-capacity ratio
     * picks a coarse label: 0.6 gives "60%", 0.92 gives "95%" and 0.97 gives "100%".
     */
    static String getLoadForDisplay(@Nonnull Bus bus) {
        String loads = "-";
        if (bus.capacity != 0) {
            double percent = bus.load / bus.capacity;
            if (percent < 0.1) {
                loads = "0%";
            }
            else if (percent < 0.3) {
                loads = "20%";
            }
            else if (percent < 0.5) {
                loads = "40%";
            }
            else if (percent < 0.7) {
                loads = "60%";
            }
            else if (percent < 0.9) {
                loads = "80%";
            }
            else if (percent < 0.95) {
                loads = "95%";
            }
            else {
                loads = "100%";
            }
        }
        return loads;
    }
}
