/*
 * Loads the route list for the bus system currently chosen in user preferences and exposes it as
 * shared observables. One network stream is split into successful lists and errors. Successful
 * lists also feed a color store, seed the saved route selection and raise an empty-routes signal.
 * turnedOnRoutes narrows the full list to the routes the user has switched on, unless the show-all
 * flag is set. Callers push into the refresh subject to ask for a reload, and at most one push per
 * minute is acted on.
 */
package com.pelvitro.iu.routes;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.observables.NetworkObservableProvider;
import com.appunite.rx.operators.MoreOperators;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.service.DoubleMapService;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.storage.UserPrefsHelper;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.PublishSubject;

/**
 * There is one instance per injector, so every caller shares the single network stream and the
 * side-effect subscription made in the constructor.
 */
@Singleton
public class RoutesDao {

    /**
     * Anything pushed here asks for a reload. Pushes within one minute of the last accepted one
     * are dropped by throttleFirst in the constructor.
     */
    @Nonnull
    private final PublishSubject<Object> refreshSubject = PublishSubject.create();
    /**
     * Receives null whenever a delivered list is empty or none of its routes has a non-empty path.
     * Callers see it only as an event.
     */
    @Nonnull
    private final PublishSubject<Object> emptyRoutes = PublishSubject.create();

    @Nonnull
    private final Observable<List<Route>> allRoutes;
    @Nonnull
    private final Observable<List<Route>> turnedOnRoutes;

    /**
     * Errors from route loading arrive here as values, so a failed request does not end the
     * stream.
     */
    @Nonnull
    private final Observable<Throwable> routesError;

    @Inject
    public RoutesDao(
            final @Nonnull RetrofitCreator retrofitCreator,
            final @UiScheduler @Nonnull Scheduler uiScheduler,
            final @Nonnull UserPreferences userPreferences,
            final @Nonnull UserPrefsHelper userPrefsHelper,
            final @NetworkScheduler @Nonnull Scheduler networkScheduler,
            final @Nonnull ColorDao colorDao,
            final @Nonnull NetworkObservableProvider networkObservableProvider) {


        // Each emitted bus system builds a new service for its abbreviation, and switchMap fetches
        // that system's routes on the network scheduler, dropping the previous system's request.
        // Results are delivered on the UI scheduler, wrapped so that failures arrive as values
        // instead of ending the stream.
        final Observable<ResponseOrError<List<Route>>> routes =
                userPreferences
                        .getSystemObservable()
                        .map(new Func1<BusSystem, DoubleMapService>() {
                            @Override
                            public DoubleMapService call(BusSystem busSystem) {
                                return retrofitCreator.create(busSystem.abbr);
                            }
                        })
                        .switchMap(new Func1<DoubleMapService, Observable<ResponseOrError<List<Route>>>>() {
                            @Override
                            public Observable<ResponseOrError<List<Route>>> call(DoubleMapService service) {
                                return service
                                        .getRoutes()
                                        .compose(ResponseOrError.<List<Route>>toResponseOrErrorObservable())
                                        .observeOn(uiScheduler)
                                        .subscribeOn(networkScheduler);
                            }
                        })
                        .compose(MoreOperators.<ResponseOrError<List<Route>>>refresh(
                                refreshSubject.throttleFirst(1, TimeUnit.MINUTES, uiScheduler)))
                        .compose(MoreOperators.<ResponseOrError<List<Route>>>repeatOnErrorOrNetwork(networkObservableProvider, uiScheduler))
                        .compose(ObservableExtensions.<ResponseOrError<List<Route>>>behaviorRefCount())
                ;
        // Both projections compose the same shared stream rather than each starting its own
        // request chain.
        this.allRoutes = routes.compose(ResponseOrError.<List<Route>>onlySuccess());
        this.routesError = routes.compose(ResponseOrError.<List<Route>>onlyError());
        // combineLatest emits only after all three sources have emitted, and then again whenever
        // any of them changes.
        this.turnedOnRoutes = Observable.combineLatest(
                userPreferences.getRoutesObservable(),
                userPreferences.checkIfAllRoutesObservable(),
                this.allRoutes,
                getCheckedRoutesById()
        );

        // Subscribed once here and never unsubscribed, so the color update, selection seeding and
        // empty check run for each list even when no screen is listening.
        this.allRoutes
                .doOnNext(new Action1<List<Route>>() {
                    @Override
                    public void call(List<Route> routes) {
                        // For every delivered list, including an empty one, the remove-all signal
                        // is sent before the add.
                        colorDao.getRemoveAll().onNext(null);
                        colorDao.addAll().onNext(routes);
                    }
                })
                .distinctUntilChanged(new Func1<List<Route>, Object>() {
                    @Override
                    public Object call(List<Route> routes) {
                        // Empty lists map to a fresh Object, which never equals the previous key,
                        // so every empty result passes. A non-empty list passes only when it is
                        // unequal to the last one.
                        return routes.isEmpty() ? new Object() : routes;
                    }
                })
                .doOnNext(new Action1<List<Route>>() {
                    @Override
                    public void call(List<Route> routes) {
                        userPrefsHelper.saveRoutesIfEmpty(RoutesHelper.getAllRoutesIds(routes), true);
                        boolean empty = routes.isEmpty();
                        // inactive stays true unless at least one route has a non-empty path. For
                        // [A with an empty path, B with a path] it becomes false, so no signal is
                        // sent.
                        boolean inactive = true;
                        for (Route route : routes) {
                            if (!route.path.isEmpty()) {
                                inactive = false;
                            }
                        }
                        if (inactive || empty) {
                            emptyRoutes.onNext(null);
                        }
                    }
                })
                .subscribe();
    }

    @Nonnull
    private Func3<List<Integer>, Boolean, List<Route>, List<Route>> getCheckedRoutesById() {
        return new Func3<List<Integer>, Boolean, List<Route>, List<Route>>() {
            @Override
            public List<Route> call(List<Integer> routeIds, Boolean showAll, List<Route> allRoutes) {
                // With the show-all flag set, the saved ids are ignored and the full list is
                // returned unchanged.
                if (showAll) {
                    return allRoutes;
                }
                // Keeps the order of allRoutes. For saved ids [2, 5] and routes with ids 1, 2, 3,
                // the result holds only the route with id 2.
                final List<Route> result = Lists.newArrayList();
                for (Route route : allRoutes) {
                    if (routeIds.contains(route.id)) {
                        result.add(route);
                    }
                }
                return result;
            }
        };
    }

    @Nonnull
    public Observable<List<Route>> getAllRoutes() {
        return this.allRoutes;
    }

    @Nonnull
    public Observable<Object> getEmptyRoutes() {
        return emptyRoutes;
    }

    @Nonnull
    public PublishSubject<Object> getRefreshSubject() {
        return refreshSubject;
    }

    @Nonnull
    public Observable<List<Route>> getTurnedOnRoutes() {
        return this.turnedOnRoutes;
    }
}
