/*
 * Hides or shows the on-screen keyboard through the system input method service, using the
 * activity window's token for hiding and a focused EditText for showing.
 */
package com.pelvitro.iu.helpers;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(EditText editText, Activity activity) {
        // Focus comes first because showSoftInput acts on the view that is to receive input.
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
