// Replacement for com.appunite.rx.android.internal.Preconditions (com.appunite.rx is not served by
// any registry), written from the app's callers.
package com.appunite.rx.android.internal;

import android.os.Looper;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread, was: " + Thread.currentThread());
        }
    }
}
