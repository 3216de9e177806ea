/*
 * Launches the app through its launcher intent and follows a first run: MainActivity, then the
 * onboarding screen if MainActivity starts it, then a fresh MainActivity built from the intent the
 * onboarding OK button starts. Each screen's visible texts go to standard output through print,
 * which walks the view tree depth-first with printTexts. After waiting for the toolbar title and a
 * further three seconds, the main window's decor view is drawn into a bitmap and saved as a PNG.
 */
package com.pelvitro.iu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.onboarding.OnBoardingActivity;
import com.pelvitro.iu.testing.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: the stand-in server, then the app at its launcher as a first-time user sees
 * it (onboarding, its OK, the map screen). Prints each screen's texts and writes a screenshot of the
 * main screen to target/start-screenshot.png. Not a test: run only by scripts/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns.server();
        // The intent the package manager gives for a launcher start, so MainActivity is built
        // exactly as a home-screen tap would build it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity launched = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        Intent next = shadowOf(launched).getNextStartedActivity();
        // Only an onboarding start is followed; with no started intent, or one for another class,
        // the MainActivity already built is the one printed.
        if (next != null && next.getComponent().getClassName().equals(OnBoardingActivity.class.getName())) {
            Activity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, next).setup().get();
            print("Onboarding", onboarding);
            onboarding.findViewById(R.id.onboarding_ok_btn).performClick();
            next = shadowOf(onboarding).getNextStartedActivity();
            // The intent started by the OK click replaces the first MainActivity, which is why
            // launched is reassigned.
            launched = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        }
        // The lambdas below need an effectively final variable, and launched is reassigned above.
        final Activity main = launched;
        StandIns.waitUntil(() -> ((TextView) main.findViewById(R.id.main_toolbar_title)).length() > 0);
        // A few polls of the buses, so the map shows them.
        final long until = System.currentTimeMillis() + 3000;
        // The condition is false until three seconds of wall-clock time have passed.
        StandIns.waitUntil(() -> System.currentTimeMillis() > until);
        print("Main screen", main);

        View decor = main.getWindow().getDecorView();
        // Sized to the decor view's laid-out width and height; the class-level NATIVE graphics
        // mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative, so it resolves against the process's working directory.
        File file = new File("target/start-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * isShown is false if this view or any ancestor is not visible, so a hidden subtree is skipped
     * as a whole.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        // Any TextView subclass, such as a button, counts, but empty texts are left out.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
