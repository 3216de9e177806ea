package com.pelvitro.iu.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Looks up what a screen shows, and waits for it while the main looper's clock moves on (list
 * layouts and the app's UI-scheduler delays run on that clock).
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Moves the looper clock 50 ms before each check, on top of the 20 ms that waitUntil adds per
     * turn.
     */
    public static void settle(Callable<Boolean> condition) {
        StandIns.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The shown view whose text is exactly text, or null. */
    public static TextView text(View root, String text) {
        for (TextView view : texts(root)) {
            // contentEquals compares the characters of any CharSequence, spans included. No
            // trimming is done.
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The row (direct child) of list that shows text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Searches the whole subtree of each child, but returns the child itself.
            if (text(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> result = new ArrayList<>();
        for (TextView view : texts(root)) {
            result.add(view.getText().toString());
        }
        return result;
    }

    /** The markers that the map stand-in shows under root. */
    public static List<Marker> markers(View root) {
        List<Marker> result = new ArrayList<>();
        collect(root, Marker.class, result);
        return result;
    }

    private static List<TextView> texts(View root) {
        List<TextView> result = new ArrayList<>();
        collectTexts(root, result);
        return result;
    }

    private static void collectTexts(View view, List<TextView> out) {
        // isShown() is false when the view or any ancestor is hidden or detached, so the whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Text views with no text are left out.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T> void collect(View view, Class<T> tagType, List<T> out) {
        // Unlike texts, this ignores visibility, so markers on hidden views count too.
        if (tagType.isInstance(view.getTag())) {
            out.add(tagType.cast(view.getTag()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tagType, out);
            }
        }
    }
}
