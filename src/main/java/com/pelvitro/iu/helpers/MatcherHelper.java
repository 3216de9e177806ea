/*
 * Checks that the entire string matches Patterns.EMAIL_ADDRESS, so any text around an address
 * fails.
 */
package com.pelvitro.iu.helpers;

import android.util.Patterns;

import javax.annotation.Nonnull;

public class MatcherHelper {

    public static boolean isEmailValid(@Nonnull String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
