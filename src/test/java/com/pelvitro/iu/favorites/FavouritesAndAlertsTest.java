/*
 * Drives the favourite stops screen, the alert creation flow and the my alerts screen under
 * Robolectric, against the server that StandIns.server() returns. It also has two checks that skip
 * the UI: the favourite toggle on FavouritesDao and the time-window rule in CreateAlertPresenter.
 * The framework never launches activities here: each test captures the intent a click started,
 * builds the next activity from it with Robolectric, and hands results back with receiveResult.
 * Asynchronous work is awaited by polling with StandIns.waitUntil or by idle(). Rows are found by
 * the visible text of RecyclerView children, and server state is read and changed over HTTP
 * through alertsOnServer and post.
 */
package com.pelvitro.iu.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.appunite.rx.functions.BothParams;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.alert.AlertChooseActivityNew;
import com.pelvitro.iu.alerts.AlertsActivity;
import com.pelvitro.iu.alerts.AlertsDao;
import com.pelvitro.iu.alerts.CreateAlertActivity;
import com.pelvitro.iu.alerts.CreateAlertPresenter;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.map.AccessibilityTimePicker;
import com.pelvitro.iu.map.MapFragment;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.model.request.RegisterPartialRequest;
import com.pelvitro.iu.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Jobs 10-12: favourite stops, creating an alert, my alerts; with the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesAndAlertsTest {

    /**
     * Taken from the Robolectric application in setUp; the tests reach preferences, DAOs and the
     * accessibility manager through it rather than through the activities.
     */
    private AppComponent app;

    @Before
    public void setUp() {
        // Called before the component is read; the failing-send test calls it again to undo its
        // own proxy change, so it must tolerate repeated calls.
        StandIns.server();
        app = MainApplication.getAppComponent(RuntimeEnvironment.getApplication());
        app.userPreferences().setWasOnboardingShown();
    }

    @Test
    public void favouritesListLikedStopsWithRoutesAndTapOpensTheStopOnTheMap() {
        // Stop ids map to the names the rows show, as the assertions in this file require: 1 is
        // Main St & 4th St, 2 Riverside Center, 3 State St & 7th St, 4 Transit Center, 5 North
        // Side Plaza, 8 University Campus.
        final Map<Integer, Stop> stops = stops();
        app.userPreferences().addStopToFavourite(stops.get(1));
        app.userPreferences().addStopToFavourite(stops.get(8));

        final MainActivity main = startMain();
        // The drawer item must start the favourites screen for a result with the map's request
        // code; that result is later fed back to MainActivity by hand.
        final ShadowActivity.IntentForResult opened = openFromDrawer(main, R.id.drawer_favourites);
        assertEquals(MapFragment.REQUEST_CODE_FAVORITES_ACTIVITY, opened.requestCode);
        // Robolectric does not launch started activities, so the screen is built from the captured
        // intent.
        final FavouritesStopsActivityNew favourites = Robolectric
                .buildActivity(FavouritesStopsActivityNew.class, opened.intent).setup().get();

        // Each row shows a stop name and its route names; stop 1 lists only Downtown Loop, stop 8
        // only Campus Express.
        final View row = waitForRow(favourites, R.id.favourites_recycler_view, "Main St & 4th St");
        assertEquals("Downtown Loop", text(row, R.id.stop_routes));
        assertEquals("Campus Express", text(waitForRow(favourites, R.id.favourites_recycler_view, "University Campus"), R.id.stop_routes));

        // Outside delete mode a row tap picks the stop: the screen finishes with RESULT_OK and a
        // result intent.
        row.performClick();
        StandIns.waitUntil(favourites::isFinishing);
        final ShadowActivity result = shadowOf(favourites);
        assertEquals(Activity.RESULT_OK, result.getResultCode());

        // Delivering the result to MainActivity by hand replaces the platform's own delivery; the
        // map must then open the sheet for stop 1, whose header is "Stop: " plus the stop name.
        shadowOf(main).receiveResult(opened.intent, result.getResultCode(), result.getResultIntent());
        final View map = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        StandIns.waitUntil(() -> textShown(map, "Stop: Main St & 4th St"));
    }

    @Test
    public void favouritesDeleteModeTogglesTheSelectionAndRemovesTheCheckedStops() {
        final Map<Integer, Stop> stops = stops();
        // Three favourites, so that two can end up ticked, and after one is deleted two remain.
        app.userPreferences().addStopToFavourite(stops.get(1));
        app.userPreferences().addStopToFavourite(stops.get(2));
        app.userPreferences().addStopToFavourite(stops.get(3));

        final FavouritesStopsActivityNew favourites = Robolectric
                .buildActivity(FavouritesStopsActivityNew.class, openFromDrawer(startMain(), R.id.drawer_favourites).intent)
                .setup().get();
        waitForRow(favourites, R.id.favourites_recycler_view, "State St & 7th St");
        // The title doubles as the selection counter in delete mode and reads Favourite stops
        // outside it.
        final TextView title = favourites.findViewById(R.id.favourites_title);

        // The remove icon enters delete mode, which shows the delete button.
        favourites.findViewById(R.id.favourites_remove_icon).performClick();
        idle();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.favourites_delete_button).getVisibility());
        // A row tap and a checkbox tap both toggle; a second tap unticks.
        waitForRow(favourites, R.id.favourites_recycler_view, "Main St & 4th St").performClick();
        waitForRow(favourites, R.id.favourites_recycler_view, "Riverside Center").findViewById(R.id.stop_delete_check).performClick();
        // Two taps on the same row tick then untick it, so only Main St & 4th St and Riverside
        // Center stay ticked: 2 selected.
        waitForRow(favourites, R.id.favourites_recycler_view, "State St & 7th St").performClick();
        waitForRow(favourites, R.id.favourites_recycler_view, "State St & 7th St").performClick();
        idle();
        assertEquals("2 selected", title.getText().toString());

        // Back in delete mode leaves it and clears the selection instead of closing.
        favourites.onBackPressed();
        idle();
        assertFalse(favourites.isFinishing());
        assertEquals("Favourite stops", title.getText().toString());
        // Re-entering delete mode shows 0 selected, which proves that back cleared the two ticks
        // rather than only hiding them.
        favourites.findViewById(R.id.favourites_remove_icon).performClick();
        idle();
        assertEquals("0 selected", title.getText().toString());

        // With only Riverside Center (stop 2) ticked, delete must leave stops 1 and 3 in the
        // preferences.
        waitForRow(favourites, R.id.favourites_recycler_view, "Riverside Center").performClick();
        favourites.findViewById(R.id.favourites_delete_button).performClick();
        // The preference store changes asynchronously, so the count is polled before the test
        // checks which id went.
        StandIns.waitUntil(() -> likedIds().size() == 2);
        assertFalse(likedIds().contains(2));
        // The list redraws after the store changes; both conditions are awaited, so a list that is
        // merely empty or still stale fails.
        StandIns.waitUntil(() -> rowWith(favourites, R.id.favourites_recycler_view, "Riverside Center") == null
                && rowWith(favourites, R.id.favourites_recycler_view, "Main St & 4th St") != null);
        // A completed delete leaves delete mode, which hides the button.
        assertEquals(View.GONE, favourites.findViewById(R.id.favourites_delete_button).getVisibility());
    }

    @Test
    public void likeTogglesAStopInAndOutOfTheFavourites() {
        final Stop stop = stops().get(5);
        final FavouritesDao dao = app.favouritesDao();

        // toBlocking().first() waits for the toggle's first emission, so the preference change has
        // happened before likedIds reads it.
        dao.getAddOrRemoveStop().invoke(stop).toBlocking().first();
        assertEquals(List.of(5), likedIds());
        // Invoking the same function again with the same stop removes it, leaving the list empty.
        dao.getAddOrRemoveStop().invoke(stop).toBlocking().first();
        assertTrue(likedIds().isEmpty());
    }

    @Test
    public void alertFromAStopIsRegisteredForThisDeviceAndTheChooserCloses() throws Exception {
        // The bell on a stop's sheet on the map: the routes of stop 4.
        final MainActivity main = startMain();
        final Stop stop = stops().get(4);
        final View map = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        // Markers appear only after stop data loads, so the test polls until a view tagged with a
        // marker at stop 4's coordinates exists.
        StandIns.waitUntil(() -> markerAt(map, stop) != null);
        markerAt(map, stop).performClick();
        StandIns.waitUntil(() -> textShown(map, "Stop: Transit Center"));
        // The bell on the open sheet starts the chooser with a plain start, not for a result, so
        // getNextStartedActivity picks it up.
        map.findViewById(R.id.alert_stop).performClick();
        idle();
        final Intent chooserIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertChooseActivityNew.class.getName(), chooserIntent.getComponent().getClassName());
        final AlertChooseActivityNew chooser = Robolectric.buildActivity(AlertChooseActivityNew.class, chooserIntent)
                .setup().get();
        waitForRow(chooser, R.id.alert_recycler_view, "Downtown Loop");
        // The chooser lists each route of stop 4; picking North Side starts CreateAlertActivity
        // for a result, which the chooser acts on later.
        waitForRow(chooser, R.id.alert_recycler_view, "North Side").performClick();
        idle();
        final ShadowActivity.IntentForResult create = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(CreateAlertActivity.class.getName(), create.intent.getComponent().getClassName());

        final CreateAlertActivity activity = Robolectric.buildActivity(CreateAlertActivity.class, create.intent).setup().get();
        final TimePicker start = activity.findViewById(R.id.create_alert_start_picker);
        final TimePicker end = activity.findViewById(R.id.create_alert_end_picker);
        // A window from 9:30 to 8:15 ends before it starts, so the error text must appear.
        start.setHour(9);
        start.setMinute(30);
        end.setHour(8);
        end.setMinute(15);
        idle();
        assertTrue(textShown(activity.getWindow().getDecorView(), "The start time must be before the end time"));
        // Save does nothing for a flagged window.
        final int registeredBefore = alertsOnServer().size();
        // tap() sends real touch events instead of performClick, so a save button disabled for a
        // flagged window ignores it; the server count is checked only after the next step.
        tap(activity.findViewById(R.id.create_alert_save_button));

        // Only the hour changes: the end becomes 10:15, so the window 9:30 to 10:15 is valid.
        end.setHour(10);
        idle();
        // A send that fails can be sent again, times unchanged.
        try (ServerSocket closed = new ServerSocket(0)) {
            // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
            // HTTP through that proxy port is refused and the save request fails.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        activity.findViewById(R.id.create_alert_save_button).performClick();
        // Waits one second of wall-clock time so the failing request has run before the proxy is
        // restored.
        final long until = System.currentTimeMillis() + 1000;
        StandIns.waitUntil(() -> System.currentTimeMillis() > until);
        // Points the proxy back at the server, undoing the closed port.
        StandIns.server();
        assertFalse(activity.isFinishing());
        // Neither the flagged save nor the failed send may have registered an alert.
        assertEquals(registeredBefore, alertsOnServer().size());
        // The retry reuses the unchanged pickers, so the screen must still accept a save after a
        // failure.
        activity.findViewById(R.id.create_alert_save_button).performClick();
        StandIns.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        assertEquals(registeredBefore + 1, alertsOnServer().size());
        final JsonObject alert = alertsOnServer().get(alertsOnServer().size() - 1).getAsJsonObject();
        // Times reach the server as minutes past midnight: 9 × 60 + 30 = 570 and 10 × 60 + 15 =
        // 615.
        assertEquals(570, alert.get("Start_time").getAsInt());
        assertEquals(615, alert.get("End_time").getAsInt());
        // Route 102 is the North Side row picked in the chooser, and stop 4 is the stop whose bell
        // was tapped.
        assertEquals(102, alert.get("Route").getAsInt());
        assertEquals(4, alert.get("Stop").getAsInt());
        assertEquals("lacrossemtu", alert.get("Agency").getAsString());

        // The create screen's RESULT_OK is handed to the chooser by hand; on it the chooser must
        // close too.
        shadowOf(chooser).receiveResult(create.intent, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void alertTimeWindowMustStartBeforeItEnds() {
        // The presenter is built directly on the app's alerts DAO, with route 101 and stop 1, so
        // no activity is involved.
        final CreateAlertPresenter presenter = new CreateAlertPresenter(app.alertsDao(), new Route("Downtown Loop", 101, "DL", null, "D32F2F", true, List.of(4, 1, 2, 3), List.of(), null), stops().get(1));
        final AtomicReference<Boolean> error = new AtomicReference<>();
        // error holds the latest visibility the presenter emitted; it is read after both of a
        // case's pushes.
        presenter.errorSnackbarVisibility().subscribe(error::set);

        // Equal times count as an error because the start must be strictly earlier: 9:30 to 9:30
        // fails, 9:29 to 9:30 passes, and 10:00 to 9:59 fails across the hour.
        final int[][] cases = {
                // start h, m, end h, m, error (1 = shown)
                {9, 30, 9, 30, 1},
                {9, 29, 9, 30, 0},
                {10, 0, 9, 59, 1},
                {8, 59, 9, 0, 0},
                {9, 45, 10, 5, 0},
        };
        for (int[] c : cases) {
            // Left is pushed, then right, and the check runs after both, so each result reflects
            // the case's full window.
            presenter.getLeftTimeSubject().onNext(BothParams.of(c[0], c[1]));
            presenter.getRightTimeSubject().onNext(BothParams.of(c[2], c[3]));
            // The case's array is the assertion message, which names the row that failed.
            assertEquals(java.util.Arrays.toString(c), c[4] == 1, error.get());
        }
    }

    @Test
    public void withTouchExplorationTheAccessiblePickersGiveTheWindow() throws Exception {
        // With touch exploration on, the screen must hide the platform TimePickers and show
        // AccessibilityTimePicker views instead.
        shadowOf(app.accessibilityManager()).setTouchExplorationEnabled(true);
        final Map<Integer, Stop> stops = stops();
        final Route route = new Route("Campus Express", 103, "CE", null, "388E3C", true, List.of(4, 2, 8), List.of(), null);
        final CreateAlertActivity activity = Robolectric.buildActivity(CreateAlertActivity.class,
                CreateAlertActivity.newIntent(RuntimeEnvironment.getApplication(), route, stops.get(8))).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.create_alert_start_picker).getVisibility());
        final AccessibilityTimePicker start = activity.findViewById(R.id.create_alert_start_accessible_picker);
        final AccessibilityTimePicker end = activity.findViewById(R.id.create_alert_end_accessible_picker);
        assertEquals(View.VISIBLE, start.getVisibility());

        ((TextView) start.findViewById(R.id.accessibility_time_picker_hours)).setText("3");
        // Hours are typed in 12-hour form with a PM toggle: 3 PM with 30 and 15 minutes gives
        // 15:30 to 15:15, which must be flagged.
        start.findViewById(R.id.accessibility_time_picker_pm).performClick();
        ((TextView) start.findViewById(R.id.accessibility_time_picker_minutes)).setText("30");
        ((TextView) end.findViewById(R.id.accessibility_time_picker_hours)).setText("3");
        end.findViewById(R.id.accessibility_time_picker_pm).performClick();
        ((TextView) end.findViewById(R.id.accessibility_time_picker_minutes)).setText("15");
        idle();
        assertTrue(textShown(activity.getWindow().getDecorView(), "The start time must be before the end time"));

        // Noon set, then typed as 12, stays noon.
        start.setTime(12, 0);
        ((TextView) start.findViewById(R.id.accessibility_time_picker_hours)).setText("12");
        // A digit typed in front of the one there is checked where it stands: 2, then 1 before it, is 12.
        final EditText hours = start.findViewById(R.id.accessibility_time_picker_hours);
        hours.setText("2");
        hours.getText().insert(0, "1");
        assertEquals("12", hours.getText().toString());
        // A set time stays a 24-hour time when only its minutes are typed.
        end.setTime(16, 0);
        ((TextView) end.findViewById(R.id.accessibility_time_picker_minutes)).setText("10");
        // The start stays 12:00, not midnight, and the end keeps hour 16 with minutes 10: 12 × 60
        // = 720 and 16 × 60 + 10 = 970, as the server record must show.
        idle();
        activity.findViewById(R.id.create_alert_save_button).performClick();
        StandIns.waitUntil(activity::isFinishing);
        final JsonObject alert = alertsOnServer().get(alertsOnServer().size() - 1).getAsJsonObject();
        assertEquals(720, alert.get("Start_time").getAsInt());
        assertEquals(970, alert.get("End_time").getAsInt());
    }

    @Test
    public void myAlertsListsThisDevicesAlertsAndUnregistersTheChecked() throws Exception {
        // Alerts left by other tests for this device are taken off first.
        for (JsonElement old : alertsOnServer()) {
            // A JsonElement's string form keeps JSON quoting, so Id and Secret are pasted into the
            // body as valid JSON values whatever their type.
            post("/v1/unregister", "{\"id\":" + old.getAsJsonObject().get("Id") + ",\"secret\":" + old.getAsJsonObject().get("Secret") + "}");
        }
        final AlertsDao dao = app.alertsDao();
        final AtomicInteger registered = new AtomicInteger();
        // Subscribed before the requests so no success is missed; take(2) stops counting after
        // both registrations succeed.
        dao.getRegisterSuccess().take(2).subscribe(r -> registered.incrementAndGet());
        // 420 and 480 minutes are 7:00 and 8:00, shown below as 7:00AM - 8:00AM; 750 and 810 are
        // 12:30 and 13:30, shown as 12:30PM - 1:30PM.
        dao.getRegisterSubject().onNext(new RegisterPartialRequest(420, 480, 101, 1));
        dao.getRegisterSubject().onNext(new RegisterPartialRequest(750, 810, 102, 5));
        StandIns.waitUntil(() -> registered.get() == 2);

        final AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class,
                openFromDrawer(startMain(), R.id.drawer_alerts).intent).setup().get();
        final View first = waitForRow(alerts, R.id.alerts_recycler_view, "Main St & 4th St");
        assertEquals("Downtown Loop", text(first, R.id.stop_routes));
        assertEquals("7:00AM - 8:00AM", text(first, R.id.stop_alert_time));
        final View second = waitForRow(alerts, R.id.alerts_recycler_view, "North Side Plaza");
        assertEquals("North Side", text(second, R.id.stop_routes));
        assertEquals("12:30PM - 1:30PM", text(second, R.id.stop_alert_time));
        // The next-bus line fills in later than the row, so it is polled, and the row is found
        // again on each poll.
        StandIns.waitUntil(() -> text(waitForRow(alerts, R.id.alerts_recycler_view, "North Side Plaza"), R.id.stop_next_bus_time)
                .matches("Next bus in \\d+ min"));

        alerts.findViewById(R.id.alerts_remove_icon).performClick();
        idle();
        // Row taps tick and untick in delete mode.
        waitForRow(alerts, R.id.alerts_recycler_view, "Main St & 4th St").performClick();
        waitForRow(alerts, R.id.alerts_recycler_view, "North Side Plaza").performClick();
        idle();
        assertEquals("2 selected", ((TextView) alerts.findViewById(R.id.alerts_title)).getText().toString());
        // Ticking both rows, then unticking North Side Plaza, leaves only stop 1 selected.
        waitForRow(alerts, R.id.alerts_recycler_view, "North Side Plaza").performClick();
        idle();
        assertEquals("1 selected", ((TextView) alerts.findViewById(R.id.alerts_title)).getText().toString());
        alerts.findViewById(R.id.alerts_delete_button).performClick();

        // Unregistering is awaited through the list; afterwards the server must hold only the stop
        // 5 alert.
        StandIns.waitUntil(() -> rowWith(alerts, R.id.alerts_recycler_view, "Main St & 4th St") == null);
        assertEquals(1, alertsOnServer().size());
        assertEquals(5, alertsOnServer().get(0).getAsJsonObject().get("Stop").getAsInt());
        assertNotNull(rowWith(alerts, R.id.alerts_recycler_view, "North Side Plaza"));
        // After the delete the title no longer shows a selection count.
        assertEquals("My alerts", ((TextView) alerts.findViewById(R.id.alerts_title)).getText().toString());
    }

    // --- Helpers.

    private MainActivity startMain() {
        // The map fragment may attach after setup() returns, so callers get an activity whose
        // container is already filled.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        return main;
    }

    /**
     * Clicks a drawer item and returns the activity it started for a result; the test fails when
     * none was started.
     */
    private static ShadowActivity.IntentForResult openFromDrawer(MainActivity main, int item) {
        main.findViewById(item).performClick();
        idle();
        final ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(opened);
        return opened;
    }

    private Map<Integer, Stop> stops() {
        final AtomicReference<Map<Integer, Stop>> stops = new AtomicReference<>();
        // first() completes after one map; the reference is polled because the emission need not
        // arrive before subscribe returns.
        app.stopsDaoNew().getAllStopsMapObservable().first().subscribe(stops::set);
        StandIns.waitUntil(() -> stops.get() != null);
        return stops.get();
    }

    private List<Integer> likedIds() {
        final List<Integer> ids = new ArrayList<>();
        // Blocks for the current liked list and keeps its ids in emitted order, which the
        // List.of(5) comparison relies on.
        for (Stop stop : app.userPreferences().getLikedStopsObservable().toBlocking().first()) {
            ids.add(stop.id);
        }
        return ids;
    }

    /** This device's alerts as the stand-in server keeps them. */
    private static JsonArray alertsOnServer() throws Exception {
        // getResult() needs the token task to be complete already; alerts are filtered by this
        // token, URL-encoded as the recipient parameter.
        final String recipient = FirebaseMessaging.getInstance().getToken().getResult();
        final HttpURLConnection c = (HttpURLConnection) new URL("http://notices-api.example/v1/alerts?recipient="
                + URLEncoder.encode(recipient, "UTF-8")).openConnection();
        // The body must be a JSON array; callers take its last element as the newest alert.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonArray();
        }
    }

    private static void post(String path, String json) throws Exception {
        final HttpURLConnection c = (HttpURLConnection) new URL("http://notices-api.example" + path).openConnection();
        c.setDoOutput(true);
        // With doOutput set, writing the body makes this a POST; getResponseCode sends it and
        // waits, and any status but 200 fails the test.
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    private static View markerAt(View view, Stop stop) {
        // Exact double equality matches only a marker placed with the stop's own coordinates.
        if (view.getTag() instanceof Marker && ((Marker) view.getTag()).getPosition().latitude == stop.lat
                && ((Marker) view.getTag()).getPosition().longitude == stop.lon) {
            return view;
        }
        // Depth-first over the view tree; the first matching view wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View marker = markerAt(((ViewGroup) view).getChildAt(i), stop);
                if (marker != null) {
                    return marker;
                }
            }
        }
        return null;
    }

    private static View waitForRow(Activity activity, int list, String name) {
        final AtomicReference<View> row = new AtomicReference<>();
        // The row is stored from inside the condition because the lambda cannot assign a local;
        // the view found on the last check is returned.
        StandIns.waitUntil(() -> {
            row.set(rowWith(activity, list, name));
            return row.get() != null;
        });
        return row.get();
    }

    private static View rowWith(Activity activity, int list, String name) {
        final RecyclerView recycler = activity.findViewById(list);
        // Only attached children are scanned, so a row scrolled out of the RecyclerView counts as
        // absent.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (textShown(recycler.getChildAt(i), name)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean textShown(View view, String text) {
        // A hidden view hides its whole subtree, so text in a GONE sheet does not count.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger's tap, which a disabled view ignores. */
    private static void tap(View view) {
        // Down and up share one timestamp and the point (1, 1) in the view's coordinates, so the
        // pair reads as a tap, not a long press.
        final long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms and runs everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
}
