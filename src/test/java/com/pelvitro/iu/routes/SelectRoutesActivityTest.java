/*
 * Drives the route selection screen under Robolectric: opening it from the map's drawer, toggling
 * route switches, using Show all and Show none, saving, and tapping a row. Each test first calls
 * StandIns.server() and marks onboarding as shown in the app's UserPreferences, which the
 * assertions later read back to see what Save stored. The title Routes (N selected) is read as the
 * running count of switched-on routes. The helpers turn on-screen state into values the settle
 * conditions can check: the title text, the switch in a named row, and the number of buses drawn
 * on the map.
 */
package com.pelvitro.iu.routes;

import static com.pelvitro.iu.testing.Screens.settle;
import static com.pelvitro.iu.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.details.RouteDetailsActivityNew;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.testing.Screens;
import com.pelvitro.iu.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class SelectRoutesActivityTest {

    /**
     * Read from the application's component, so the test can see what the screen saved.
     */
    private UserPreferences preferences;

    @Before
    public void setUp() {
        StandIns.server();
        preferences = MainApplication.getAppComponent(RuntimeEnvironment.getApplication()).userPreferences();
        // Set before any activity is built, since each test starts MainActivity or
        // SelectRoutesActivity right away.
        preferences.setWasOnboardingShown();
    }

    @Test
    public void savedSelectionIsWhatTheMapShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View map = main.findViewById(R.id.map);
        // The map must show four buses before the selection changes.
        settle(() -> busesOnMap(map) == 4);

        main.findViewById(R.id.drawer_routes).performClick();
        // The drawer item only records the intent for SelectRoutesActivity, so the screen is built
        // from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SelectRoutesActivity routes = Robolectric.buildActivity(SelectRoutesActivity.class, intent).setup().get();
        settle(() -> switchOf(routes, "North Side") != null && switchOf(routes, "North Side").isChecked());

        // Show none and then North Side leave exactly one route, id 102, selected.
        routes.findViewById(R.id.show_none).performClick();
        settle(() -> "Routes (0 selected)".equals(title(routes)));
        switchOf(routes, "North Side").performClick();
        settle(() -> "Routes (1 selected)".equals(title(routes)));
        routes.findViewById(R.id.routes_save).performClick();
        // Save finishes the screen, and the stored list and the map are checked only after that.
        settle(routes::isFinishing);

        assertEquals(Arrays.asList(102), preferences.getRoutes());
        // Bus 2101 is North Side's only bus.
        settle(() -> busesOnMap(map) == 1);
    }

    @Test
    public void rowTapOpensTheRoutesDetails() {
        SelectRoutesActivity routes = Robolectric.buildActivity(SelectRoutesActivity.class).setup().get();
        settle(() -> text(routes.findViewById(R.id.routes_recycler_view), "Campus Express") != null);

        ((View) text(routes.findViewById(R.id.routes_recycler_view), "Campus Express").getParent()).performClick();

        // A tap anywhere in the row, which is the name's parent, starts the details screen with
        // the tapped Route as a serializable extra; Campus Express is id 103.
        Intent next = shadowOf(routes).getNextStartedActivity();
        assertEquals(RouteDetailsActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals(103, ((Route) next.getSerializableExtra("EXTRA_ROUTE")).id);
    }

    @Test
    public void startsFromTheSavedSelectionAndShowAllOrNoneSwitchEveryRoute() {
        // The saved list holds 101 and 103, which exist, and 999, which does not.
        preferences.saveRoutes(Arrays.asList(101, 103, 999), false);
        ActivityController<SelectRoutesActivity> controller =
                Robolectric.buildActivity(SelectRoutesActivity.class).setup();
        SelectRoutesActivity routes = controller.get();
        settle(() -> switchOf(routes, "Campus Express") != null && switchOf(routes, "Campus Express").isChecked());
        assertTrue(switchOf(routes, "Downtown Loop").isChecked());
        assertFalse(switchOf(routes, "North Side").isChecked());
        // The id of a route that the system no longer has is not counted.
        assertEquals("Routes (2 selected)", title(routes));

        // A switch turned off and on again is counted once.
        switchOf(routes, "Downtown Loop").performClick();
        settle(() -> "Routes (1 selected)".equals(title(routes)));
        switchOf(routes, "Downtown Loop").performClick();
        settle(() -> "Routes (2 selected)".equals(title(routes)));

        routes.findViewById(R.id.show_none).performClick();
        settle(() -> "Routes (0 selected)".equals(title(routes)));
        for (String name : new String[]{"Downtown Loop", "North Side", "Campus Express"}) {
            assertFalse(name, switchOf(routes, name).isChecked());
        }

        routes.findViewById(R.id.show_all).performClick();
        settle(() -> "Routes (3 selected)".equals(title(routes)));
        for (String name : new String[]{"Downtown Loop", "North Side", "Campus Express"}) {
            assertTrue(name, switchOf(routes, name).isChecked());
        }

        // Unsaved changes survive the routes being loaded again (the system picked again) and the
        // screen being recreated; nothing is stored until Save.
        switchOf(routes, "North Side").performClick();
        settle(() -> "Routes (2 selected)".equals(title(routes)));
        // Counts each delivery of all routes from the DAO; setting the system to the value it
        // already has must bring the count to 2 before the title is checked.
        AtomicInteger loads = new AtomicInteger();
        Subscription counting = MainApplication.getAppComponent(RuntimeEnvironment.getApplication())
                .selectRoutesDao().getAllRoutes().subscribe(loaded -> loads.incrementAndGet());
        preferences.setSystem(preferences.getSystem());
        settle(() -> loads.get() == 2);
        settle(() -> true);
        // Unsubscribed so the counter stops at the end of this check.
        counting.unsubscribe();
        assertEquals("Routes (2 selected)", title(routes));
        assertFalse(switchOf(routes, "North Side").isChecked());
        // recreate() builds a new activity instance, so the switches are looked up again on it.
        controller.recreate();
        SelectRoutesActivity recreated = controller.get();
        settle(() -> switchOf(recreated, "North Side") != null && "Routes (2 selected)".equals(title(recreated)));
        assertFalse(switchOf(recreated, "North Side").isChecked());
        // Nothing was saved yet, so the stored list, 999 included, is unchanged.
        assertEquals(Arrays.asList(101, 103, 999), preferences.getRoutes());

        recreated.findViewById(R.id.show_all).performClick();
        settle(() -> "Routes (3 selected)".equals(title(recreated)));
        recreated.findViewById(R.id.routes_save).performClick();
        settle(recreated::isFinishing);
        // Saving after Show all stores only the three existing ids, so 999 is gone and the list
        // reads as all routes.
        assertEquals(3, preferences.getRoutes().size());
        assertTrue(preferences.checkIfAllRoutesObservable().toBlocking().first());
    }

    private static String title(SelectRoutesActivity routes) {
        return ((TextView) routes.findViewById(R.id.routes_title)).getText().toString();
    }

    private static SwitchCompat switchOf(SelectRoutesActivity routes, String routeName) {
        RecyclerView list = routes.findViewById(R.id.routes_recycler_view);
        TextView name = text(list, routeName);
        // Returns null until the named row is on screen, so settle conditions can check for it;
        // the switch is taken from the same row as the name.
        return name == null ? null : ((View) name.getParent()).findViewById(R.id.route_switch);
    }

    /** Each bus is drawn as two markers at its place (icon and pin); each stop as one. */
    private static int busesOnMap(View map) {
        // Markers are grouped by exact position, and each group adds count / 2: a bus's two
        // markers give 2 / 2 = 1, and a stop alone gives 1 / 2 = 0.
        Map<LatLng, Integer> counts = new HashMap<>();
        List<Marker> markers = Screens.markers(map);
        for (Marker marker : markers) {
            counts.merge(marker.getPosition(), 1, Integer::sum);
        }
        int buses = 0;
        for (int count : counts.values()) {
            buses += count / 2;
        }
        return buses;
    }
}
