// Replacement for com.appunite.rx.operators.OperatorSampleWithLastWithObservable (com.appunite.rx is
// not served by any registry), written from the app's callers: on each item of the sampler, emits the
// latest item of the source, even if it was emitted on an earlier sample already.
package com.appunite.rx.operators;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.Subscriber;
import rx.observers.SerializedSubscriber;

public final class OperatorSampleWithLastWithObservable<T> implements Observable.Operator<T, T> {

    private static final Object NONE = new Object();

    @Nonnull
    private final Observable<?> sampler;

    private OperatorSampleWithLastWithObservable(@Nonnull Observable<?> sampler) {
        this.sampler = sampler;
    }

    @Nonnull
    public static <T> OperatorSampleWithLastWithObservable<T> create(@Nonnull Observable<?> sampler) {
        return new OperatorSampleWithLastWithObservable<>(sampler);
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> child) {
        final SerializedSubscriber<T> serialized = new SerializedSubscriber<>(child);
        final Object[] last = {NONE};

        final Subscriber<T> sourceSubscriber = new Subscriber<T>() {
            @Override
            public void onNext(T t) {
                synchronized (last) {
                    last[0] = t;
                }
            }

            @Override
            public void onError(Throwable e) {
                serialized.onError(e);
                unsubscribe();
            }

            @Override
            public void onCompleted() {
                serialized.onCompleted();
                unsubscribe();
            }
        };
        final Subscriber<Object> samplerSubscriber = new Subscriber<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object ignore) {
                final Object value;
                synchronized (last) {
                    value = last[0];
                }
                if (value != NONE) {
                    serialized.onNext((T) value);
                }
            }

            @Override
            public void onError(Throwable e) {
                serialized.onError(e);
                unsubscribe();
            }

            @Override
            public void onCompleted() {
                serialized.onCompleted();
                unsubscribe();
            }
        };
        child.add(sourceSubscriber);
        child.add(samplerSubscriber);
        sampler.unsafeSubscribe(samplerSubscriber);
        return sourceSubscriber;
    }
}
