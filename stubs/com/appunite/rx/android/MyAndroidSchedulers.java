// Replacement for com.appunite.rx.android.MyAndroidSchedulers (com.appunite.rx is not served by any
// registry), written from the app's callers; hands on to rxandroid's main-thread scheduler.
package com.appunite.rx.android;

import javax.annotation.Nonnull;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public final class MyAndroidSchedulers {

    private MyAndroidSchedulers() {
    }

    @Nonnull
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
