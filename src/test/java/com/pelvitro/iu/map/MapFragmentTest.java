/*
 * Exercises MapFragment inside MainActivity under Robolectric, with data from StandIns.server().
 * It covers buses, route lines, stops, polling, the camera and traffic buttons, selected routes,
 * the offline message, the location permission flow, and the stop and bus sheets. Frames are
 * paused in setUp, so every wait goes through waitWithTime, which advances the main looper before
 * each check. Markers are read off the map view's children, whose tags are Marker objects that the
 * fragment's busHelper and stopsHelper map back to buses and stops. sheet() collects the visible
 * texts of the bottom sheet. Tests that cut the network with a closed proxy port rely on tearDown
 * calling StandIns.server() to restore it.
 */
package com.pelvitro.iu.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.alert.AlertChooseActivityNew;
import com.pelvitro.iu.details.RouteDetailsActivityNew;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.testing.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/** The live map (MapFragment in MainActivity) with the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    private UserPreferences preferences;
    /**
     * Set by start(); nextStarted reads this activity's shadow, so start() must run first.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        StandIns.server();
        preferences = MainApplication.getAppComponent(RuntimeEnvironment.getApplication()).userPreferences();
        preferences.setWasOnboardingShown();
        // frames (and so the app's animations) run only as the test lets time pass
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        StandIns.server(); // the proxy back on the stand-in server
    }

    private MapFragment start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast requires the main container to hold the MapFragment once setup() returns.
        return (MapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static ViewGroup mapView(MapFragment fragment) {
        // The map fragment's view is treated as a ViewGroup whose children are the marker views,
        // each tagged with its Marker.
        return (ViewGroup) fragment.getChildFragmentManager().findFragmentById(R.id.map).getView();
    }

    private static GoogleMap map(MapFragment fragment) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        // The map arrives through a callback, so time is passed until it has been delivered.
        waitWithTime(() -> map.get() != null);
        return map.get();
    }

    /** The bus of each bus marker (a bus has two: its icon and its labelled pin). */
    private static List<Bus> busesShown(MapFragment fragment) {
        List<Bus> found = new ArrayList<>();
        for (int i = 0; i < mapView(fragment).getChildCount(); i++) {
            // getBusFromMarker yields an option; fold skips markers with no bus and adds the bus
            // of each other marker.
            fragment.busHelper.getBusFromMarker((Marker) mapView(fragment).getChildAt(i).getTag()).fold(
                    () -> null, found::add);
        }
        return found;
    }

    /** The colours of the lines the map draws. */
    private static Set<Integer> routeColours(MapFragment fragment) {
        // Drawing into a blank Canvas records each path paint in Robolectric's legacy canvas
        // shadow; the set keeps distinct colours, so the number of lines drawn does not matter.
        Canvas canvas = new Canvas();
        mapView(fragment).draw(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) shadowOf(canvas);
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            colours.add(drawn.getDrawnPathPaint(i).getColor());
        }
        return colours;
    }

    /** The views of a bus's markers (its icon and its pin). */
    private static List<ImageView> markerViews(MapFragment fragment, int busId) {
        List<ImageView> found = new ArrayList<>();
        for (int i = 0; i < mapView(fragment).getChildCount(); i++) {
            ImageView view = (ImageView) mapView(fragment).getChildAt(i);
            // fold gives false for markers that have no bus.
            if (fragment.busHelper.getBusFromMarker((Marker) view.getTag()).fold(() -> false, b -> b.id == busId)) {
                found.add(view);
            }
        }
        return found;
    }

    private static Set<String> stopsShown(MapFragment fragment) {
        Set<String> found = new HashSet<>();
        for (int i = 0; i < mapView(fragment).getChildCount(); i++) {
            // Children without a stop are skipped; the set keeps names, so two markers of one stop
            // count once.
            Stop stop = fragment.stopsHelper.getStopByMarker((Marker) mapView(fragment).getChildAt(i).getTag());
            if (stop != null) {
                found.add(stop.name);
            }
        }
        return found;
    }

    /** Taps the view of the first marker the condition picks. */
    private static Marker tapMarker(MapFragment fragment, java.util.function.Predicate<Marker> which) {
        for (int i = 0; i < mapView(fragment).getChildCount(); i++) {
            View view = mapView(fragment).getChildAt(i);
            if (which.test((Marker) view.getTag())) {
                // performClick returns true only when a click listener handled the click, so a
                // marker without one fails here.
                assertTrue(view.performClick());
                return (Marker) view.getTag();
            }
        }
        throw new AssertionError("no such marker");
    }

    private static void tapStop(MapFragment fragment, String name) {
        tapMarker(fragment, m -> fragment.stopsHelper.getStopByMarker(m) != null
                && fragment.stopsHelper.getStopByMarker(m).name.equals(name));
    }

    /** Lets the app's clock run, so its timers and delays fire and views are laid out. */
    private static void passTime() {
        // Passes 300 ms of main-looper time per call; with frames paused in setUp, this is how
        // animations and delays advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitWithTime(java.util.concurrent.Callable<Boolean> condition) {
        // Each poll passes time first, because plain waiting would not advance the paused looper.
        StandIns.waitUntil(() -> {
            passTime();
            return condition.call();
        });
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden subtrees are left out; a TextView's text is added whole.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> sheet(MapFragment fragment) {
        View frame = fragment.getView().findViewById(R.id.interceptable_frame_layout);
        // Returns an empty list while the sheet frame is hidden, so size checks can tell an open
        // sheet from a closed one.
        return frame.getVisibility() == View.VISIBLE ? texts(fragment.getView().findViewById(R.id.recycler_view))
                : new ArrayList<>();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mapShowsBusesRoutesAndStopsPollsTheBusesAndHasItsButtons() {
        MapFragment fragment = start();
        // busesShown counts markers, two per bus, while stopsShown counts distinct names.
        waitWithTime(() -> busesShown(fragment).size() == 8 && stopsShown(fragment).size() == 8);

        // the route lines are drawn in the routes' colours
        assertEquals(new HashSet<>(Arrays.asList(0xFFD32F2F, 0xFF1976D2, 0xFF388E3C)), routeColours(fragment));

        // a later poll moves the buses
        Marker bus = null;
        // Keeps the last marker that belongs to a bus; busMarker is an effectively final copy for
        // the lambda, and first records the position before the next poll.
        for (int i = 0; i < mapView(fragment).getChildCount(); i++) {
            Marker marker = (Marker) mapView(fragment).getChildAt(i).getTag();
            if (fragment.busHelper.getBusFromMarker(marker).isDefined()) bus = marker;
        }
        Marker busMarker = bus;
        LatLng first = bus.getPosition();
        // The same Marker object must report a new position, so a poll has to move markers in
        // place for this wait to end.
        waitWithTime(() -> !first.equals(busMarker.getPosition()));

        // centre on transit brings back the system's routes after the user moved away
        GoogleMap map = map(fragment);
        // Moving the camera far away first makes the button's return visible; the target must come
        // back within 0.02 degrees of 43.80, -91.245.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40, -80), 10));
        fragment.getView().findViewById(R.id.center_on_transit).performClick();
        waitWithTime(() -> Math.abs(map.getCameraPosition().target.latitude - 43.80) < 0.02
                && Math.abs(map.getCameraPosition().target.longitude + 91.245) < 0.02);

        // traffic switches on and off
        fragment.getView().findViewById(R.id.traffic_overlay_toggle).performClick();
        // The toggle flips the map's traffic layer at once, without waiting.
        assertTrue(map.isTrafficEnabled());
        fragment.getView().findViewById(R.id.traffic_overlay_toggle).performClick();
        assertFalse(map.isTrafficEnabled());
    }

    @Test
    public void selectedRoutesDecideTheRoutesBusesAndStopsShown() {
        // With only routes 101 and 102 selected, route 103's buses, its colour and University
        // Campus drop out: six bus markers and seven stops remain.
        preferences.saveRoutes(Arrays.asList(101, 102), false);
        MapFragment fragment = start();
        waitWithTime(() -> busesShown(fragment).size() == 6 && stopsShown(fragment).size() == 7);
        assertFalse(stopsShown(fragment).contains("University Campus"));
        assertEquals(new HashSet<>(Arrays.asList(0xFFD32F2F, 0xFF1976D2)), routeColours(fragment));
        for (Bus bus : busesShown(fragment)) {
            assertNotEquals(103, bus.route);
        }

        // the Transit Center sheet has a row per bus of the shown routes only, soonest first
        tapStop(fragment, "Transit Center");
        // Eight texts: header, description and three bus rows of two texts each.
        waitWithTime(() -> sheet(fragment).size() == 8);
        assertEquals(Arrays.asList("Stop: Transit Center", "Bays A-D"), sheet(fragment).subList(0, 2));
        List<String> rows = sheet(fragment).subList(2, 8);
        int previous = 0;
        for (int i = 0; i < rows.size(); i += 2) {
            assertTrue(rows.get(i), rows.get(i).equals("1") || rows.get(i).equals("2"));
            // Arriving counts as 1 minute, and a range such as 3-5 min as its first number, 3;
            // each value must be at least the one before it.
            int minutes = rows.get(i + 1).equals("Arriving") ? 1 : Integer.parseInt(rows.get(i + 1).split("-")[0]);
            assertTrue(rows.toString(), minutes >= previous);
            previous = minutes;
        }

        // a stop opened from elsewhere (search, favourites) is shown even when its routes are off;
        // its route's buses are not shown on the sheet, which then says none are expected
        fragment.openStopInfoProgrammatically(new Stop(8, "University Campus", "Union Bldg", 43.7930, -91.2300, 0));
        // The empty sheet holds only the header, the description and the no-buses text.
        List<String> empty = Arrays.asList("Stop: University Campus", "Union Bldg",
                activity.getString(R.string.stop_info_empty_text));
        waitWithTime(() -> sheet(fragment).equals(empty));
        // Opening the stop this way adds its marker even though its route is off.
        assertTrue(stopsShown(fragment).contains("University Campus"));
    }

    @Test
    public void noInternetShowsTheSnackbarUntilTheBusesCome() throws Exception {
        int closedPort;
        // Port 0 gets a free port; the socket closes at the end of the block, so nothing listens
        // there and proxied requests fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports a disconnected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        MapFragment fragment = start();
        String message = activity.getString(R.string.error_no_internet_connection);
        waitWithTime(() -> texts(fragment.getView()).contains(message));

        // Restores the proxy; the app learns of the change from the connectivity broadcast below.
        StandIns.server();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        // Sent through the application so registered receivers see the change; buses must then
        // load and the message disappear within the same wait.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitWithTime(() -> busesShown(fragment).size() == 8 && !texts(fragment.getView()).contains(message));
        // Stops are awaited separately, after the buses.
        waitWithTime(() -> stopsShown(fragment).size() == 8);
    }

    @Test
    public void locationPermissionIsAskedThenSettingsOfferedAndOnGrantTheMapShowsMyLocation() {
        MapFragment fragment = start();
        GoogleMap map = map(fragment);
        // Starting the map must request fine location with the fragment's PERMISSION_CODE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MapFragment.PERMISSION_CODE, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(request.requestedPermissions));
        // The denial is delivered straight to the activity's permission result handler.
        activity.onRequestPermissionsResult(MapFragment.PERMISSION_CODE, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        View placeholder = fragment.getView().findViewById(R.id.location_not_granted_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.my_location_button_space).getVisibility());
        assertFalse(map.getUiSettings().isMyLocationButtonEnabled());

        // denied for good: the placeholder offers the app's settings, where the user grants it
        placeholder.performClick();
        // A tap on the placeholder after the denial shows a snackbar with the denied text and a
        // settings action.
        waitWithTime(() -> texts(fragment.getView()).contains(activity.getString(R.string.location_permission_denied)));
        View settingsButton = fragment.getView().findViewById(com.google.android.material.R.id.snackbar_action);
        settingsButton.performClick();
        Intent settings = nextStarted();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // Granted before the settings screen returns with RESULT_CANCELED, so the fragment must
        // check the permission itself instead of relying on the result code.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(activity).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        passTime();
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.my_location_button_space).getVisibility());
        assertTrue(map.getUiSettings().isMyLocationButtonEnabled());
    }

    @Test
    public void theFirstViewTakesInTheUserWhenNearTheSystem() {
        // Permission and a GPS fix are set before start(), so the first camera move can use the
        // fix.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(44.2);
        here.setLongitude(-91.6);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);
        MapFragment fragment = start();
        GoogleMap map = map(fragment);
        // The expected target is the midpoint of the fix and 43.792827, -91.256674: about 43.9964,
        // -91.4283, within 0.01.
        waitWithTime(() -> Math.abs(map.getCameraPosition().target.latitude - (43.792827 + 44.2) / 2) < 0.01
                && Math.abs(map.getCameraPosition().target.longitude - (-91.256674 - 91.6) / 2) < 0.01);
    }

    @Test
    public void tappingAStopShowsItsSheetWithEtasOppositeStopLikeAndAlert() {
        MapFragment fragment = start();
        waitWithTime(() -> stopsShown(fragment).size() == 8);

        // This stop must show exactly one bus, so the sheet holds five texts.
        tapStop(fragment, "Clinton St Northbound");
        waitWithTime(() -> sheet(fragment).contains("Stop: Clinton St Northbound"));
        List<String> sheet = sheet(fragment);
        // header, description, one ETA row (route "2", its one bus), then the opposite stop row
        assertEquals(Arrays.asList("Stop: Clinton St Northbound", "East side of the street"), sheet.subList(0, 2));
        assertEquals("2", sheet.get(2));
        assertTrue(sheet.get(3), sheet.get(3).matches("Arriving|\\d+-\\d+ min"));
        assertEquals(activity.getString(R.string.stop_info_show_opposite_stop), sheet.get(4));
        assertEquals(5, sheet.size());

        // the bell opens the alert chooser for the stop
        fragment.getView().findViewById(R.id.alert_stop).performClick();
        Intent alert = nextStarted();
        assertEquals(AlertChooseActivityNew.class.getName(), alert.getComponent().getClassName());
        // The chooser gets the stop id, 6, and 1 to mark the id as a stop.
        assertEquals(6, alert.getIntExtra("extra_id", -1));
        assertEquals(1, alert.getIntExtra("extra_is_stop", -1));

        // like stores the stop as a favourite and says so; liking again removes it
        fragment.getView().findViewById(R.id.like_stop).performClick();
        // Liking is asynchronous, so the test waits on the preferences before checking the stored
        // id and the toast.
        waitWithTime(() -> preferences.getLikedStopsObservable().toBlocking().first().size() == 1);
        assertEquals(6, preferences.getLikedStopsObservable().toBlocking().first().get(0).id);
        assertEquals("Stop Clinton St Northbound added to favourites", ShadowToast.getTextOfLatestToast());
        // The stop is tapped again, and the test waits for the like button to show its selected
        // state before unliking.
        tapStop(fragment, "Clinton St Northbound");
        waitWithTime(() -> fragment.getView().findViewById(R.id.like_stop) != null
                && fragment.getView().findViewById(R.id.like_stop).isSelected());
        fragment.getView().findViewById(R.id.like_stop).performClick();
        waitWithTime(() -> preferences.getLikedStopsObservable().toBlocking().first().isEmpty());
        assertEquals("Stop Clinton St Northbound removed from favourites", ShadowToast.getTextOfLatestToast());

        // the opposite stop row opens the stop across the street
        tapStop(fragment, "Clinton St Northbound");
        waitWithTime(() -> sheet(fragment).contains(activity.getString(R.string.stop_info_show_opposite_stop)));
        fragment.getView().findViewById(R.id.show_opposite_item).performClick();
        waitWithTime(() -> sheet(fragment).contains("Stop: Clinton St Southbound"));
    }

    /**
     * Native graphics mode draws real bitmap pixels, which the pin colour check reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingABusShowsItsCardWithAllStopsAndAlert() {
        MapFragment fragment = start();
        GoogleMap map = map(fragment);
        waitWithTime(() -> busesShown(fragment).size() == 8);
        // a later poll in which bus 1101 has turned a corner onto route North Side, as the map gets it
        Map<Integer, Bus> polled = new LinkedHashMap<>();
        // Keyed by id so each bus, shown by two markers, appears once, in the order first seen.
        for (Bus shown : busesShown(fragment)) polled.put(shown.id, shown);
        Bus drawn = polled.get(11);
        // Bus 11 keeps its place, name and load but moves to route 102 with colour 0xFF1976D2 and
        // turns 90 degrees; a heading of 300, for example, becomes 30.
        Bus bus = new Bus(11, 0xFF1976D2, drawn.name, drawn.lat, drawn.lon, 102, drawn.lastUpdate,
                drawn.capacity, drawn.load, (drawn.heading + 90) % 360, null, drawn.busType);
        bus.routeName = "North Side";
        bus.displayName = "2";
        polled.put(11, bus);
        // The poll goes straight to displayBuses; one of the bus's marker bitmaps must then show
        // the new colour at half its width and six sevenths of its height.
        fragment.busHelper.displayBuses(new ArrayList<>(polled.values()), map);
        // its pin (coloured below its white label) takes the new route's colour
        assertTrue(markerViews(fragment, 11).stream().map(view -> ((BitmapDrawable) view.getDrawable()).getBitmap())
                .anyMatch(icon -> icon.getPixel(icon.getWidth() / 2, icon.getHeight() * 6 / 7) == 0xFF1976D2));
        tapMarker(fragment, m -> fragment.busHelper.getBusFromMarker(m).fold(() -> false, b -> b.id == 11));

        // The card is recognised by 1101 among the sheet's texts.
        waitWithTime(() -> sheet(fragment).contains("1101"));
        View card = fragment.getView().findViewById(R.id.recycler_view);
        assertEquals("North Side", ((TextView) card.findViewById(R.id.bus_bottom_sheet_route_name)).getText().toString());
        String[] compass = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // Heading maps to a compass point by rounding heading / 45 and taking it modulo 8: 100
        // gives 2.22, rounded to 2, so E; 350 gives 7.78, rounded to 8, which wraps to 0, so N.
        assertEquals(compass[(int) Math.round(bus.heading / 45.0) % 8],
                ((TextView) card.findViewById(R.id.bus_bottom_sheet_heading)).getText().toString());
        assertEquals("40%", ((TextView) card.findViewById(R.id.bus_bottom_sheet_load)).getText().toString());

        card.findViewById(R.id.bus_bottom_sheet_all_bus_stops).performClick();
        Intent details = nextStarted();
        assertEquals(RouteDetailsActivityNew.class.getName(), details.getComponent().getClassName());
        // All bus stops opens route details for the bus's new route, 102.
        assertEquals(102, ((Route) details.getSerializableExtra("EXTRA_ROUTE")).id);

        card.findViewById(R.id.bus_bottom_sheet_alert).performClick();
        Intent alert = nextStarted();
        assertEquals(AlertChooseActivityNew.class.getName(), alert.getComponent().getClassName());
        // The alert chooser gets the route id, with extra_is_stop 0.
        assertEquals(102, alert.getIntExtra("extra_id", -1));
        assertEquals(0, alert.getIntExtra("extra_is_stop", -1));
    }
}
