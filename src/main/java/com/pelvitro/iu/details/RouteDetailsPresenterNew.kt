/*
 * Builds, in the init block, every stream the route details screen binds to, using the DAOs, the
 * click streams and the map handle. Stops from the stops DAO feed two outputs: the adapter rows,
 * and the map layer, where they are re-emitted on each zoom tick. Buses are filtered to this route
 * and combined with route colors. Click streams become outward events such as the alert route id
 * and the schedule URL with color. The map outputs join their data with the map stream through the
 * imported plus operator, and none of these streams is subscribed here.
 */
package com.pelvitro.iu.details

import android.view.accessibility.AccessibilityManager

import arrow.core.Either
import arrow.core.Option
import arrow.core.getOrElse

import com.appunite.rx.NonJdkKeeper
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.dagger.UiScheduler
import com.pelvitro.iu.buses.BusDaoNew
import com.pelvitro.iu.buses.ColorDao
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.helpers.PermissionsError
import com.pelvitro.iu.helpers.RxLocation
import com.pelvitro.iu.helpers.ZoomHelper
import com.pelvitro.iu.helpers.plus
import com.pelvitro.iu.helpers.toEither
import com.pelvitro.iu.model.Bus
import com.pelvitro.iu.model.BusSystem
import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.subjects.PublishSubject

@ActivityScope
class RouteDetailsPresenterNew @Inject constructor(stopsDao: StopsDaoNew,
                                                colorDao: ColorDao,
                                                busDao: BusDaoNew,
                                                val route: Route,
                                                accessabilityManager: AccessibilityManager,
                                                @UiScheduler uiScheduler: Scheduler,
                                                @Named("navigationClickObservable") val navigationClickObservable: Observable<Unit>,
                                                @Named("alertClickObservable") alertClickObservable: Observable<Unit>,
                                                @Named("scheduleDetailsClickObservable") scheduleDetailsClickObservable: Observable<Unit>,
                                                @Named("nonJdkMapObservable") mapObservable: Observable<NonJdkKeeper>,
                                                @Named("stopClickObserver") stopClickObserver: Observer<Stop>,
                                                @Named("stopClickObservable") stopClickObservable: Observable<Stop>,
                                                @Named("mapHeightObservable") val mapHeightObservable: Observable<Double>,
                                                rxLocation: RxLocation) {
    val itemsObservable: Observable<List<BaseAdapterItem>>
    private val stopsObservable: Observable<List<Stop>>
    private val busesObservable: Observable<List<Bus>>
    private val zoomSubject: PublishSubject<Float> = PublishSubject.create();

    val stopInfoVisibilityObservable: Observable<Boolean>
    val stopsEmptyViewVisibilityObservable: Observable<Boolean>
    val openAlertForBusObservable: Observable<Int>
    val accessibilityObservable: Observable<*>
    val scheduleDetailsObservable: Observable<Pair<String, String>>
    val alertsVisibilityObservable: Observable<Boolean>
    val showPermissionsDialogObservable: Observable<*>
    val mapDataObservable: Observable<Triple<NonJdkKeeper, Option<BusSystem>, Route>>
    val stopsToMapObservable: Observable<Pair<List<Stop>, NonJdkKeeper>>
    val busesToMapObservable: Observable<Pair<List<Bus>, NonJdkKeeper>>

    init {
        // Flags come from the index: with 3 stops, index 0 is first and index 2 is last, and a
        // single stop is both first and last. Every row shares the route color and the same stop
        // click observer.
        itemsObservable = stopsDao.stopsForRouteDao(route).stopsForRouteObservable.observeOn(uiScheduler)
                .map {
                    it.mapIndexed { i, stop ->
                        RouteStopItem(stop, i == 0, i == it.size - 1, route.makeColor(), stopClickObserver)
                    }
                }

        // startWith makes the combined stream below emit its stops before any real zoom event
        // arrives.
        val zoomObservable = ZoomHelper.getZoomObservable(zoomSubject).startWith(true)

        // The zoom value is thrown away, so each zoom emission only repeats the current stops
        // list. replay(1).refCount() lets the empty-view stream and the map stream share one
        // upstream, and a late subscriber gets the last list.
        stopsObservable = Observable.combineLatest(
                zoomObservable,
                stopsDao.stopsForRouteDao(route).stopsForRouteObservable) { _, stops -> stops }
                .observeOn(uiScheduler)
                .replay(1)
                .refCount();

        // Only buses whose route equals this route's id are kept before they are joined with the
        // color routes.
        busesObservable = Observable.combineLatest(
                busDao.allBusesObservable
                        .map { it.filter { it.route == route.id } },
                colorDao.routes,
                ColorDao.combineWithColors())

        // Emits false until the first stop click and true after it, with no way back to false.
        stopInfoVisibilityObservable = stopClickObservable.map { true }.startWith(false)

        stopsEmptyViewVisibilityObservable = stopsObservable.map { it.isEmpty() }

        openAlertForBusObservable = alertClickObservable
                .map { route.id }

        // Emits the manager once if touch exploration is on; otherwise it completes without
        // emitting.
        accessibilityObservable = Observable.just(accessabilityManager)
                .filter { it != null && it.isTouchExplorationEnabled }

        // Clicks are dropped while the schedule URL is null or empty, so the pair carries the URL
        // first and the color second.
        scheduleDetailsObservable = scheduleDetailsClickObservable
                .filter { route.schedule_url.isNullOrEmpty().not() }
                .map { Pair(route.schedule_url ?: "", route.color) }

        // Emits false when no bus system is present.
        alertsVisibilityObservable = busDao.busSystemObservable.map { it.map { it.alerts }.getOrElse { false } }

        // Emits at most once, on the first location result that is a PermissionsError. Successes
        // and other errors are ignored.
        showPermissionsDialogObservable = rxLocation.locationObservable()
                .map {
                    when (val either = it.toEither()) {
                        is Either.Right -> false
                        is Either.Left -> either.a == PermissionsError
                    }
                }
                .filter { it }
                .take(1)


        // Waits until both the map and the bus system have emitted, and drops absent bus systems,
        // so the Option in the triple is always defined.
        mapDataObservable = Observable.combineLatest(mapObservable, busDao.busSystemObservable, { map, busSystem -> Pair(map, busSystem) })
                .filter { it.second.isDefined() }
                .map { Triple(it.first, it.second, route) }

        stopsToMapObservable = stopsObservable + mapObservable
        // The buses need this observeOn, while the stops are already moved to the UI scheduler in
        // stopsObservable.
        busesToMapObservable = (busesObservable + mapObservable).observeOn(uiScheduler)
    }


    /**
     * Adapter row for one stop, identified by the stop id. Each subscription to clickObservable
     * pushes the stop to the observer once.
     */
    data class RouteStopItem(val stop: Stop,
                            val isFirst: Boolean,
                            val isLast: Boolean,
                            val color:Int,
                            private val stopInfoClickObserver: Observer<Stop>
    ) : KotlinBaseAdapterItem<Int>{

        override fun itemId(): Int = stop.id

        fun clickObservable() = Observable.fromCallable { stopInfoClickObserver.onNext(stop) }
    }
}
