/*
 * Robolectric tests of the announcements screen, reached from the main screen's drawer, and of the
 * notification prompt. Each test starts StandIns.server() and marks onboarding as shown, so
 * MainActivity stays open. Whether the prompt appears depends on the per-system asked flag in
 * UserPreferences. The prompt, and the dialog opened by the screen's switch, change the current
 * system's subscription and confirm with a snackbar, which snackbars catches by watching the
 * content view for added children.
 */
package com.pelvitro.iu.announcements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.testing.StandIns;
import com.pelvitro.iu.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsActivityTest {

    /**
     * Snackbar text expected after any subscription change, whether subscribing or unsubscribing.
     */
    private static final String SAVED = "Notification settings saved";

    /**
     * The application's own preferences instance, shared with the activities under test, so tests
     * can both set flags and read the results.
     */
    private UserPreferences preferences;

    @Before
    public void setUp() {
        StandIns.server();
        preferences = MainApplication.getAppComponent(RuntimeEnvironment.getApplication()).userPreferences();
        preferences.setWasOnboardingShown();
    }

    @Test
    public void drawerAnnouncementsListRefreshOpenLinkAndSwitch() throws Exception {
        // With this flag set, MainActivity does not open the announcements_dialog prompt; the
        // second test shows the prompt appearing when it is unset.
        preferences.setAskedForAnnouncementsNotifications("lacrossemtu");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_announcements).performClick();
        // Built from the intent the drawer item started, so the screen receives the same extras as
        // in the app.
        AnnouncementsActivity activity = Robolectric.buildActivity(AnnouncementsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.announcements_recycler_view);
        StandIns.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Detour on State St", text(list.getChildAt(0).findViewById(R.id.announcement_title)));
        assertEquals("Holiday service", text(list.getChildAt(1).findViewById(R.id.announcement_title)));

        // Pull down: the spinner shows until the list has come again.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.announcements_swipe_refresh);
        // All events share one timestamp; only their positions matter to the layout.
        long t = SystemClock.uptimeMillis();
        // Down at y=10, then 30 moves in 20-pixel steps from 30 to 610, a 600-pixel drag before
        // release.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frames, so the spinner's move into place (a view animation) is ended
        // here as its last frame would end it; that hands the pull to the screen.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                // onAnimationEnd is protected in View, so it is reached by reflection.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(swipe.getChildAt(i));
            }
        }
        // The pull is done once refreshing turns off again after the list reloads.
        StandIns.waitUntil(() -> !swipe.isRefreshing());

        // The link in the first announcement opens the web view.
        TextView body = list.getChildAt(0).findViewById(R.id.announcement_body);
        Spanned spanned = (Spanned) body.getText();
        // Start offset of the first clickable span in the first announcement's body.
        int start = spanned.getSpanStart(spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0]);
        Layout layout = body.getLayout();
        int line = layout.getLineForOffset(start);
        // Layout coordinates are relative to the text area, so the total padding is added to get
        // view coordinates; x lies 2 pixels past the span's first character edge, so it falls
        // inside the link.
        float x = layout.getPrimaryHorizontal(start) + 2 + body.getTotalPaddingLeft();
        // Vertical middle of the line holding the span.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + body.getTotalPaddingTop();
        // A down and an up at the same point form the tap that triggers the span.
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.transit-agency.example/detours", web.getStringExtra("extra_url"));

        SwitchCompat notifications = activity.findViewById(R.id.announcements_notifications_switch);
        assertEquals(View.VISIBLE, notifications.getVisibility());
        // The asked flag is set but there is no subscription, so the switch starts off.
        notifications.performClick();
        // Runs the main-thread work posted by the click, including the fragment transaction that
        // shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The click does not turn the switch on by itself; it opens AnnouncementsDialog, tagged
        // with its class name.
        assertFalse(notifications.isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(AnnouncementsDialog.class.getName()) instanceof AnnouncementsDialog);
    }

    @Test
    public void promptSubscribesThenSwitchUnsubscribes() {
        // The asked flag is not set here, so MainActivity opens the prompt.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("announcements_dialog") != null);
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("announcements_dialog");
        StandIns.waitUntil(() -> "Get a notification when there are new announcements for Municipal Transit Utility?"
                .equals(text(prompt.requireView().findViewById(R.id.dialog_announcements_description))));
        // The listener must be in place before the click, or the snackbar added afterwards would
        // be missed.
        List<String> mainSnackbars = snackbars(main);
        prompt.requireView().findViewById(R.id.dialog_announcements_subscription_ok).performClick();
        StandIns.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("announcements_dialog") == null);
        // toBlocking().first() reads the current subscription value synchronously.
        assertTrue(preferences.isCurrentSystemSubscribedToNotificationsObservable().toBlocking().first());
        StandIns.waitUntil(() -> mainSnackbars.contains(SAVED));

        main.findViewById(R.id.drawer_announcements).performClick();
        AnnouncementsActivity activity = Robolectric.buildActivity(AnnouncementsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SwitchCompat notifications = activity.findViewById(R.id.announcements_notifications_switch);
        // The switch reflects the subscription made through the prompt.
        StandIns.waitUntil(notifications::isChecked);
        notifications.performClick();
        String tag = AnnouncementsDialog.class.getName();
        StandIns.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // When the system is already subscribed, the dialog's OK button reads Unsubscribe.
        StandIns.waitUntil(() -> "Unsubscribe".equals(text(dialog.requireView().findViewById(R.id.dialog_announcements_subscription_ok))));
        List<String> screenSnackbars = snackbars(activity);
        dialog.requireView().findViewById(R.id.dialog_announcements_subscription_ok).performClick();
        StandIns.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
        assertFalse(preferences.isCurrentSystemSubscribedToNotificationsObservable().toBlocking().first());
        StandIns.waitUntil(() -> screenSnackbars.contains(SAVED));
        // Each poll advances the main looper by 500 ms, so delayed posted work that turns the
        // switch off can run.
        StandIns.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return !notifications.isChecked();
        });
    }

    @Test
    public void promptIsAskedOncePerSystemAndNeverWithoutATopic() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.waitUntil(() -> first.getSupportFragmentManager().findFragmentByTag("announcements_dialog") != null);
        DialogFragment prompt = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("announcements_dialog");
        // Cancel closes the prompt without subscribing.
        prompt.requireView().findViewById(R.id.dialog_announcements_subscription_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.isCurrentSystemSubscribedToNotificationsObservable().toBlocking().first());

        // A second start for the same system does not prompt again, because the asked flag was
        // recorded.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("announcements_dialog"));

        // A second system is made current; its constructor gets null as its last argument.
        preferences.setSystem(new BusSystem("harborline", "Harbor Line Transit", 43.6591, -70.2568,
                "UA-105272272-34", "00796B", true, false, null));
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar shows the new system's name, so the screen really did switch systems.
        assertEquals("Harbor Line Transit", text(other.findViewById(R.id.main_toolbar_title)));
        assertNull(other.getSupportFragmentManager().findFragmentByTag("announcements_dialog"));
        AnnouncementsActivity announcements = Robolectric.buildActivity(AnnouncementsActivity.class).setup().get();
        // Built with no intent; for this system the notifications switch is not shown at all.
        assertEquals(View.GONE, announcements.findViewById(R.id.announcements_notifications_switch).getVisibility());
    }

    /** Texts of the snackbars that come on the screen from now on. */
    private static List<String> snackbars(Activity activity) {
        // Live list, filled later by the listener; the callers' polling conditions read it as it
        // grows.
        List<String> texts = new ArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Only direct children of the content view are reported, and a child without a
                // snackbar_text view is ignored.
                TextView text = child.findViewById(com.google.android.material.R.id.snackbar_text);
                if (text != null) {
                    texts.add(text(text));
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return texts;
    }

    private static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
