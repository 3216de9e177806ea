/*
 * Drives SearchActivity under Robolectric, both when it is launched for a result from the map's
 * menu and when it is started on its own. Typing into the search box is the only input, and each
 * step then waits until the result list shows exactly the expected texts in order. A picked stop
 * is returned to MainActivity and opens its stop sheet, and a picked route opens the route details
 * screen. Each pick is saved to the recent searches in UserPreferences, which an empty or
 * one-letter query lists.
 */
package com.pelvitro.iu.search;

import static com.pelvitro.iu.testing.Screens.row;
import static com.pelvitro.iu.testing.Screens.settle;
import static com.pelvitro.iu.testing.Screens.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.details.RouteDetailsActivityNew;
import com.pelvitro.iu.map.MapFragment;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private UserPreferences preferences;

    @Before
    public void setUp() {
        StandIns.server();
        preferences = MainApplication.getAppComponent(RuntimeEnvironment.getApplication()).userPreferences();
        preferences.setWasOnboardingShown();
    }

    @Test
    public void pickedStopOpensOnTheMap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View sheet = main.findViewById(R.id.recycler_view);
        settle(() -> main.findViewById(R.id.map) != null);

        // Menu item 1 starts the search for a result, using the map's stop-search request code.
        shadowOf(main).clickMenuItem(1);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(MapFragment.REQUEST_CODE_SEARCH_STOP, started.requestCode);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        RecyclerView results = search.findViewById(R.id.search_recycler_view);
        // The lowercase query still finds Transit Center.
        type(search, "transit");
        settle(() -> row(results, "Transit Center") != null);
        row(results, "Transit Center").performClick();

        // Picking a stop ends the search at once with RESULT_OK.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Robolectric does not pass a result from one built activity to another, so it is handed
        // to MainActivity with receiveResult.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The sheet must be visible and list the picked stop's label.
        settle(() -> sheet.isShown() && shownTexts(sheet).contains("Stop: Transit Center"));
        // The recent searches hold only the picked name.
        assertEquals(Collections.singleton("Transit Center"), preferences.getRecentSearch());
    }

    @Test
    public void pickedRouteOpensItsDetails() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView results = search.findViewById(R.id.search_recycler_view);
        // North matches North Side Plaza, North Side, and Clinton St Northbound as part of a word,
        // in any case.
        type(search, "North");
        // Stops first, then routes.
        settle(() -> shownTexts(results).equals(Arrays.asList("North Side Plaza", "Clinton St Northbound", "North Side")));

        row(results, "North Side").performClick();

        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(RouteDetailsActivityNew.class.getName(), next.getComponent().getClassName());
        // North Side is route 102, passed whole as a serializable extra.
        assertEquals(102, ((Route) next.getSerializableExtra("EXTRA_ROUTE")).id);
        assertTrue(preferences.getRecentSearch().contains("North Side"));
    }

    @Test
    public void matchesNamesAnyCaseAndShowsRecentSearchesForShortQueries() {
        preferences.saveRecentSearch("Transit Center");
        preferences.saveRecentSearch("North Side");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView results = search.findViewById(R.id.search_recycler_view);

        // No query: every recent search; one letter: the recent ones holding it, any case.
        settle(() -> shownTexts(results).size() == 2
                && shownTexts(results).containsAll(Arrays.asList("Transit Center", "North Side")));
        // C matches the C in Transit Center but not North Side, which has no c in either case.
        type(search, "C");
        settle(() -> shownTexts(results).equals(Collections.singletonList("Transit Center")));

        // Two letters or more search stops and routes by any part of the name, any case.
        type(search, "CENTER");
        // Both matches are stops ending in Center, listed in this order.
        settle(() -> shownTexts(results).equals(Arrays.asList("Riverside Center", "Transit Center")));
        type(search, "express");
        settle(() -> shownTexts(results).equals(Collections.singletonList("Campus Express")));

        type(search, "zzz");
        // A query with no match shows a single message row that quotes the query.
        settle(() -> shownTexts(results).equals(Collections.singletonList("No stops or routes match \"zzz\"")));

        // A recent search picked puts its text back in the search box.
        type(search, "");
        // Clearing the box brings the recent searches back.
        settle(() -> row(results, "North Side") != null);
        row(results, "North Side").performClick();
        settle(() -> "North Side".equals(((EditText) search.findViewById(R.id.search_text)).getText().toString())
                && shownTexts(results).equals(Arrays.asList("North Side Plaza", "North Side")));
    }

    /**
     * Replaces the whole text at once rather than typing it key by key.
     */
    private static void type(SearchActivity search, String text) {
        ((EditText) search.findViewById(R.id.search_text)).setText(text);
    }
}
