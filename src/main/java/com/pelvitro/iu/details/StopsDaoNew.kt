/*
 * Turns the selected transit system into a network service and exposes that system's stops and
 * per-stop ETAs as shared observables. When the system preference changes, a new service is built
 * and the stops request is switched to it. Stops are fetched again on throttled refresh signals
 * and through the error/network retry helper, then replayed to every subscriber. Per-route daos
 * filter and reorder the same shared stop list.
 */
package com.pelvitro.iu.details

import com.appunite.rx.dagger.NetworkScheduler
import com.appunite.rx.dagger.UiScheduler
import com.appunite.rx.observables.NetworkObservableProvider
import com.pelvitro.iu.helpers.Cache
import com.pelvitro.iu.helpers.optionalErrorObservable
import com.pelvitro.iu.helpers.refresh
import com.pelvitro.iu.helpers.repeatOnErrorOrNetwork
import com.pelvitro.iu.helpers.successOrEmptyObservable
import com.pelvitro.iu.helpers.toEither
import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.network.RetrofitCreator
import com.pelvitro.iu.storage.UserPreferences
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import rx.Single
import rx.subjects.PublishSubject
import rx.Scheduler

@Singleton
class StopsDaoNew @Inject constructor(retrofitCreator: RetrofitCreator, @NetworkScheduler private val networkScheduler: Scheduler, @UiScheduler uiScheduler: Scheduler, userPreferences: UserPreferences, networkObservableProvider: NetworkObservableProvider) {

    private val refreshSubject = PublishSubject.create<Any>()

    private val cache: Cache<Route, StopsForRouteDao> = Cache(object: Cache.CacheProvider<Route, StopsForRouteDao> {
        override fun load(key: Route): StopsForRouteDao {
            return StopsForRouteDao(key)
        }
    })

    /**
     * replay(1) with refCount keeps one service for the current system, shared by the stops and
     * ETA streams while anyone is subscribed.
     */
    private val serviceObservable = userPreferences.systemObservable
            .map { retrofitCreator.create(it.abbr) }
            .replay(1)
            .refCount()

    /**
     * switchMap drops a pending stops request when the system changes, so a late reply for the old
     * system is never emitted.
     */
    private val stopsObservable = serviceObservable
            .switchMap {
                it
                        .getStops()
                        .subscribeOn(networkScheduler)
                        .toEither()
            }
            .refresh(refreshSubject
                    .throttleFirst(5, TimeUnit.SECONDS, uiScheduler))
            .repeatOnErrorOrNetwork(networkObservableProvider, uiScheduler)
            .observeOn(uiScheduler)
            .replay(1)
            .refCount()

    val allStopsObservable = stopsObservable
            .successOrEmptyObservable()
            .replay(1)
            .refCount()!!

    /**
     * Keys the list by stop id; if two stops share an id, toMap keeps the later one.
     */
    val allStopsMapObservable = stopsObservable
            .successOrEmptyObservable()
            .map { it.map { it.id to it }.toMap() }
            .replay(1)
            .refCount()

    val stopsErrorObservable = stopsObservable
            .optionalErrorObservable()

    /**
     * Uses flatMap, so a system change starts a new ETA request without cancelling the one already
     * running.
     */
    val stopInfoOrErrorObservable = { stopId: Int ->
        serviceObservable
                .flatMap {
                    it
                            .getEta(stopId)
                            .subscribeOn(networkScheduler)
                            .toEither()
                }
    }

    fun stopInfoObservable(stopId: Int) = serviceObservable
            .flatMap {
                it
                        .getEta(stopId)
                        .subscribeOn(networkScheduler)
                        .toEither()
            }
            .map { it.toOption() }

    /**
     * fromCallable defers the preference write until the Single is subscribed, and runs it again
     * on each subscription.
     */
    val removeStopsFromFavourites = { stops: Set<Stop> ->
        Single.fromCallable { userPreferences.removeStopsFromFavourite(stops) }
    }

    /**
     * On a miss, the cache builds the dao through the provider's load.
     */
    fun stopsForRouteDao(route: Route) = cache[route]

    inner class StopsForRouteDao(route: Route) {
        val stopsForRouteObservable = allStopsObservable
                .subscribeOn(networkScheduler)
                .map {
                    // If a stop id repeats in the route, associate keeps its last index.
                    val order = route.stops.withIndex().associate { it.value to it.index } // 1 -> 0, 3 -> 1, 5 -> 2
                    // Drops stops not on the route, then orders the rest by route position: with
                    // route [1, 3, 5], fetched stops 5, 9, 1 become 1, 5.
                    it.filter { it.id in route.stops }
                            .sortedBy { order[it.id] }
                }
    }
}
