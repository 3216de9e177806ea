/*
 * Robolectric tests of the route details screen, each built from the intent that tapping a row on
 * SelectRoutesActivity starts. They check the route's title, its stop list and its map markers,
 * then the bottom sheet opened by tapping a stop. The sheet lets a user like the stop, start a
 * stop alert or switch to the opposite stop. They also check that the schedule and bell buttons
 * start the web view and a route alert. Asynchronous loading is handled with Screens.settle
 * conditions.
 */
package com.pelvitro.iu.details;

import static com.pelvitro.iu.testing.Screens.settle;
import static com.pelvitro.iu.testing.Screens.shownTexts;
import static com.pelvitro.iu.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.alert.AlertChooseActivityNew;
import com.pelvitro.iu.routes.SelectRoutesActivity;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.testing.Screens;
import com.pelvitro.iu.testing.StandIns;
import com.pelvitro.iu.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RouteDetailsActivityNewTest {

    private UserPreferences preferences;

    @Before
    public void setUp() {
        StandIns.server();
        // The application's preferences, read back to check which stops were liked.
        preferences = MainApplication.getAppComponent(RuntimeEnvironment.getApplication()).userPreferences();
    }

    @Test
    public void showsTheRoutesStopsAndAStopsSheetWithItsEtas() {
        RouteDetailsActivityNew details = Robolectric.buildActivity(RouteDetailsActivityNew.class,
                routeIntent("Downtown Loop")).setup().get();
        View stops = details.findViewById(R.id.route_details_recycler_view);
        // The list is complete once exactly four texts are shown.
        settle(() -> shownTexts(stops).size() == 4);

        assertEquals("Downtown Loop", ((TextView) details.findViewById(R.id.route_details_title)).getText().toString());
        assertEquals(Arrays.asList("Transit Center", "Main St & 4th St", "Riverside Center", "State St & 7th St"),
                shownTexts(stops));
        // The route's map: its four stops and its two buses (a bus is an icon and a pin).
        View map = details.findViewById(R.id.route_details_map_container);
        // Four stop markers plus two for each of the two buses: 4 + 2 * 2 = 8.
        settle(() -> Screens.markers(map).size() == 4 + 2 * 2);

        ((View) text(stops, "Riverside Center").getParent()).performClick();
        // The row holding the stop name is tapped; the sheet is found by its tag and counts as
        // loaded once it shows a 3.
        settle(() -> sheet(details) != null && sheet(details).getView() != null
                && shownTexts(sheet(details).getView()).contains("3"));
        View sheet = sheet(details).getView();
        assertTrue(shownTexts(sheet).toString(), shownTexts(sheet).containsAll(Arrays.asList("Stop: Riverside Center", "1", "3")));
        // a sheet whose data loaded shows no load error
        assertNull(text(sheet(details).getDialog().getWindow().getDecorView(), "Could not load the data. Please try again."));

        sheet.findViewById(R.id.like_stop).performClick();
        settle(() -> !likedStops().isEmpty());
        // The liked stop stored in the preferences has id 2.
        assertEquals(2, likedStops().get(0).id);
        settle(() -> "Stop Riverside Center added to favourites".equals(ShadowToast.getTextOfLatestToast()));

        sheet.findViewById(R.id.alert_stop).performClick();
        Intent stopAlert = shadowOf(details).getNextStartedActivity();
        assertEquals(AlertChooseActivityNew.class.getName(), stopAlert.getComponent().getClassName());
        // A stop alert carries the stop id 2 and extra_is_stop set to 1.
        assertEquals(2, stopAlert.getIntExtra("extra_id", -1));
        assertEquals(1, stopAlert.getIntExtra("extra_is_stop", -1));

        // the opposite stop row selects the stop across the street
        RouteDetailsActivityNew northSide = Robolectric.buildActivity(RouteDetailsActivityNew.class,
                routeIntent("North Side")).setup().get();
        // A second route, used for the opposite-stop case.
        View northStops = northSide.findViewById(R.id.route_details_recycler_view);
        settle(() -> text(northStops, "Clinton St Southbound") != null);
        ((View) text(northStops, "Clinton St Southbound").getParent()).performClick();
        settle(() -> sheet(northSide) != null && sheet(northSide).getView() != null
                && sheet(northSide).getView().findViewById(R.id.show_opposite_item) != null);
        // Tapping the opposite item replaces the sheet's stop with the one across the street.
        sheet(northSide).getView().findViewById(R.id.show_opposite_item).performClick();
        settle(() -> text(sheet(northSide).getView(), "Stop: Clinton St Northbound") != null);
    }

    @Test
    public void scheduleOpensTheWebViewAndTheBellTheRoutesAlert() {
        RouteDetailsActivityNew details = Robolectric.buildActivity(RouteDetailsActivityNew.class,
                routeIntent("Campus Express")).setup().get();
        View schedule = details.findViewById(R.id.route_details_schedule);
        View bell = details.findViewById(R.id.route_details_notification);
        // Both controls must be visible before clicking; they appear only after the route has
        // loaded.
        settle(() -> schedule.isShown() && bell.isShown());

        schedule.performClick();
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.transit-agency.example/schedules/3", web.getStringExtra("extra_url"));

        bell.performClick();
        Intent alert = shadowOf(details).getNextStartedActivity();
        assertEquals(AlertChooseActivityNew.class.getName(), alert.getComponent().getClassName());
        // A route alert carries the route's id 103 and extra_is_stop set to 0.
        assertEquals(103, alert.getIntExtra("extra_id", -1));
        assertEquals(0, alert.getIntExtra("extra_is_stop", -1));
    }

    /** The intent the routes screen starts details with when the route's row is tapped. */
    private static Intent routeIntent(String routeName) {
        // A new routes screen is built on each call, and the route's row, the parent of its name
        // text, is tapped.
        SelectRoutesActivity routes = Robolectric.buildActivity(SelectRoutesActivity.class).setup().get();
        View list = routes.findViewById(R.id.routes_recycler_view);
        settle(() -> text(list, routeName) != null);
        ((View) text(list, routeName).getParent()).performClick();
        // The intent, not an activity, is returned, so the caller builds the details screen
        // itself.
        return shadowOf(routes).getNextStartedActivity();
    }

    private java.util.List<com.pelvitro.iu.model.Stop> likedStops() {
        // Current value of the liked-stops observable, read synchronously.
        return preferences.getLikedStopsObservable().toBlocking().first();
    }

    private static DialogFragment sheet(RouteDetailsActivityNew details) {
        // Null until the stop sheet has been added under the tag bottomSheet.
        return (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("bottomSheet");
    }
}
