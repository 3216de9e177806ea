/*
 * Builds the reactive state for a screen where the user picks a stop and route pair for an alert.
 * The injected request type and id choose the mode: a stop id goes into one BehaviorSubject that
 * yields the routes serving that stop, and a route id goes into another that yields that route's
 * stops. Both item streams merge into one list, which gets a message item on top when non-empty
 * and also drives the empty-view flag and label. Clicks from every item flow through one shared
 * subject, and the subjects are seeded in init before the derived observables are built.
 */
package com.pelvitro.iu.alert

import arrow.core.Option
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.pelvitro.iu.buses.BusDaoNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.details.StopsDaoNew
import com.pelvitro.iu.helpers.OptionHelper
import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.routes.RoutesDaoNew
import rx.Observable
import rx.Observer
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named

@ActivityScope
class AlertChoosePresenterNew @Inject constructor(
        routesDao: RoutesDaoNew,
        stopsDao: StopsDaoNew,
        busDao: BusDaoNew,
        @param:Named("whatRequested") whatRequested: Option<Int>,
        @param:Named("id") id: Option<Int>,
        emptyLabelProvider: EmptyLabelProvider
) {
    /**
     * Passed to every RouteItem and StopItem, so clicks from either mode reach
     * alertItemClickObservable.
     */
    private val alertItemClickSubject: PublishSubject<Pair<Stop, Route>> = PublishSubject.create()

    val alertItemClickObservable: Observable<Pair<Stop, Route>>
    val systemColorObservable: Observable<Int>
    val emptyViewObservable: Observable<Boolean>
    val emptyViewTextObservable: Observable<String>

    val refreshObserver: Observer<Any>

    val itemsObservable: Observable<List<BaseAdapterItem>>

    /**
     * BehaviorSubject keeps the id pushed in init for subscribers that arrive later; if either
     * Option is empty, neither subject emits and no items appear.
     */
    private val stopRoutesSubject = BehaviorSubject.create<Int?>()
    private val routeStopsSubject = BehaviorSubject.create<Int?>()

    private val allRoutesMapObservable: Observable<Map<Int, Route>>
    private val routesItemsObservable: Observable<List<BaseAdapterItem>>
    private val stopsItemsObservable: Observable<List<BaseAdapterItem>>

    init {
        // Both options must be defined, and a request value matching neither constant is ignored.
        OptionHelper.doOnDefined(whatRequested) { request ->
            OptionHelper.doOnDefined(id) { requestedId ->
                // 1: routes passing the given stop, 0: stops of the given route
                when (request) {
                    AlertChooseActivityNew.EXTRA_STOP_REQUESTED -> stopRoutesSubject.onNext(requestedId)
                    AlertChooseActivityNew.EXTRA_BUS_REQUESTED -> routeStopsSubject.onNext(requestedId)
                }
            }
        }

        // Keyed by route id; replay(1).refCount() shares one upstream subscription between both
        // item streams and hands late subscribers the latest map.
        allRoutesMapObservable = routesDao.allRoutesObservable
                .map { it.associateBy { it.id }.toMap() }
                .replay(1).refCount()

        // switchMap drops the previous combination when a new stop id arrives, so only the latest
        // stop's routes are emitted.
        routesItemsObservable = stopRoutesSubject.switchMap { stopId ->
            Observable.combineLatest(
                    allRoutesMapObservable,
                    stopsDao.allStopsMapObservable,
                    { routesMap, stopsMap ->
                        routesMap.keys.asSequence()
                                .filter { routesMap[it]?.stops?.contains(stopId) == true }
                                .mapNotNull { routeId ->
                                    val stop = stopsMap[stopId]
                                    val route = routesMap[routeId]
                                    // A stop id missing from the stops map yields no items at all,
                                    // so an unknown stop ends in the empty view.
                                    if (stop != null && route != null) {
                                        RouteItem(stop, route, alertItemClickSubject)
                                    } else null
                                }.toList()
                    })
        }

        stopsItemsObservable = routeStopsSubject.flatMap { routeId ->
            Observable.combineLatest(
                    allRoutesMapObservable,
                    stopsDao.allStopsObservable,
                    { routesMap, allStops ->
                        val route = routesMap[routeId]
                        if (route != null) {
                            with(route) {
                                // Order follows allStops, not the route's own stop list; with
                                // three matching stops, the first gets the first-item flag and the
                                // third gets the last-item flag.
                                val routeStops = allStops.filter { stops.toSet().contains(it.id) }
                                routeStops
                                        .mapIndexed { i, stop ->
                                            StopItem(stop, route, i == 0, i == routeStops.size - 1, alertItemClickSubject)
                                        }
                            }
                        } else {
                            // An unknown route id gives an empty list, which shows the empty view.
                            listOf<BaseAdapterItem>()
                        }
                    })
        }

        // An empty result stays empty instead of holding only MessageItem, which lets
        // emptyViewObservable just test isEmpty.
        itemsObservable = Observable.merge(
                routesItemsObservable,
                stopsItemsObservable)
                .map { list ->
                    if (list.isNotEmpty()) listOf(MessageItem) + list
                    else listOf<BaseAdapterItem>()
                }
                .replay(1).refCount()
        emptyViewObservable = itemsObservable.map { it.isEmpty() }
        alertItemClickObservable = alertItemClickSubject


        refreshObserver = routesDao.refreshObserver
        systemColorObservable = busDao.busSystemColorObservable
        // The label follows the mode: the bus label when a route id was requested, the stop label
        // when a stop id was.
        emptyViewTextObservable = Observable.merge(
                routeStopsSubject.map { emptyLabelProvider.busLabel() },
                stopRoutesSubject.map { emptyLabelProvider.stopLabel() }
        )
    }

    /**
     * Supplies the empty-view texts for the two modes.
     */
    interface EmptyLabelProvider {
        fun busLabel(): String
        fun stopLabel(): String
    }
}
