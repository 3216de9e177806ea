/*
 * Runs the system selection flow under Robolectric. The first test covers onboarding: its OK
 * button and Back each start MainActivity. The second opens SelectSystemActivity from
 * MainActivity's drawer, checks the list split into nearby and all systems, narrows it by search
 * text, then picks a row and checks the main screen. The third parks the app's HTTP requests in
 * HeldReplies while the saved system changes, and checks that replies arriving late for the old
 * system do not replace the new system's stops and routes. Each test depends on setUp pointing the
 * JVM's http.proxyHost and http.proxyPort at StandIns.server() first.
 */
package com.pelvitro.iu.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.onboarding.OnBoardingActivity;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class SelectSystemActivityTest {

    /**
     * Tests write it before screens start and read it after the app acts, so it is both how a test
     * steers the app and how it checks what was picked.
     */
    private UserPreferences preferences;

    @Before
    public void setUp() {
        // On every call StandIns.server() sets the proxy properties again, not only on the first.
        // Calling it here resets a proxy port that HeldReplies may have left.
        StandIns.server();
        preferences = MainApplication.getAppComponent(RuntimeEnvironment.getApplication()).userPreferences();
    }

    @Test
    public void onboardingOkOrBackOpensTheMainScreen() {
        // The OK button and Back must each start MainActivity and finish onboarding, so each path
        // gets its own fresh activity.
        OnBoardingActivity ok = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        ok.findViewById(R.id.onboarding_ok_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ok.isFinishing());

        OnBoardingActivity back = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        back.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void pickingANearSystemFromTheDrawerMovesTheMapAndDrawerToIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and a GPS fix are set up before MainActivity is built, so a location exists
        // when the screens load.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.66);
        here.setLongitude(-70.26);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Marks onboarding as done before MainActivity is built, so the test drives the main
        // screen itself.
        preferences.setWasOnboardingShown();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The toolbar showing the first system's name is the sign that the system list has loaded.
        StandIns.waitUntil(() -> "Municipal Transit Utility".equals(text(main.findViewById(R.id.main_toolbar_title))));
        main.findViewById(R.id.drawer_system).performClick();
        // Robolectric records the drawer's intent but launches nothing, so the test builds
        // SelectSystemActivity from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        SelectSystemActivity select = Robolectric.buildActivity(SelectSystemActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.system_recycler_view);
        // The search text (first the empty one) is debounced on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        // Near ones first, under their own header.
        StandIns.waitUntil(() -> rows(list).equals(Arrays.asList(
                "Nearby systems", "Harbor Line Transit", "All systems", "Municipal Transit Utility")));

        // Each new search text needs the 250 ms idle to pass the debounce before the list can
        // change. With "Municipal", only the far system is left, so the nearby header drops out.
        select.findViewById(R.id.select_system_search_icon).performClick();
        ((EditText) select.findViewById(R.id.select_system_search_text)).setText("Municipal");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The expected rows show that a near system is listed only under the nearby header. So
        // with "Harbor" the "All systems" header remains, but with no row under it.
        StandIns.waitUntil(() -> rows(list).equals(Arrays.asList("All systems", "Municipal Transit Utility")));
        ((EditText) select.findViewById(R.id.select_system_search_text)).setText("Harbor");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        StandIns.waitUntil(() -> rows(list).equals(Arrays.asList("Nearby systems", "Harbor Line Transit", "All systems")));

        // Child 0 is the "Nearby systems" header, so child 1 is the Harbor Line Transit row.
        // Tapping it must save that system, with abbr "harborline", and finish the screen.
        list.getChildAt(1).performClick();
        assertEquals("harborline", preferences.getSystem().abbr);
        assertTrue(select.isFinishing());

        // markerAt compares doubles exactly, so the marker's position must be exactly 43.656,
        // -70.26.
        StandIns.waitUntil(() -> "Harbor Line Transit".equals(text(main.findViewById(R.id.main_toolbar_title)))
                && markerAt(main, 43.656, -70.26));
        assertEquals("Harbor Line Transit", text(main.findViewById(R.id.drawer_logo_text)));
    }

    @Test
    public void withoutALocationNoneIsNearAndANameThatMatchesNothingShowsTheEmptyView() {
        // No permission or fix is set in this test, so there is no nearby section. Both systems
        // appear under "All systems", in the order expected here.
        SelectSystemActivity select = Robolectric.buildActivity(SelectSystemActivity.class,
                SelectSystemActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = select.findViewById(R.id.system_recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        StandIns.waitUntil(() -> rows(list).equals(Arrays.asList(
                "All systems", "Municipal Transit Utility", "Harbor Line Transit")));
        // The empty view stays hidden while rows exist. "Ferry" matches neither name, so the
        // adapter ends with 0 items and the empty view shows.
        assertEquals(View.GONE, select.findViewById(R.id.select_system_empty_view).getVisibility());

        select.findViewById(R.id.select_system_search_icon).performClick();
        ((EditText) select.findViewById(R.id.select_system_search_text)).setText("Ferry");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        StandIns.waitUntil(() -> select.findViewById(R.id.select_system_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aSwitchWhileTheOldSystemsStopsAndRoutesAreOnTheirWayEndsOnTheNewSystems() throws Exception {
        AppComponent app = MainApplication.getAppComponent(RuntimeEnvironment.getApplication());
        AtomicReference<BusSystem> harbor = new AtomicReference<>();
        // first() takes one emission of the system list. The error branch yields nothing, so the
        // waitUntil below keeps waiting until the list holds "harborline".
        app.selectSystemDao().getBusSystemsObservable().first().subscribe(systems -> systems.fold(error -> null, list -> {
            for (BusSystem system : list) {
                if (system.abbr.equals("harborline")) harbor.set(system);
            }
            return null;
        }));
        StandIns.waitUntil(() -> harbor.get() != null);

        // Slots are added in subscription order: 0 and 1 for the two stops DAOs, 2 and 3 for the
        // two routes DAOs. The assertions index them that way.
        List<AtomicReference<List<?>>> lists = new ArrayList<>();
        // Building HeldReplies moves http.proxyPort to its socket, so the four subscriptions'
        // requests are parked there. The test waits until at least 4 have arrived.
        try (HeldReplies held = new HeldReplies()) {
            app.stopsDao().getAllStops().subscribe(latest(lists));
            app.stopsDaoNew().getAllStopsObservable().subscribe(latest(lists));
            app.selectRoutesDao().getAllRoutes().subscribe(latest(lists));
            app.routesDaoNew().getAllRoutesObservable().subscribe(latest(lists));
            StandIns.waitUntil(() -> held.count() >= 4);

            // Points the proxy back at the server, so requests for the new system are answered at
            // once. Each slot must then have received a list.
            StandIns.server();
            preferences.setSystem(harbor.get());
            StandIns.waitUntil(() -> lists.stream().allMatch(list -> list.get() != null));
            // The old system's replies come only now.
            held.release();
            // After release, 1.5 s of wall clock passes while waitUntil keeps idling the looper.
            // This gives the old system's replies time to overwrite a slot if the app lets them.
            long until = System.currentTimeMillis() + 1500;
            StandIns.waitUntil(() -> System.currentTimeMillis() > until);
        }
        // By now close() has run, ending HeldReplies' thread. The slots must hold the ids expected
        // for the harbor system: stops 21, 22 and 23, and route 201.
        assertEquals(Arrays.asList(21, 22, 23), ids(lists.get(0).get()));
        assertEquals(Arrays.asList(21, 22, 23), ids(lists.get(1).get()));
        assertEquals(Arrays.asList(201), ids(lists.get(2).get()));
        assertEquals(Arrays.asList(201), ids(lists.get(3).get()));
    }

    @Test
    public void onAndroid13TheSystemScreenAlsoAsksToNotify() {
        // SDK_INT is read by the activity when it is created. The finally block restores the real
        // level even when the assertion fails, so the change does not outlive this test.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.TIRAMISU);
        try {
            SelectSystemActivity select = Robolectric.buildActivity(SelectSystemActivity.class,
                    SelectSystemActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
            // contains() is used rather than equality, because the same request may also ask for
            // other permissions, such as location.
            assertTrue(Arrays.asList(shadowOf(select).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.POST_NOTIFICATIONS));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /** Keeps the latest list that a stream gives. */
    private static <T> Action1<List<T>> latest(List<AtomicReference<List<?>>> lists) {
        AtomicReference<List<?>> latest = new AtomicReference<>();
        // Each call appends a new slot, so a slot's index in lists is the order in which latest
        // was called.
        lists.add(latest);
        return latest::set;
    }

    /**
     * Each item must be a Stop or a Route; anything else fails the cast to Route. An empty list
     * gives an empty list.
     */
    private static List<Integer> ids(List<?> items) {
        List<Integer> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof Stop ? ((Stop) item).id : ((Route) item).id);
        }
        return ids;
    }

    /**
     * A slow server: as the app's proxy it holds each request until release(), then answers it as
     * the stand-in server does.
     */
    private static final class HeldReplies implements AutoCloseable {
        /**
         * Port 0 lets the OS choose a free port, and binding to loopback keeps it local. The field
         * initializer runs before the constructor body, so the socket exists before the thread
         * starts.
         */
        private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        /**
         * Maps each open client socket to the URL from its request line. It is concurrent because
         * the accept thread fills it while the test thread calls count() and release().
         */
        private final Map<Socket, String> held = new ConcurrentHashMap<>();

        HeldReplies() throws IOException {
            Thread accepting = new Thread(() -> {
                try {
                    while (true) {
                        Socket request = socket.accept();
                        StringBuilder head = new StringBuilder();
                        // Reads one byte at a time until the blank line that ends the headers, or
                        // until end of stream. A GET has no body to read.
                        for (int read; head.indexOf("\r\n\r\n") < 0 && (read = request.getInputStream().read()) >= 0; ) {
                            head.append((char) read);
                        }
                        // "GET http://host/path HTTP/1.1": the proxy form names the whole URL.
                        held.put(request, head.toString().split(" ")[1]);
                    }
                } catch (IOException closed) {
                    // the test is over
                }
            });
            // A daemon thread blocked in accept() does not keep the JVM alive.
            accepting.setDaemon(true);
            accepting.start();
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }

        int count() {
            return held.size();
        }

        void release() {
            // An explicit Proxy reaches the server's port directly, since the system property
            // still points at this socket. Each body is sent back with its byte count, so a
            // 512-byte body gives "Content-Length: 512", and the socket closes after each reply.
            Proxy standIn = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", StandIns.server().port()));
            held.forEach((request, url) -> {
                try (Socket client = request) {
                    byte[] body = new URL(url).openConnection(standIn).getInputStream().readAllBytes();
                    OutputStream out = client.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                } catch (IOException hungUp) {
                    // the app has dropped this request
                }
            });
        }

        @Override
        public void close() throws IOException {
            // Closing the socket makes accept() throw, which ends the accepting thread.
            // StandIns.server() then puts http.proxyPort back.
            socket.close();
            StandIns.server();
        }
    }

    /**
     * The cast fails for any view that is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Only the RecyclerView's attached children are read, in child order. Header rows are plain
     * TextViews; system rows are read from bus_system_element_title.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(row instanceof TextView ? text(row) : text(row.findViewById(R.id.bus_system_element_title)));
        }
        return rows;
    }

    /**
     * A breadth-first walk from the view of the fragment in main_container. It looks for a visible
     * view whose tag is a Marker at exactly lat and lon, and gives false once every view has been
     * checked.
     */
    private static boolean markerAt(MainActivity main, double lat, double lon) {
        List<View> views = new ArrayList<>();
        views.add(main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView());
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view.getTag() instanceof Marker && view.getVisibility() == View.VISIBLE
                    && ((Marker) view.getTag()).getPosition().latitude == lat
                    && ((Marker) view.getTag()).getPosition().longitude == lon) {
                return true;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        return false;
    }
}
