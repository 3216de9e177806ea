// Replacement for com.appunite.rx.operators.MoreOperators (com.appunite.rx is not served by any
// registry), written from the app's callers, on RxJava 1 operators.
//
// refresh and repeatOnErrorOrNetwork return a raw Transformer: the app's callers give them the item
// type either as ResponseOrError<X> (RoutesDao, BoundariesDao, BusDao) or as X (StopsDao, LogoDao) for
// the same Observable<ResponseOrError<X>>, and no one generic signature fits both. The work does not
// depend on the type argument.
package com.appunite.rx.operators;

import com.appunite.rx.ResponseOrError;
import com.appunite.rx.observables.NetworkObservableProvider;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.observables.ConnectableObservable;
import rx.subscriptions.Subscriptions;

public final class MoreOperators {

    /** After an error item, the wait before a new try (which also waits for a connected network). */
    static final long RETRY_DELAY_SECONDS = 5;
    /** How long cacheWithTimeout keeps its source and last item after the last subscriber left. */
    static final long CACHE_TIMEOUT_SECONDS = 60;

    private MoreOperators() {
    }

    /** Subscribes to the source at once and subscribes anew (dropping the old one) on each refresh item. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Nonnull
    public static <T> Observable.Transformer refresh(@Nonnull final Observable<?> refreshObservable) {
        return new Observable.Transformer<Object, Object>() {
            @Override
            public Observable<Object> call(final Observable<Object> source) {
                return Observable.<Object>just(null)
                        .concatWith(refreshObservable)
                        .switchMap(ignore -> source);
            }
        };
    }

    /**
     * For a stream of {@link ResponseOrError}: after an error item, waits {@link #RETRY_DELAY_SECONDS}
     * on the scheduler and then for a connected network, and subscribes to the source again. An item
     * that comes meanwhile cancels the wait.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Nonnull
    public static <T> Observable.Transformer repeatOnErrorOrNetwork(
            @Nonnull final NetworkObservableProvider networkObservableProvider,
            @Nonnull final Scheduler scheduler) {
        final Observable<Object> retryWhenPossible = Observable
                .timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS, scheduler)
                .flatMap(tick -> networkObservableProvider.networkObservable()
                        .filter(NetworkObservableProvider.NetworkStatus::isConnected)
                        .take(1))
                .flatMap(status -> Observable.error(new RetryException()));
        return new Observable.Transformer<ResponseOrError<?>, ResponseOrError<?>>() {
            @Override
            public Observable<ResponseOrError<?>> call(final Observable<ResponseOrError<?>> source) {
                return source
                        .publish(shared -> shared.mergeWith(shared.switchMap(item -> item.isError()
                                ? retryWhenPossible.map(ignore -> item)
                                : Observable.<ResponseOrError<?>>empty())))
                        .retryWhen(errors -> errors.flatMap(error -> error instanceof RetryException
                                ? Observable.just(error)
                                : Observable.error(error)));
            }
        };
    }

    /**
     * Shares the source and replays its last item to new subscribers; the source stays subscribed
     * (and the item cached) until {@link #CACHE_TIMEOUT_SECONDS} after the last subscriber left.
     */
    @Nonnull
    public static <T> Observable.Transformer<T, T> cacheWithTimeout(@Nonnull final Scheduler scheduler) {
        return source -> Observable.create(new CacheWithTimeout<>(source, scheduler));
    }

    private static final class RetryException extends RuntimeException {
    }

    private static final class CacheWithTimeout<T> implements Observable.OnSubscribe<T> {

        private final Observable<T> source;
        private final Scheduler scheduler;

        private ConnectableObservable<T> replayed;
        private Subscription connection;
        private Subscription pendingDisconnect = Subscriptions.empty();
        private int subscribers;

        CacheWithTimeout(Observable<T> source, Scheduler scheduler) {
            this.source = source;
            this.scheduler = scheduler;
        }

        @Override
        public void call(rx.Subscriber<? super T> child) {
            final ConnectableObservable<T> current;
            final boolean connect;
            synchronized (this) {
                pendingDisconnect.unsubscribe();
                subscribers++;
                connect = replayed == null;
                if (connect) {
                    replayed = source.replay(1);
                }
                current = replayed;
            }
            child.add(Subscriptions.create(this::release));
            current.unsafeSubscribe(child);
            if (connect) {
                final Subscription newConnection = current.connect();
                synchronized (this) {
                    connection = newConnection;
                }
            }
        }

        private synchronized void release() {
            subscribers--;
            if (subscribers > 0) {
                return;
            }
            final Scheduler.Worker worker = scheduler.createWorker();
            worker.schedule(() -> {
                synchronized (CacheWithTimeout.this) {
                    if (subscribers == 0 && connection != null) {
                        connection.unsubscribe();
                        connection = null;
                        replayed = null;
                    }
                }
                worker.unsubscribe();
            }, CACHE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            pendingDisconnect = worker;
        }
    }
}
