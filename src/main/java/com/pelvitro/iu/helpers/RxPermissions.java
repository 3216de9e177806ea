package com.pelvitro.iu.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Runtime permissions as streams. The screen that asks owns a PermissionsRequester: it performs
 * the system request and hands the result back through onRequestPermissionsResult.
 */
public class RxPermissions {

    /**
     * One instance serves the whole process. It is built from the context of the first call, and
     * later calls get it whatever context they pass.
     */
    private static RxPermissions instance;

    @Nonnull
    private final Context context;
    /**
     * Fires after every request result, so observers read the grant state again.
     */
    @Nonnull
    private final PublishSubject<Object> resultsSubject = PublishSubject.create();

    private RxPermissions(@Nonnull Context context) {
        // Holds the application context, so the process-wide instance keeps no screen alive.
        this.context = context.getApplicationContext();
    }

    @Nonnull
    public static synchronized RxPermissions get(@Nonnull Context context) {
        if (instance == null) {
            instance = new RxPermissions(context);
        }
        return instance;
    }

    /**
     * Emits at once whether every given permission is granted, then again after each request
     * result if that changed.
     */
    @Nonnull
    public Observable<Boolean> observe(@Nonnull final String... permissions) {
        // The null item from startWith makes the grant state emit on subscribe, without waiting
        // for a request result.
        return resultsSubject
                .startWith((Object) null)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // The grant state is read anew on every item. distinctUntilChanged then
                        // drops repeats, so a result that changes nothing emits nothing.
                        return isGranted(permissions);
                    }
                })
                .distinctUntilChanged();
    }

    /**
     * Asks at once through the requester for the permissions not granted yet (nothing is asked
     * when all are granted); the returned stream behaves as observe.
     */
    @Nonnull
    public Observable<Boolean> request(@Nonnull PermissionsRequester requester, @Nonnull String... permissions) {
        // This links the requester to this instance so its result reaches resultsSubject. A
        // requester never passed here drops its results.
        requester.rxPermissions = this;
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        // When every permission is granted, no system request is made and the requester is never
        // called.
        if (!missing.isEmpty()) {
            requester.performRequestPermissions(missing.toArray(new String[0]));
        }
        // Observes all given permissions, not only the missing ones. With no permissions given,
        // isGranted stays true.
        return observe(permissions);
    }

    private boolean isGranted(@Nonnull String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public abstract static class PermissionsRequester {

        private RxPermissions rxPermissions;

        /**
         * Must start the system permission request, e.g. with ActivityCompat.requestPermissions.
         */
        public abstract void performRequestPermissions(String[] permissions);

        /**
         * To be called from the screen's onRequestPermissionsResult for this requester's request.
         */
        public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
            // Null until request has been called with this requester; results before that emit
            // nothing.
            if (rxPermissions != null) {
                rxPermissions.resultsSubject.onNext(null);
            }
        }
    }
}
