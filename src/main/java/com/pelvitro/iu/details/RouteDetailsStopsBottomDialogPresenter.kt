/*
 * Drives the stop-details bottom sheet of a route screen: it picks which stop is shown, loads that
 * stop's arrival estimates and turns them into adapter rows. A stop is selected by an outside
 * click stream, by a tap on an opposite-stop row, or once from the saved state, and each new stop
 * cancels the previous load through switchMap. Results travel as Either, so loading and errors
 * share one stream with the rows, and the public streams split it into items, a progress flag and
 * errors. The subscription lambda wires the like, save and clear actions to the DAOs and the state
 * holder.
 */
package com.pelvitro.iu.details

import arrow.core.Either
import arrow.core.None
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some

import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.dagger.UiScheduler
import com.pelvitro.iu.buses.BusDaoNew
import com.pelvitro.iu.dagger.FragmentScope
import com.pelvitro.iu.favorites.FavouritesDao
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError
import com.pelvitro.iu.helpers.errorOrEmptyObservable
import com.pelvitro.iu.helpers.plusIf
import com.pelvitro.iu.helpers.switchMapRight
import com.pelvitro.iu.map.EmptyItem
import com.pelvitro.iu.map.HeaderItem
import com.pelvitro.iu.map.OppositeStopItem
import com.pelvitro.iu.map.StopInfoItem
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.routes.RoutesDaoNew
import com.pelvitro.iu.routes.RoutesHelper

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import rx.subscriptions.Subscriptions

/**
 * routeColor tints the EmptyItem shown when no estimates remain, and bottomSheetHeightObservable
 * is passed through unchanged for the view.
 */
@FragmentScope
class RouteDetailsStopsBottomDialogPresenter @Inject constructor(stopsDao: StopsDaoNew, routesDao: RoutesDaoNew, favouritesDao: FavouritesDao,
                                                                 routeDetailsStateHolder: RouteDetailsStateHolder, busDao: BusDaoNew,
                                                                 @UiScheduler uiScheduler: Scheduler,
                                                                 @Named("routeColor") val routeColor: Int,
                                                                 @Named("stopClickObservable") stopClickObservable: Observable<Stop>,
                                                                 @Named("bottomSheetHeightObservable") val bottomSheetHeightObservable: Observable<Double>) {

    /**
     * Fed by HeaderItem when its like button is tapped, and read both by likeClickObservable and
     * by the add-or-remove call in subscription.
     */
    private val likeClickSubject = PublishSubject.create<Stop>()
    /**
     * Fed by HeaderItem's alert button and exposed only as stop ids through
     * stopAlertClickObservable.
     */
    private val alertClickSubject = PublishSubject.create<Stop>()
    /**
     * Handed to OppositeStopItem; a tap selects the buddy stop in this sheet.
     */
    private val showOppositeStopClickSubject = PublishSubject.create<Int>()
    /**
     * Both subjects act only once the subscription lambda has been invoked and its subscriptions
     * are live.
     */
    private val saveStateSubject = PublishSubject.create<Unit>()
    private val clearStateSubject = PublishSubject.create<Unit>()

    /**
     * replay(1).refCount() shares one selection among all readers and keeps the latest stop for
     * the save path's withLatestFrom. The saved state is read just once, so later state changes
     * never reselect a stop.
     */
    private val selectedStopObservable: Observable<Stop> = Observable.merge(
            stopClickObservable,
            // opposite stop: the row is only built when the stops map holds the buddy
            showOppositeStopClickSubject.switchMap { id -> stopsDao.allStopsMapObservable.take(1).map { it.getValue(id) } },
            // get stop from manager
            routeDetailsStateHolder.stateObservable.take(1)
                    .switchMap { when (it) {
                        is None -> Observable.empty()
                        is Some -> Observable.just(it.t)
                    }}).replay(1).refCount()

    /**
     * startWith sits outside switchMap, so ProgressError is emitted once at subscription and not
     * again when another stop is picked. Turned-on routes are followed live, so toggling a route
     * rebuilds the rows, while the stops map is read once.
     */
    private val stopInfoAdapterItemsObservable: Observable<Either<DefaultError, List<BaseAdapterItem>>> = selectedStopObservable
            // get stop info
            .switchMap { stop ->
                stopsDao.stopInfoOrErrorObservable(stop.id)
                        .switchMapRight { eta ->
                            // combine with routes
                            Observable.combineLatest(
                                    routesDao.turnedOnRoutesObservable.map { it.associateBy { it.id } },

                                    stopsDao.allStopsMapObservable.take(1),

                                    { routesMap, stopsMap ->
                                        val etas = eta.etas.etas
                                        // sort etas by avg
                                        RoutesHelper.sortEtasByAvg(etas, routesMap)

                                        // The list is never mutated: each plus returns a new list
                                        // built on top of this empty one.
                                        val collection = emptyList<BaseAdapterItem>()
                                        // is stop in favourites
                                        val isFavouriteObservable = favouritesDao.favouriteStopsObservable
                                                .map { it.any { it.id == stop.id } }
                                        // When the bus system holds no value, alerts count as
                                        // false.
                                        val busAlertsObservable = busDao.busSystemObservable
                                                .map { it.map { it.alerts }.getOrElse { false } }

                                        // Rows come in a fixed order: the header, then the
                                        // estimate rows or a single EmptyItem, then the
                                        // opposite-stop row. For example, three estimates with one
                                        // route turned off give the header, two stop rows and, if
                                        // the buddy exists, the opposite-stop row.
                                        collection
                                                // header
                                                .plus(HeaderItem(stop, isFavouriteObservable, busAlertsObservable, likeClickSubject, alertClickSubject) as BaseAdapterItem)

                                                // etas
                                                .plus(etas
                                                        // filter out routes that aren't turned on
                                                        .filter { routesMap.containsKey(it.route) }
                                                        // map them to adapter items
                                                        .map {
                                                            // getValue cannot throw here because the filter
                                                            // above kept only routes present in the map.
                                                            val route = routesMap.getValue(it.route)
                                                            StopInfoItem(route.id, route.color, route.name, route.short_name, RoutesHelper.avgToString(it.avg))
                                                        }
                                                        // or show empty item
                                                        .ifEmpty { listOf(EmptyItem(routeColor)) })

                                                // opposite stop
                                                .plusIf(OppositeStopItem(stop.buddy, showOppositeStopClickSubject)) { stop.buddy != 0 && stopsMap.containsKey(stop.buddy) }
                                    })
                        }
            }
            // loading
            .startWith(Either.left(ProgressError))
            .observeOn(uiScheduler)
            .replay(1).refCount()
    /**
     * Any Left, whether loading or an error, becomes an empty list, so the view clears its rows.
     */
    val stopInfoObservable: Observable<List<BaseAdapterItem>> = stopInfoAdapterItemsObservable
            .map { when (it) {
                is Either.Right -> it.b
                is Either.Left -> listOf()
            } }
    // progress
    val progressVisibilityObservable: Observable<Boolean> = stopInfoAdapterItemsObservable
            .map { when (it) {
                is Either.Right -> false
                is Either.Left -> it.a is ProgressError
            } }
    // alert click
    val stopAlertClickObservable: Observable<Int> = alertClickSubject.map { it.id }
    /**
     * Drops the loading marker, so only real load errors reach the view.
     */
    val stopInfoErrorObservable: Observable<DefaultError> = stopInfoAdapterItemsObservable.errorOrEmptyObservable()
            .filter { it !is ProgressError }

    // favourites click
    val likeClickObservable = likeClickSubject.switchMap { stop ->
        favouritesDao.favouriteStopsObservable.take(1)
                .map { it.contains(stop) to stop.name }
    }

    /**
     * These expose the subjects as input-only observers.
     */
    val saveStateObserver: Observer<Unit> = saveStateSubject
    val clearStateObserver: Observer<Unit> = clearStateSubject

    /**
     * Each call of the lambda creates fresh subscriptions, and the caller must unsubscribe the
     * returned Subscription. Saving before any stop has been selected emits nothing, because
     * withLatestFrom drops the tap. Clearing stores none.
     */
    val subscription = { Subscriptions.from(
            likeClickSubject.switchMap { stop -> favouritesDao.addOrRemoveStop(stop) }.subscribe(),
            saveStateSubject
                    .withLatestFrom(selectedStopObservable, { _, stop -> stop })
                    .switchMap { stop -> routeDetailsStateHolder.saveStateObservable(stop.some()) }
                    .subscribe(),
            clearStateSubject
                    .switchMap { routeDetailsStateHolder.saveStateObservable(none()) }
                    .subscribe()) }
}
