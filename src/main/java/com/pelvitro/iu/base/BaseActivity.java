package com.pelvitro.iu.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelvitro.iu.R;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Base for activities that take user preferences by field injection; the toolbar helpers read the
 * selected bus system from them.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    @Inject
    protected UserPreferences userPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so userPreferences stays null until this returns; nothing in
        // super.onCreate may read it.
        initDagger();
    }

    protected abstract void initDagger();

    /**
     * Setup app toolbar
     */
    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // Never null here, because setSupportActionBar was just given this toolbar.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");
        actionBar.setHomeActionContentDescription(R.string.accessibility_back_button_home);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        // Runs last so the system color overrides any background from the toolbar's layout.
        updateToolbarColor(toolbar);
    }

    /**
     * Setup first-time app toolbar (ic_doublemap icon)
     */
    protected void setupToolbarFirstTime(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Up arrow is shown but not clickable, so the ic_doublemap icon acts as a logo.
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_doublemap);
        updateToolbarColor(toolbar);
    }

    /**
     * Sets a toolbar's color from {@link UserPreferences#getSystem()}
     *
     * @param toolbar The toolbar to set the color on
     */
    protected void updateToolbarColor(Toolbar toolbar) {
        @Nullable Integer color = safeParseSystemColor(userPreferences.getSystem());
        // Falls back to primary_color when there is no system, no mainColor, or both parse
        // attempts fail.
        if (color == null) color = ContextCompat.getColor(this, R.color.primary_color);
        toolbar.setBackgroundColor(color);
    }

    /**
     * Sometimes the hex passed in doesn't begin with the '#' char, which causes an
     * {@link IllegalArgumentException}. In that case we retry with the '#' char prepended.
     *
     * @param system The {@link BusSystem} to use for the hex value
     * @return The parsed hex color
     */
    @Nullable
    private Integer safeParseSystemColor(@Nullable BusSystem system) {
        if (system == null || system.mainColor == null) return null;

        try {
            return Color.parseColor(system.mainColor);
        } catch (IllegalArgumentException e) {
            // Logged but not rethrown, so an unprefixed hex such as "FF0000" still gets the second
            // try as "#FF0000".
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        try {
            return Color.parseColor("#" + system.mainColor);
        } catch (IllegalArgumentException e) {
            // Not logged again; the first failure has already been recorded.
            return null;
        }
    }
}
