/*
 * Loads the route list for the system chosen in user preferences and derives shared Rx streams
 * from it. Each change of system builds a new Retrofit client and switches to its routes request,
 * which is wrapped as an Either of error or routes. Refresh signals and network recovery re-run
 * that request, and replay(1).refCount() hands late subscribers the last result. From this one
 * stream the class derives the plain route list, an emptiness flag, an optional error and the
 * routes the user has turned on.
 */
package com.pelvitro.iu.routes

import arrow.core.Either
import arrow.core.Option
import com.appunite.rx.dagger.NetworkScheduler
import com.appunite.rx.dagger.UiScheduler
import com.appunite.rx.observables.NetworkObservableProvider
import com.pelvitro.iu.buses.ColorDao
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError
import com.pelvitro.iu.helpers.optionalErrorObservable
import com.pelvitro.iu.helpers.refresh
import com.pelvitro.iu.helpers.repeatOnErrorOrNetwork
import com.pelvitro.iu.helpers.successOrEmptyObservable
import com.pelvitro.iu.helpers.toEither
import com.pelvitro.iu.model.Route
import com.pelvitro.iu.network.RetrofitCreator
import com.pelvitro.iu.storage.UserPreferences
import com.pelvitro.iu.storage.UserPrefsHelper
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RoutesDaoNew @Inject constructor(
        retrofitCreator: RetrofitCreator,
        @UiScheduler uiScheduler: Scheduler,
        @NetworkScheduler networkScheduler: Scheduler,
        userPreferences: UserPreferences,
        userPrefsHelper: UserPrefsHelper,
        colorDao: ColorDao,
        networkObservableProvider: NetworkObservableProvider
) {

    private val refreshSubject = PublishSubject.create<Any>()
    /**
     * Seeded with listOf(-1), so subscribers get that value until something is pushed to
     * temporaryRoutesObserver.
     */
    private val temporaryRoutesSubject = BehaviorSubject.create<List<Int>>(listOf(-1))

    private val routesObservable: Observable<Either<DefaultError, List<Route>>>
    val allRoutesObservable: Observable<List<Route>>
    val emptyRoutesObservable: Observable<Boolean>
    val routesErrorObservable: Observable<Option<DefaultError>>
    val turnedOnRoutesObservable: Observable<List<Route>>
    val saveRoutesObservable: (routes: List<Int>, allRoutesSelected: Boolean) -> Observable<Unit>

    val refreshObserver: Observer<Any> = refreshSubject
    val temporaryRoutesObservable: Observable<List<Int>> = temporaryRoutesSubject
    val temporaryRoutesObserver: Observer<List<Int>> = temporaryRoutesSubject

    init {
        // throttleFirst lets at most one refresh through per minute, and further pushes to
        // refreshObserver within that minute are dropped.
        routesObservable = userPreferences.systemObservable
                .map { system -> retrofitCreator.create(system.abbr) }
                .switchMap { retrofit ->
                    retrofit.routes
                            .subscribeOn(networkScheduler)
                            .toEither()
                }
                .refresh(refreshSubject.throttleFirst(1, TimeUnit.MINUTES, uiScheduler))
                .repeatOnErrorOrNetwork(networkObservableProvider, uiScheduler)
                .observeOn(uiScheduler)
                .replay(1).refCount()

        allRoutesObservable = routesObservable
                .successOrEmptyObservable()
                .doOnNext { routes ->
                    colorDao.removeAll.onNext(Any())
                    // The color store is cleared before the new list is added, so colors of routes
                    // that are no longer returned do not remain.
                    colorDao.addAll().onNext(routes)
                    // Passes every route id with the all-selected flag set to true, and is skipped
                    // when the list is empty.
                    if (routes.isNotEmpty()) userPrefsHelper.saveRoutesIfEmpty(routes.map { it.id }, true)
                }
                .replay(1).refCount()

        // A ProgressError gives false and any other error gives true. A success gives true only
        // when every route has an empty path, and that includes an empty list.
        emptyRoutesObservable = routesObservable.map { either ->
            when (either) {
                is Either.Left -> either.a != ProgressError
                is Either.Right -> either.b.all { it.path.isEmpty() }
            }
        }

        routesErrorObservable = routesObservable.optionalErrorObservable()

        // singleOrNull drops any id that matches no route or more than one, and distinct removes
        // repeats. For example, ids [3, 3, 9] with routes 3 and 5 give [route 3].
        turnedOnRoutesObservable = Observable.combineLatest(
                userPreferences.routesObservable, userPreferences.checkIfAllRoutesObservable(), allRoutesObservable,
                { ids, allRoutesSelected, allRoutes ->
                    if (allRoutesSelected) allRoutes else ids.mapNotNull { id ->
                        allRoutes.filter { it.id == id }.singleOrNull()
                    }.distinct()
                })
                .replay(1).refCount()

        // fromCallable delays the write until subscription, so nothing is saved unless the
        // returned Observable is subscribed.
        saveRoutesObservable = { routes, allRoutesSelected ->
            Observable.fromCallable { userPreferences.saveRoutes(routes, allRoutesSelected) }
        }
    }
}
