package com.pelvitro.iu.helpers

import arrow.core.Either
import arrow.core.Option
import com.appunite.rx.observables.NetworkObservableProvider
import com.google.android.gms.tasks.Task
import rx.Emitter
import rx.Observable
import rx.Scheduler

/**
 * The Either operators of Rx_either.kt as plain functions, for Java callers and for Kotlin callers
 * that name them this way.
 */
@JvmSuppressWildcards
object ReactiveHelpers {

    /**
     * L names the error side. The errors are DefaultErrors, so L must be DefaultError (or a
     * supertype of it).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <L, R> toEither(observable: Observable<R>): Observable<Either<L, R>> =
            observable.toEither() as Observable<Either<L, R>>

    @JvmStatic
    fun <L, R> repeatOnErrorOrNetwork(observable: Observable<Either<L, R>>,
                                      networkObservableProvider: NetworkObservableProvider,
                                      scheduler: Scheduler): Observable<Either<L, R>> =
            observable.repeatOnErrorOrNetwork(networkObservableProvider, scheduler)

    @JvmStatic
    fun <T> refresh(observable: Observable<T>, refreshObservable: Observable<*>): Observable<T> =
            observable.refresh(refreshObservable)

    @JvmStatic
    fun <L, R> doOnRight(observable: Observable<Either<L, R>>, action: (R) -> Unit): Observable<Either<L, R>> =
            observable.doOnRight(action)

    /**
     * Emits the task's result and completes when it succeeds; fails with its exception otherwise.
     */
    @JvmStatic
    fun <T> toObservable(task: Task<T>): Observable<T> =
            Observable.create({ emitter ->
                task.addOnSuccessListener { result ->
                    emitter.onNext(result)
                    // Completes right after the one result. Listeners given no executor run on the
                    // main thread, so both signals arrive there.
                    emitter.onCompleted()
                }.addOnFailureListener { emitter.onError(it) }
            }, Emitter.BackpressureMode.BUFFER)

    @JvmStatic
    fun <L, R, R2> mapRight(observable: Observable<Either<L, R>>, f: (R) -> R2): Observable<Either<L, R2>> =
            observable.mapRight(f)

    /**
     * f maps an error to an error of the same type L, so the error side cannot change type here.
     */
    @JvmStatic
    fun <L, R> mapLeft(observable: Observable<Either<L, R>>, f: (L) -> L): Observable<Either<L, R>> =
            observable.mapLeft(f)

    /**
     * f can turn a success into an error, because it returns a whole Either.
     */
    @JvmStatic
    fun <L, R, R2> mapRightWithEither(observable: Observable<Either<L, R>>,
                                      f: (R) -> Either<L, R2>): Observable<Either<L, R2>> =
            observable.mapRightWithEither(f)

    @JvmStatic
    fun <L, R> successOrEmptyObservable(observable: Observable<Either<L, R>>): Observable<R> =
            observable.successOrEmptyObservable()

    @JvmStatic
    fun <L, R> optionalErrorObservable(observable: Observable<Either<L, R>>): Observable<Option<L>> =
            observable.optionalErrorObservable()
}
