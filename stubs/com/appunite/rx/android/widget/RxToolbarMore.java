// Replacement for com.appunite.rx.android.widget.RxToolbarMore (com.appunite.rx is not served by any
// registry), written from the app's callers: navigation clicks of an androidx Toolbar.
package com.appunite.rx.android.widget;

import androidx.appcompat.widget.Toolbar;

import com.appunite.rx.android.internal.Preconditions;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.android.MainThreadSubscription;

public final class RxToolbarMore {

    private RxToolbarMore() {
    }

    /** Emits (null) on each navigation click while subscribed; unsubscribing removes the listener. */
    @Nonnull
    public static Observable<Void> navigationClick(@Nonnull final Toolbar toolbar) {
        return Observable.create(subscriber -> {
            Preconditions.checkUiThread();
            toolbar.setNavigationOnClickListener(view -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(null);
                }
            });
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    toolbar.setNavigationOnClickListener(null);
                }
            });
        });
    }
}
