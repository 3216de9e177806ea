package com.pelvitro.iu.helpers

import arrow.core.Either
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.flatMap
import com.appunite.rx.ResponseOrError
import com.appunite.rx.observables.NetworkObservableProvider
import com.appunite.rx.operators.MoreOperators
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Scheduler

/**
 * Each item becomes Right; an error becomes a last Left with the error mapped to a DefaultError,
 * so the stream completes instead of failing.
 */
fun <T> Observable<T>.toEither(): Observable<Either<DefaultError, T>> =
        map<Either<DefaultError, T>> { Either.right(it) }
                .onErrorReturn { Either.left(ToDefaultErrorMapper().call(it)) }

/**
 * Data becomes Right. An error becomes Left through the same mapper the stream version uses.
 */
fun <T> ResponseOrError<T>.toEither(): Either<DefaultError, T> =
        if (isData) Either.right(data()) else Either.left(ToDefaultErrorMapper().call(error()))

/**
 * Subscribes to the source at once and subscribes anew, dropping the old subscription, on each
 * item of refreshObservable.
 */
fun <T> Observable<T>.refresh(refreshObservable: Observable<*>): Observable<T> =
        Observable.just<Any?>(null)
                .concatWith(refreshObservable)
                .switchMap { this }

private const val RETRY_DELAY_SECONDS = 5L

/**
 * Only marks a retry. retryWhen resubscribes on it and passes every other error on as it is.
 */
private class RetryException : RuntimeException()

/**
 * After a Left, waits RETRY_DELAY_SECONDS on the scheduler and then for a connected network, and
 * subscribes to the source again. An item that comes meanwhile cancels the wait.
 */
fun <L, R> Observable<Either<L, R>>.repeatOnErrorOrNetwork(networkObservableProvider: NetworkObservableProvider,
                                                          scheduler: Scheduler): Observable<Either<L, R>> {
    /**
     * Built once and subscribed anew for each Left. After the timer, it takes the first connected
     * state and then fails with RetryException to force a resubscription.
     */
    val retryWhenPossible = Observable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS, scheduler)
            .flatMap {
                networkObservableProvider.networkObservable()
                        .filter { it.isConnected }
                        .take(1)
            }
            .flatMap { Observable.error<Either<L, R>>(RetryException()) }
    /**
     * publish lets one source subscription both pass items on and watch for a Left. In switchMap,
     * a Right maps to empty, which drops any retry still waiting.
     */
    return publish { shared ->
        shared.mergeWith(shared.switchMap { either ->
            if (either.isLeft()) retryWhenPossible else Observable.empty()
        })
    }.retryWhen { errors ->
        errors.flatMap { if (it is RetryException) Observable.just(it) else Observable.error(it) }
    }
}

/**
 * The cast holds because the filter lets only Right through.
 */
fun <L, R> Observable<Either<L, R>>.successOrEmptyObservable(): Observable<R> =
        filter { it.isRight() }
                .map { (it as Either.Right<R>).b }

/**
 * The cast holds because the filter lets only Left through.
 */
fun <L, R> Observable<Either<L, R>>.errorOrEmptyObservable(): Observable<L> =
        filter { it.isLeft() }
                .map { (it as Either.Left<L>).a }

/**
 * Some(error) for each Left, None for each Right.
 */
fun <L, R> Observable<Either<L, R>>.optionalErrorObservable(): Observable<Option<L>> =
        map {
            // when covers both cases of Either, so every item maps to Some or None.
            when (it) {
                is Either.Left -> Some(it.a)
                is Either.Right -> None
            }
        }

/**
 * A Left passes on as it is; a Right is switched to the stream f gives for its value.
 */
fun <L, R, R2> Observable<Either<L, R>>.switchMapRight(f: (R) -> Observable<R2>): Observable<Either<L, R2>> =
        switchMap { either ->
            when (either) {
                is Either.Left -> Observable.just<Either<L, R2>>(either)
                is Either.Right -> f(either.b).map<Either<L, R2>> { Either.right(it) }
            }
        }

/**
 * Unlike switchMapRight, a Left that f returns passes on as it is.
 */
fun <L, R, R2> Observable<Either<L, R>>.switchMapRightWithEither(f: (R) -> Observable<Either<L, R2>>): Observable<Either<L, R2>> =
        switchMap { either ->
            when (either) {
                is Either.Left -> Observable.just<Either<L, R2>>(either)
                is Either.Right -> f(either.b)
            }
        }

/**
 * A Right becomes whatever f returns, Left included. A Left stays and f is not called.
 */
fun <L, R, R2> Observable<Either<L, R>>.mapRightWithEither(f: (R) -> Either<L, R2>): Observable<Either<L, R2>> =
        map { either -> either.flatMap(f) }

fun <L, R, R2> Observable<Either<L, R>>.mapRight(f: (R) -> R2): Observable<Either<L, R2>> =
        map { either -> either.map(f) }

/**
 * f changes only the value of a Left; it cannot change its type.
 */
fun <L, R> Observable<Either<L, R>>.mapLeft(f: (L) -> L): Observable<Either<L, R>> =
        map { either -> either.mapLeft(f) }

/**
 * Side effect only: every item, Left or Right, passes on unchanged.
 */
fun <L, R> Observable<Either<L, R>>.doOnRight(action: (R) -> Unit): Observable<Either<L, R>> =
        doOnNext { either -> if (either is Either.Right) action(either.b) }

/**
 * Shares the source and replays its last item; the source stays subscribed for a while after the
 * last subscriber leaves (see MoreOperators.cacheWithTimeout).
 */
fun <T> Observable<T>.cacheWithTimeout(scheduler: Scheduler): Observable<T> =
        compose(MoreOperators.cacheWithTimeout<T>(scheduler))

/**
 * Pairs the latest items of both streams, once each has emitted.
 */
operator fun <A, B> Observable<A>.plus(other: Observable<B>): Observable<Pair<A, B>> =
        Observable.combineLatest(this, other) { a, b -> Pair(a, b) }
