/*
 * Checks, with plain JUnit, three rules behind the map screen: how ETAs are ordered and worded,
 * how a bus's heading and load become card text, and when zoom changes turn stop markers on or
 * off. The two factory helpers build a Route or Bus that varies only the fields under test. The
 * zoom test feeds levels through an RxJava PublishSubject into ZoomHelper and records what comes
 * out with a TestSubscriber.
 */
package com.pelvitro.iu.map;

import static org.junit.Assert.assertEquals;

import com.pelvitro.iu.helpers.ZoomHelper;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.EtaChild;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.routes.RoutesHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.observers.TestSubscriber;
import rx.subjects.PublishSubject;

/** The rules the map's stop sheet, bus card and stop markers rest on. */
public class MapRulesTest {

    /**
     * Builds a route whose id also serves as its string id; only the id and name matter to the
     * sort.
     */
    private static Route route(int id, String name) {
        return new Route(name, id, String.valueOf(id), null, "D32F2F", true,
                Collections.<Integer>emptyList(), Collections.<Double>emptyList(), null);
    }

    @Test
    public void etasAreSortedByMinutesThenRouteNameAndShownAsRanges() {
        Map<Integer, Route> routes = new HashMap<>();
        routes.put(1, route(1, "Downtown Loop"));
        routes.put(2, route(2, "Campus Express"));
        List<EtaChild> etas = new ArrayList<>(Arrays.asList(
                new EtaChild(1, 7), new EtaChild(1, 3), new EtaChild(2, 7), new EtaChild(2, 1)));

        // Sorting is in place, so etas must be a mutable list; ties on minutes fall back to the
        // name looked up in routes, which puts route 2, Campus Express, before route 1, Downtown
        // Loop, at 7 minutes.
        RoutesHelper.sortEtasByAvg(etas, routes);

        List<String> order = new ArrayList<>();
        for (EtaChild eta : etas) {
            order.add(eta.route + ":" + RoutesHelper.avgToString(eta.avg));
        }
        // An average of 1 and one of 0 both read as Arriving, while 3 and 7 read as the one-minute
        // ranges 3-4 and 7-8.
        assertEquals(Arrays.asList("2:Arriving", "1:3-4 min", "2:7-8 min", "1:7-8 min"), order);
        assertEquals("Arriving", RoutesHelper.avgToString(0));
    }

    private static Bus bus(int heading, double capacity, double load) {
        return new Bus(1, 0, "1101", 0, 0, 101, 0, capacity, load, heading, null, "bus");
    }

    @Test
    public void busCardHeadingAndLoadBuckets() {
        // Headings either side of 0, such as 350 and 10, both read N, while 337 already falls in
        // NW.
        assertEquals("N", MapFragmentHelper.getDirectionForDisplay(bus(350, 0, 0)));
        assertEquals("N", MapFragmentHelper.getDirectionForDisplay(bus(10, 0, 0)));
        assertEquals("NE", MapFragmentHelper.getDirectionForDisplay(bus(45, 0, 0)));
        assertEquals("SW", MapFragmentHelper.getDirectionForDisplay(bus(225, 0, 0)));
        assertEquals("NW", MapFragmentHelper.getDirectionForDisplay(bus(337, 0, 0)));

        // Zero capacity shows a dash; otherwise the load is read as a share of capacity, so 25 of
        // 40 (62.5%) reads 60%, 37 of 40 (92.5%) reads 95%, 3 of 40 reads 0%, and 50 of 40 is held
        // at 100%.
        assertEquals("-", MapFragmentHelper.getLoadForDisplay(bus(0, 0, 5)));
        assertEquals("0%", MapFragmentHelper.getLoadForDisplay(bus(0, 40, 3)));
        assertEquals("60%", MapFragmentHelper.getLoadForDisplay(bus(0, 40, 25)));
        assertEquals("95%", MapFragmentHelper.getLoadForDisplay(bus(0, 40, 37)));
        assertEquals("100%", MapFragmentHelper.getLoadForDisplay(bus(0, 40, 50)));
    }

    @Test
    public void zoomTellsOnlyWhenItCrossesTheStopMarkerThreshold() {
        PublishSubject<Float> zoom = PublishSubject.create();
        TestSubscriber<Boolean> shown = new TestSubscriber<>();
        ZoomHelper.getZoomObservable(zoom).subscribe(shown);

        // The first level, 13, emits false; 15 turns markers on, 14.9 turns them off and 15 turns
        // them on again, while 14, 16 and 10 stay on the same side of the threshold and emit
        // nothing.
        for (float level : new float[]{13f, 14f, 15f, 16f, 14.9f, 10f, 15f}) {
            zoom.onNext(level);
        }

        shown.assertValues(false, true, false, true);
    }
}
