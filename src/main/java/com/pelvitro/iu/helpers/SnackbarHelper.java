/*
 * Static helpers that build a Material snackbar on the given view and show it at once. Plain
 * messages use the short length, and errors use the long length, given as a resource or as text.
 * The indefinite variant is returned so the caller can dismiss it, and the action variant forwards
 * taps to an Rx observer.
 */
package com.pelvitro.iu.helpers;

import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

import javax.annotation.Nonnull;

import rx.Observer;

/**
 * Every method shows its snackbar at once on the given view's nearest suitable parent.
 */
public class SnackbarHelper {

    /**
     * Uses LENGTH_SHORT, while both error variants use LENGTH_LONG.
     */
    public static void showSnackBar(@Nonnull View view, @StringRes int message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showErrorSnackBar(@Nonnull View view, @StringRes int message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showErrorSnackBar(@Nonnull View view, @Nonnull String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Stays until the returned snackbar is dismissed.
     */
    @Nonnull
    public static Snackbar showErrorSnackInfinite(@Nonnull View view, @StringRes int message) {
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        return snackbar;
    }

    /**
     * A tap on the action sends one onNext to actionObserver.
     */
    public static void showSnackBarWithAction(@Nonnull View view, @StringRes int message, @StringRes int action,
                                              @Nonnull final Observer<Object> actionObserver) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                .setAction(action, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped action view is sent as the item, and onCompleted is never
                        // called, so the observer can be reused for later snackbars.
                        actionObserver.onNext(v);
                    }
                })
                .show();
    }
}
