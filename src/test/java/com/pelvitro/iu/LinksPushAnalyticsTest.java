/*
 * Robolectric tests that build the app's activities and push service and act on them the way a
 * user or the system would. Results are checked through shadows: the next started intent, the
 * latest dialog or toast, posted notifications, or logged failures. setUp calls StandIns.server()
 * first and then takes UserPreferences from the app component. This lets every test set
 * preferences before building a screen and read back what the screens stored. Asynchronous results
 * are awaited with StandIns.waitUntil rather than asserted at once.
 */
package com.pelvitro.iu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.announcements.AnnouncementsActivity;
import com.pelvitro.iu.deeplink.DeeplinkActivity;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.ExternalLink;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.system.SelectSystemActivity;
import com.pelvitro.iu.testing.StandIns;
import com.pelvitro.iu.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ways out of and into the app: drawer links, the web view, deep links, pushes and analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksPushAnalyticsTest {

    private Application app;
    private UserPreferences prefs;

    @Before
    public void setUp() {
        StandIns.server();
        app = RuntimeEnvironment.getApplication();
        // The same UserPreferences the screens use, so values set here are what they read and
        // values they store are visible here.
        prefs = MainApplication.getAppComponent(app).userPreferences();
    }

    // Drawer links

    @Test
    public void drawerOffersTheSystemsTwoWebsitesInADialogAndOpensTicketing() {
        prefs.setWasOnboardingShown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View websites = activity.findViewById(R.id.drawer_websites_layout);
        // The row becomes visible asynchronously, and clicking earlier would act on a hidden view.
        StandIns.waitUntil(() -> websites.getVisibility() == View.VISIBLE);
        // Skips what the map started (the location permission request).
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }

        // Earlier started activities were drained above, so the null check below sees only what
        // this click started.
        websites.performClick();
        // With two websites the click opens a chooser dialog instead of starting an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's rows are ExternalLink objects; the second one is checked and then clicked.
        ListAdapter links = dialog.getListView().getAdapter();
        assertEquals(2, links.getCount());
        assertEquals("Fares and passes", ((ExternalLink) links.getItem(1)).getTitle());
        shadowOf(dialog).clickOnItem(1);
        assertWebView("https://www.transit-agency.example/fares", shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.drawer_tickets).performClick();
        // Ticketing opens the fixed AppConstants URL in the same web view screen.
        assertWebView(AppConstants.TICKETING_WEBVIEW_URL, shadowOf(activity).getNextStartedActivity());
        // Google Maps is only for the systems AppConstants lists; nothing shows a trip planner or menu deep links.
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_google_maps).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.drawer_plan_trip).getVisibility());
        // An empty adapter, not a hidden view, is how the missing menu deep links show.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.drawer_deep_links_list)).getAdapter().getItemCount());
    }

    @Test
    public void aSingleWebsiteOpensAtOnce() {
        prefs.setWasOnboardingShown();
        // Switches to the harborline system before the screen is built, so the drawer loads that
        // system's links.
        prefs.setSystem(new BusSystem("harborline", "Harbor Line Transit", 43.6591, -70.2568,
                "UA-105272272-34", "00796B", true, false, null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View websites = activity.findViewById(R.id.drawer_websites_layout);
        StandIns.waitUntil(() -> websites.getVisibility() == View.VISIBLE);

        websites.performClick();
        assertWebView("https://harbor.transit-agency.example", shadowOf(activity).getNextStartedActivity());
        // For a single link no dialog is created at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    // Web view

    @Test
    public void webViewOpensALinkInItsOwnWebViewOrInACustomTab() throws Exception {
        String url = "https://www.transit-agency.example/detours";
        WebViewActivity own = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(app, url, null)).setup().get();
        // With no custom tabs service installed yet, the screen loads the URL in its own WebView.
        assertEquals(url, shadowOf((WebView) own.findViewById(R.id.activity_webview_webview)).getLastLoadedUrl());

        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.TabsService");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        // Registers a service answering the custom tabs action, so the next screen finds a browser
        // that can show tabs.
        packageManager.addServiceIfNotPresent(browser);
        packageManager.addIntentFilterForService(browser,
                new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        WebViewActivity tab = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(app, url, null)).setup().get();
        // With a tab service present, the screen starts a VIEW intent instead of loading the page
        // itself, then finishes.
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        assertTrue(tab.isFinishing());
    }

    @Test
    public void aLinkNothingCanOpenGivesAToast() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(app, "nothing:can-open", null)).setup().get();
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    // Deep links

    @Test
    public void deepLinkWithAbbrSelectsThatSystemAndOpensTheMainScreen() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lacrossemtu://open?abbr=harborline"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Checks that the manifest routes the browsable link to DeeplinkActivity before the test
        // launches that activity directly.
        assertEquals(DeeplinkActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        DeeplinkActivity activity = openDeepLink(link);
        // The abbr query parameter picks the system, which is stored in preferences.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("harborline", prefs.getSystem().abbr);
    }

    @Test
    public void deepLinkByKnownSchemeOpensTheMainScreenAndUnknownOnesClose() {
        DeeplinkActivity byScheme = openDeepLink("lacrossemtu://");
        assertEquals(MainActivity.class.getName(), shadowOf(byScheme).getNextStartedActivity().getComponent().getClassName());
        // A bare known scheme selects the system whose abbr equals that scheme.
        assertEquals("lacrossemtu", prefs.getSystem().abbr);

        // An unknown abbr under a known scheme and an unknown scheme both start nothing and keep
        // the system the bare link selected.
        for (String unknown : new String[]{"lacrossemtu://open?abbr=nowhere", "nowhere://open"}) {
            DeeplinkActivity activity = openDeepLink(unknown);
            // The failing link is used as the assertion message.
            assertNull(unknown, shadowOf(activity).getNextStartedActivity());
            assertEquals("lacrossemtu", prefs.getSystem().abbr);
        }
    }

    private DeeplinkActivity openDeepLink(String uri) {
        return openDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /** As on a device, the activity is destroyed once it finishes, which ends its work. */
    private static DeeplinkActivity openDeepLink(Intent link) {
        // Only the create step is run; the activity still reaches isFinishing on its own.
        ActivityController<DeeplinkActivity> controller = Robolectric.buildActivity(DeeplinkActivity.class, link).create();
        StandIns.waitUntil(controller.get()::isFinishing);
        return controller.destroy().get();
    }

    // Pushes

    @Test
    public void aStopPushShowsANotificationWhoseTapOpensTheMainScreenOnThatStop() throws Exception {
        prefs.setWasOnboardingShown();
        FirebaseListenerService service = Robolectric.setupService(FirebaseListenerService.class);
        service.onMessageReceived(message("message", "Route 1 arrives in 5 minutes", "stop", "4"));
        Thread.sleep(5); // a later push, for another stop
        service.onMessageReceived(message("message", "Route 2 arrives in 3 minutes", "stop", "6"));

        List<Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        // Two pushes for different stops give two notifications rather than one replacing the
        // other.
        assertEquals(2, shown.size());
        // The order of getAllNotifications is not relied on; the first push is found by its text.
        Notification first = shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Route 1")
                ? shown.get(0) : shown.get(1);
        assertEquals("BusTrack Alert", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Route 1 arrives in 5 minutes", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent behind the notification's PendingIntent is what a tap would launch.
        Intent tap = shadowOf(first.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The tap intent must lead MainActivity to show stop 4's name in the stop panel.
        StandIns.waitUntil(() -> {
            TextView name = activity.findViewById(R.id.stop_name);
            return name != null && name.isShown() && "Stop: Transit Center".equals(name.getText().toString());
        });
    }

    @Test
    public void pushesBecomeStopOrAnnouncementNotificationsByTheirKeys() {
        FirebaseListenerService service = Robolectric.setupService(FirebaseListenerService.class);
        NotificationManager manager = notificationManager();

        // A title and a body make an announcement notification that opens AnnouncementsActivity.
        service.onMessageReceived(message("title", "Holiday service", "body", "Saturday schedule"));
        Notification announcement = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Holiday service", announcement.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(AnnouncementsActivity.class.getName(),
                shadowOf(announcement.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cleared so the checks below see only what the following pushes post.
        manager.cancelAll();
        service.onMessageReceived(message("title", "Only a title", "stop", "4"));
        // A title with no body, together with a stop with no message, posts nothing.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        Map<String, String> both = new HashMap<>();
        both.put("title", "Holiday service");
        both.put("body", "Saturday schedule");
        both.put("message", "Route 2 arrives in 3 minutes");
        both.put("stop", "7");
        // With all four keys, the first notification is the stop one: its tap opens MainActivity
        // with the stop id in gcm_stop.
        service.onMessageReceived(new RemoteMessage(both));
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("gcm_stop"));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a data-only RemoteMessage with exactly two keys.
     */
    private static RemoteMessage message(String key1, String value1, String key2, String value2) {
        Map<String, String> data = new HashMap<>();
        data.put(key1, value1);
        data.put(key2, value2);
        return new RemoteMessage(data);
    }

    // Analytics

    @Test
    public void selectingASystemSendsAHitWhoseOfflineFailureIsRecorded() {
        prefs.setWasOnboardingShown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One for the build's system at the start, one when the main screen's systems list stores
        // a fresh copy of it.
        StandIns.waitUntil(() -> recordedAnalyticsFailures() == 2);

        // Opens the system picker from the drawer. Other started activities are skipped until the
        // picker's intent appears.
        main.findViewById(R.id.drawer_system).performClick();
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!SelectSystemActivity.class.getName().equals(next.getComponent().getClassName()));
        SelectSystemActivity select = Robolectric.buildActivity(SelectSystemActivity.class, next).setup().get();
        View list = select.findViewById(R.id.system_recycler_view);
        StandIns.waitUntil(() -> findText(list, "Harbor Line Transit") != null);
        View row = findText(list, "Harbor Line Transit");
        // Climbs from the matching TextView to the list's direct child, which is the row that gets
        // clicked.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The click stores the new system in preferences asynchronously.
        StandIns.waitUntil(() -> "harborline".equals(prefs.getSystem().abbr));

        // Selecting a system sends one more hit, which fails and is logged as the third failure.
        StandIns.waitUntil(() -> recordedAnalyticsFailures() == 3);
    }

    /** Failed hits to the analytics host, as the crash reporting stand-in records them. */
    private static int recordedAnalyticsFailures() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) {
            // Counts FirebaseCrashlytics log entries whose throwable message names the analytics
            // host; String.valueOf copes with a null message.
            if (item.throwable != null && String.valueOf(item.throwable.getMessage()).contains("google-analytics.com")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertWebView(String url, Intent intent) {
        // A web link must start WebViewActivity with the URL in its extra_url extra.
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("extra_url"));
    }
}
