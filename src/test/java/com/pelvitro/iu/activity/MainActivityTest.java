/*
 * Robolectric tests of MainActivity start, with StandIns.server() called before each test. On a
 * first run, the activity must hand over to onboarding and record that onboarding was shown. Once
 * onboarding is marked as shown, it must load the selected system's map with its drawer, and print
 * nothing containing a curl command while doing so.
 */
package com.pelvitro.iu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.map.MapFragment;
import com.pelvitro.iu.onboarding.OnBoardingActivity;
import com.pelvitro.iu.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StandIns.server();
    }

    @Test
    public void firstRunShowsOnboardingOnce() {
        // Nothing marks onboarding as shown before this first build.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // The main screen finishes itself, so Back from onboarding does not return to it.
        assertTrue(first.isFinishing());
        assertTrue(MainApplication.getAppComponent(RuntimeEnvironment.getApplication())
                .userPreferences().wasOnBoardingShown());
    }

    @Test
    public void startShowsTheMapOfTheSelectedSystemWithItsDrawer() {
        // Without this flag, MainActivity would start onboarding and finish, as the first test
        // shows.
        MainApplication.getAppComponent(RuntimeEnvironment.getApplication())
                .userPreferences().setWasOnboardingShown();

        // This release build prints no request or reply.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured only while the activity starts and loads its title.
        System.setOut(new PrintStream(printed, true));
        MainActivity activity;
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            StandIns.waitUntil(() -> "Municipal Transit Utility".equals(
                    ((TextView) activity.findViewById(R.id.main_toolbar_title)).getText().toString()));
        } finally {
            // Restored in finally so that a failing wait does not leave System.out redirected for
            // later tests.
            System.setOut(out);
        }
        // The captured output is the failure message, so a failure shows what was printed.
        assertFalse(printed.toString(), printed.toString().contains("curl "));

        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_container));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MapFragment);
        assertEquals("Version 6.3.2", ((TextView) activity.findViewById(R.id.drawer_version_name)).getText().toString());
    }
}
