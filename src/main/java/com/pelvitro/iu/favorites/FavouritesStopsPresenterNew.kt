/*
 * Builds the reactive state for a favourite-stops screen: it combines favourite stops, the routes
 * that are turned on and the map of all stops into adapter items, and it tracks a delete mode and
 * a selection of stop ids to delete. Each item sends its clicks back through shared subjects, and
 * the selection is folded from checkbox toggles, clears and restored saved state. The
 * `subscription` lambda connects the view's clicks to delete-mode changes, stop removal, selection
 * clearing and state saving, so it must be called for those effects to happen; unsubscribing the
 * returned Subscription disconnects all of them.
 */
package com.pelvitro.iu.favorites

import arrow.core.getOrElse
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.dagger.UiScheduler
import com.pelvitro.iu.buses.BusDaoNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.details.StopsDaoNew
import com.pelvitro.iu.helpers.CollectionHelpers
import com.pelvitro.iu.helpers.ProgressError
import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.routes.RoutesDaoNew
import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.Subscriptions

@ActivityScope
class FavouritesStopsPresenterNew @Inject constructor(
    favouritesDao: FavouritesDao,
    routesDao: RoutesDaoNew,
    stopsDao: StopsDaoNew,
    busDao: BusDaoNew,
    favouritesSaveState: FavouritesStateHolder,
    @UiScheduler
    uiScheduler: Scheduler,
    @Named("deleteClickObservable")
    deleteClickObservable: Observable<Unit>,
    @Named("removeIconClickObservable")
    removeIconClickObservable: Observable<Unit>,
    @Named("navigationClickObservable")
    navigationClickObservable: Observable<Unit>) {

    companion object {
        /**
         * HTML italic markup, so the route text shown for a stop is meant to be rendered as HTML.
         */
        private const val NO_ACTIVE_ROUTES_TEXT = "<i>no active routes</i>"

        @JvmStatic
        fun getRoutesByStopId(routes: List<Route>, id: Int) =
                routes.filter { it.stops.any { it == id } }
                        .map { "<font color=\"#" + it.color + "\">" + it.name + "</font>" }
                        .run {
                            if (isEmpty())
                                NO_ACTIVE_ROUTES_TEXT
                            else joinToString(separator = ",")
                        }
    }

    private val stopClickedSubject = PublishSubject.create<Stop>()
    /**
     * Starts as false, so the screen opens outside delete mode unless saved state replaces this
     * value.
     */
    internal val deleteModeSubject = BehaviorSubject.create(false)
    private val checkboxClickSubject = PublishSubject.create<Int>()
    private val openStopDetailsSubject = PublishSubject.create<Stop>()
    private val backButtonClickSubject = PublishSubject.create<Unit>()
    internal val clearItemsSubject = PublishSubject.create<Unit>()
    internal val saveStateSubject = PublishSubject.create<Unit>()

    // Every event becomes an update function that is applied to the current selection
    internal val itemsToDeleteObservable = Observable.merge(
            favouritesSaveState.stateObservable.map { { _: List<Int> -> it.first } },
            checkboxClickSubject.map { { items: List<Int> -> CollectionHelpers.addOrRemove(items, it) } },
            clearItemsSubject.map { { _: List<Int> -> listOf<Int>() } })
            .scan(listOf<Int>(), { prevState, update -> update(prevState) })
            .replay(1).refCount()
    /**
     * Both sources are merged, so whichever emits later wins: a restored mode from saved state
     * that arrives after the subject's initial false overrides it. replay(1).refCount lets every
     * item and the title read one shared, current value.
     */
    val deleteModeObservable = Observable.merge(deleteModeSubject,
            favouritesSaveState.stateObservable.map { it.second }.take(1))
            .replay(1).refCount()

    val favouritesStopsObservable: Observable<List<BaseAdapterItem>> =
        Observable.combineLatest<List<Stop>, List<Route>, Map<Int, Stop>, List<BaseAdapterItem>>(
                favouritesDao.favouriteStopsObservable,
                routesDao.turnedOnRoutesObservable,
                stopsDao.allStopsMapObservable,
                { favouritesStops, turnedOnRoutes, allStopsMap ->
                    favouritesStops.filter { allStopsMap[it.id] == it }
                            .map { stop ->
                                val stopRoutes = getRoutesByStopId(turnedOnRoutes, stop.id)
                                // Each item gets its own view of the shared selection, which emits
                                // true while this stop's id is in the list of items to delete.
                                val isItemToDelete = itemsToDeleteObservable
                                        .map { it.any { stop.id == it } }
                                StopItem(stop.id, stop, stopRoutes,
                                        deleteModeObservable,
                                        isItemToDelete,
                                        stopClickedSubject,
                                        checkboxClickSubject,
                                        openStopDetailsSubject)
                            }
                })
            .observeOn(uiScheduler)
            .replay(1)
            .refCount()

    /**
     * Emits (deleteMode, number of selected stops) and needs both streams to have emitted before
     * the first pair.
     */
    val titleTextObservable = Observable.combineLatest(deleteModeObservable,
            itemsToDeleteObservable.map { it.size },
            { first, second -> Pair(first, second) })

    /**
     * startWith(false) keeps the empty view hidden until the first list has been built.
     */
    val emptyViewVisibilityObservable =
            favouritesStopsObservable
                    .map { it.isEmpty() }
                    .startWith(false)


    /**
     * Each back or navigation click reads the current delete mode once. A true value leads the
     * `subscription` wiring to leave delete mode and clear the selection, while a false value
     * reaches finishObservable.
     */
    internal val backClickedObservable = backButtonClickSubject.mergeWith(navigationClickObservable)
            .switchMap { deleteModeObservable.take(1) }
            .replay(1)
            .refCount()

    val finishObservable = backClickedObservable.filter { !it }

    val systemColorObservable = busDao.busSystemColorObservable

    val openStopDetailsObservable: Observable<Stop> = openStopDetailsSubject

    val backButtonClickObserver: Observer<Unit> = backButtonClickSubject

    /**
     * Visible while the list has not yet loaded, or while either error stream holds ProgressError.
     * An empty error value counts as false. combineLatest emits nothing until both error streams
     * have emitted.
     */
    val progressVisibilityObservable =
            Observable.combineLatest(
                    favouritesStopsObservable.map { false }
                            .startWith(true),
                    stopsDao.stopsErrorObservable,
                    routesDao.routesErrorObservable,
                    { favLoaded, stopsError, routesError ->
                        favLoaded || stopsError.map { it == ProgressError }.getOrElse { false } ||
                                routesError.map { it == ProgressError }.getOrElse { false } })
                    .observeOn(uiScheduler)

    /**
     * Each call subscribes the wiring anew. Delete mode is entered by the remove icon and left by
     * a delete click or a back click made in delete mode.
     */
    val subscription: () -> Subscription = {
        Subscriptions.from(
                removeIconClickObservable
                        .map { true }
                        .subscribe(deleteModeSubject),
                Observable.merge(deleteClickObservable, backClickedObservable.filter { it })
                        .map { false }
                        .subscribe(deleteModeSubject),
                backClickedObservable
                        .map {}
                        .subscribe(clearItemsSubject),
                deleteClickObservable
                        .switchMap {
                            // Takes one snapshot of the selection and of the stops map for each
                            // delete click. Ids missing from the map are skipped, and the set is
                            // removed from favourites. Each emission of that removal then clears
                            // the selection.
                            Observable.combineLatest(
                                    itemsToDeleteObservable.take(1),
                                    stopsDao.allStopsMapObservable.take(1),
                                    { itemsToDelete, stopsMap ->
                                        itemsToDelete
                                                .mapNotNull { stopsMap[it] }
                                                .toSet() })
                        }
                        .switchMap { favouritesDao.removeStopsFromFavourites(it).toObservable() }
                        .subscribe(clearItemsSubject),
                saveStateSubject
                        .withLatestFrom(itemsToDeleteObservable, deleteModeObservable, { _, items, mode -> Pair(items, mode) })
                        .switchMap { favouritesSaveState.saveStateObservable(it) }
                        .subscribe()
        )
    }

    /**
     * One list row. `id` serves as the adapter item id, and the observers are the presenter's
     * shared subjects.
     */
    data class StopItem(private val id: Int,
                        val stop: Stop,
                        val stopRoutes: String,
                        val deleteModeObservable: Observable<Boolean>,
                        val itemToDeleteObservable: Observable<Boolean>,
                        private val stopClickedObserver: Observer<Stop>,
                        private val checkboxClickObserver: Observer<Int>,
                        private val openStopObserver: Observer<Stop>) : KotlinBaseAdapterItem<Int> {

        override fun itemId() = id

        /**
         * Reads the delete mode once for each subscription. In delete mode a click toggles this
         * stop in the selection, and otherwise it opens the stop's details.
         */
        fun clickObservable(): Observable<Unit> = deleteModeObservable.take(1)
                .switchMap { deleteMode ->
                    Observable.fromCallable {
                        if (deleteMode)
                            checkboxClickObserver.onNext(id)
                        else openStopObserver.onNext(stop)
                    }
                }

        /**
         * Toggles this stop in the selection whatever the mode, through addOrRemove in the
         * selection fold.
         */
        fun checkboxClickObservable(): Observable<Unit> = Observable.fromCallable { checkboxClickObserver.onNext(id) }
    }

    // The icon is shown only outside delete mode and when there are favourite stops
    val deleteModeIconVisibilityObservable = deleteModeObservable
            .switchMap { deleteMode ->
                favouritesStopsObservable.map { !it.isEmpty() && !deleteMode }
            }

    /**
     * Each event saves the latest (selection, mode) pair, but only while `subscription` is active
     * and after both streams have emitted.
     */
    val saveStateObserver: Observer<Unit> = saveStateSubject
}
