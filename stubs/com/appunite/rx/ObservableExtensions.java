// Replacement for com.appunite.rx.ObservableExtensions (com.appunite.rx is not served by any
// registry), written from the app's callers: shares a stream and replays its latest item.
package com.appunite.rx;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.observables.ConnectableObservable;

public final class ObservableExtensions {

    private ObservableExtensions() {
    }

    /** Shares the source while anyone subscribes; late subscribers get the latest item at once. */
    @Nonnull
    public static <T> Observable.Transformer<T, T> behaviorRefCount() {
        return source -> source.replay(1).refCount();
    }

    /** Subscribes to the source at once and for good; every subscriber gets the latest item at once. */
    @Nonnull
    public static <T> Observable.Transformer<T, T> behaviorConnected() {
        return source -> {
            final ConnectableObservable<T> replayed = source.replay(1);
            // A connected replay asks its source only for what its subscribers ask; this one
            // subscriber takes every item, so the source runs even while no one else subscribes.
            replayed.subscribe(item -> { }, error -> { });
            replayed.connect();
            return replayed;
        };
    }
}
