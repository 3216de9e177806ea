/*
 * Checks feedback sending in two ways. One is through the screen opened from MainActivity's
 * drawer: each submit shows at most one field error, and a valid form is sent and recorded by the
 * server from StandIns.server(). The other calls Feedback_validationKt.validate directly, which
 * returns Either.Left with the first failing field's error or Either.Right with the input.
 */
package com.pelvitro.iu.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import arrow.core.Either;

import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.helpers.FeedbackEmailEmptyError;
import com.pelvitro.iu.helpers.FeedbackEmailIncorrectError;
import com.pelvitro.iu.helpers.FeedbackFullNameEmptyError;
import com.pelvitro.iu.helpers.FeedbackMessageEmptyError;
import com.pelvitro.iu.model.Feedback;
import com.pelvitro.iu.testing.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * The message each empty field shows; the second test compares error objects instead.
     */
    private static final String EMPTY = "This field can't be empty";

    private StandInServer server;

    @Before
    public void setUp() {
        // Kept so the test can read the feedback the server received.
        server = StandIns.server();
    }

    @Test
    public void drawerFeedbackShowsFieldErrorsThenSendsAndCloses() {
        MainApplication.getAppComponent(RuntimeEnvironment.getApplication()).userPreferences().setWasOnboardingShown();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.drawer_feedback).performClick();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = activity.findViewById(R.id.eddittext_full_name);
        EditText email = activity.findViewById(R.id.eddittext_email);
        EditText message = activity.findViewById(R.id.edittext_message);

        // Each submit surfaces one field error at a time, in name, email, message order; a fixed
        // field's error is cleared on the next submit.
        submit(activity);
        // String.valueOf turns a null error into the text "null", so the check never dereferences
        // null.
        StandIns.waitUntil(() -> EMPTY.equals(String.valueOf(name.getError())));
        name.setText("Ada Lovelace");
        submit(activity);
        StandIns.waitUntil(() -> EMPTY.equals(String.valueOf(email.getError())));
        assertNull(name.getError());
        email.setText("ada@");
        submit(activity);
        StandIns.waitUntil(() -> "Please enter a valid email address".equals(String.valueOf(email.getError())));
        email.setText("ada@example.org");
        submit(activity);
        StandIns.waitUntil(() -> EMPTY.equals(String.valueOf(message.getError())));
        assertNull(email.getError());

        // The count taken before sending locates the new record at index before.
        int before = server.feedback().size();
        message.setText("The 7th St stop sign is missing.");
        submit(activity);
        StandIns.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Map<String, String>> received = server.feedback();
        assertEquals(before + 1, received.size());
        Map<String, String> sent = received.get(before);
        assertEquals("lacrossemtu", sent.get("abbr"));
        assertEquals("Ada Lovelace", sent.get("name"));
        assertEquals("ada@example.org", sent.get("email"));
        // The sent message is the typed text, then a blank line, a ---- separator and system lines
        // the app appends.
        assertTrue(sent.get("message").startsWith("The 7th St stop sign is missing.\n\n----\n"));
        assertTrue(sent.get("message").contains("System: lacrossemtu\nSent from the Municipal Transit Utility app"));
    }

    @Test
    public void validationReportsOnlyTheFirstFailingFieldInOrder() {
        // Feedback takes email, name and message in that order, as the cases show: the second
        // argument alone satisfies the name check.
        assertEquals(FeedbackFullNameEmptyError.INSTANCE, error(new Feedback(null, null, null)));
        assertEquals(FeedbackEmailEmptyError.INSTANCE, error(new Feedback(null, "Ada", null)));
        // A malformed email is reported before the empty message, which is never reached.
        assertEquals(FeedbackEmailIncorrectError.INSTANCE, error(new Feedback("ada@example", "Ada", "")));
        assertEquals(FeedbackMessageEmptyError.INSTANCE, error(new Feedback("ada.l+bus@mail.example.org", "Ada", null)));
        Feedback ok = new Feedback("ada@example.org", "Ada", "Hi");
        // A valid Feedback must come back unchanged inside Either.Right.
        assertEquals(ok, ((Either.Right<?>) Feedback_validationKt.validate(ok)).getB());
    }

    private static Object error(Feedback feedback) {
        // Casting to Either.Left makes a valid input fail the test with a ClassCastException.
        return ((Either.Left<?>) Feedback_validationKt.validate(feedback)).getA();
    }

    private static void submit(FeedbackActivity activity) {
        activity.findViewById(R.id.button_submit_feedback).performClick();
    }
}
