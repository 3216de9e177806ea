/*
 * Loads the bus stops of the bus system chosen in user preferences and exposes them as Rx streams.
 * Each system emitted by preferences becomes a DoubleMapService, and a new system switches the
 * stops request over to that service. The request re-runs when refreshSubject fires, at most once
 * per five seconds, and again on error or network change. The wrapped responses feed a
 * success-only list, an id-keyed map and an error stream, while per-route lists are built on
 * demand from allStops and cached per Route. ETA lookups for one stop reuse the same service
 * stream.
 */
package com.pelvitro.iu.details;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.observables.NetworkObservableProvider;
import com.appunite.rx.operators.MoreOperators;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.service.DoubleMapService;
import com.pelvitro.iu.service.EtaResponse;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

@Singleton
public class StopsDao {

    /**
     * Any object pushed here asks the current service for a fresh stops download. throttleFirst
     * keeps only the first push in each five-second window, so a burst of pushes yields one
     * request.
     */
    @Nonnull
    private final PublishSubject<Object> refreshSubject = PublishSubject.create();
    private Scheduler uiScheduler;
    private Scheduler networkScheduler;

    /**
     * A non-static inner class that reads the outer allStops, so an instance is only valid once
     * the constructor has assigned that field; routeCache guarantees this by loading lazily.
     */
    public class StopsForRouteDao {

        @Nonnull
        private final Observable<List<Stop>> stopsForRoute;

        public StopsForRouteDao(@Nonnull final Route route) {

            stopsForRoute = allStops
                    .map(new Func1<List<Stop>, List<Stop>>() {
                        @Override
                        public List<Stop> call(List<Stop> stops) {
                            // The first pass keeps only stops that belong to the route, in the
                            // order the server listed them.
                            final List<Stop> currentStops = Lists.newArrayList();
                            for (final Stop stop : stops) {
                                if (route.stops.contains(stop.id)) {
                                    currentStops.add(stop);
                                }
                            }
                            // The second pass rebuilds the list in the route's own order. For
                            // route.stops [7, 3, 7] and server stops with ids 3, 5 and 7, the
                            // first pass gives [3, 7] and this pass gives [7, 3, 7]; route ids
                            // with no matching stop are left out.
                            final List<Stop> routeStops = Lists.newArrayList();
                            for (final Integer stopId : route.stops) {
                                for (final Stop currentStop : currentStops) {
                                    if (stopId == currentStop.id) {
                                        routeStops.add(currentStop);
                                    }
                                }
                            }
                            return routeStops;
                        }
                    });

        }

        @Nonnull
        public Observable<List<Stop>> getStopsForRoute() {
            return stopsForRoute;
        }
    }

    @Nonnull
    private final Observable<DoubleMapService> retrofitObservable;
    @Nonnull
    private final Observable<List<Stop>> allStops;
    @Nonnull
    private final Observable<Map<Integer, Stop>> allStopsMap;
    @Nonnull
    private final Observable<Throwable> stopsError;

    /**
     * Keyed by Route equality with no size or time limit, so every distinct route requested keeps
     * its StopsForRouteDao for the life of this singleton.
     */
    @Nonnull
    private final LoadingCache<Route, StopsForRouteDao> routeCache;

    @Inject
    public StopsDao(@Nonnull final RetrofitCreator retrofitCreator,
                    @UiScheduler @Nonnull Scheduler uiScheduler,
                    @Nonnull final UserPreferences preferences,
                    @NetworkScheduler @Nonnull Scheduler networkScheduler,
                    @Nonnull final NetworkObservableProvider networkObservableProvider) {
        // The schedulers are kept in fields because the ETA methods build requests long after the
        // constructor, when these parameters are out of scope.
        this.uiScheduler = uiScheduler;
        this.networkScheduler = networkScheduler;

        retrofitObservable = preferences.getSystemObservable()
                .map(new Func1<BusSystem, DoubleMapService>() {
                    @Override
                    public DoubleMapService call(BusSystem system) {
                        // The service is chosen by the system's abbr, so a system change yields a
                        // different service instance downstream.
                        return retrofitCreator.create(system.abbr);
                    }
                })
                .compose(ObservableExtensions.<DoubleMapService>behaviorRefCount());

        // switchMap drops an earlier request when the system changes, so a slower older response
        // never arrives after a newer one.
        final Observable<ResponseOrError<List<Stop>>> responses =
                retrofitObservable
                    .switchMap(new Func1<DoubleMapService, Observable<ResponseOrError<List<Stop>>>>() {
                        @Override
                        public Observable<ResponseOrError<List<Stop>>> call(DoubleMapService retrofit) {
                            // The download runs on the network scheduler and is delivered on the
                            // UI scheduler. The ResponseOrError wrapper lets one stream carry both
                            // stops and failures, which onlySuccess and onlyError later split.
                            return retrofit.getStops()
                                    .compose(ResponseOrError.<List<Stop>>toResponseOrErrorObservable())
                                    .observeOn(uiScheduler)
                                    .subscribeOn(networkScheduler);
                        }
                    })
                    .compose(MoreOperators.<List<Stop>>refresh(
                            refreshSubject.throttleFirst(5, TimeUnit.SECONDS, uiScheduler)))
                    .compose(MoreOperators.<List<Stop>>repeatOnErrorOrNetwork(networkObservableProvider,
                            uiScheduler))
                    .compose(ObservableExtensions.<ResponseOrError<List<Stop>>>behaviorRefCount());

        // Carries successful lists only, so a failed download emits nothing on this stream.
        allStops = responses
                .compose(ResponseOrError.<List<Stop>>onlySuccess())
                .compose(ObservableExtensions.<List<Stop>>behaviorConnected());

        allStopsMap = responses
                .compose(ResponseOrError.<List<Stop>>onlySuccess())
                .map(new Func1<List<Stop>, Map<Integer, Stop>>() {
                    @Override
                    public Map<Integer, Stop> call(List<Stop> stops) {
                        // Later stops overwrite earlier ones with the same id: ids 3, 5, 3 give a
                        // two-entry map whose key 3 holds the last stop.
                        final Map<Integer, Stop> map = Maps.newHashMap();
                        for (final Stop stop : stops) {
                            map.put(stop.id, stop);
                        }
                        return map;
                    }
                })
                .compose(ObservableExtensions.<Map<Integer, Stop>>behaviorConnected());

        // Carries failures from the same shared responses, for callers that report errors apart
        // from the stop data.
        stopsError = responses
                .compose(ResponseOrError.<List<Stop>>onlyError());

        routeCache = CacheBuilder.newBuilder()
                .build(new CacheLoader<Route, StopsForRouteDao>() {
                    @Override
                    public StopsForRouteDao load(@Nonnull Route route) throws Exception {
                        return new StopsForRouteDao(route);
                    }
                });
    }

    @Nonnull
    public StopsForRouteDao getCachedDaoForRoute(final Route route) {
        // Equal routes get the same StopsForRouteDao and so share its mapped stream.
        return routeCache.getUnchecked(route);
    }

    /**
     * Uses flatMap, not switchMap, so an ETA request made for a previous system is not cancelled
     * when the system changes, and each emitted service produces its own result.
     */
    public Observable<ResponseOrError<EtaResponse>> getStopInfoOrError(final int stopId) {
        return retrofitObservable
                .flatMap(new Func1<DoubleMapService, Observable<ResponseOrError<EtaResponse>>>() {
                    @Override
                    public Observable<ResponseOrError<EtaResponse>> call(DoubleMapService service) {
                        return service.getEta(stopId)
                                .compose(ResponseOrError.<EtaResponse>toResponseOrErrorObservable())
                                .subscribeOn(networkScheduler)
                                .observeOn(uiScheduler);
                    }
                });
    }

    @Nonnull
    public Observable<Optional<EtaResponse>> getStopInfoObservable(final Integer stopId) {
        return retrofitObservable
                .flatMap(new Func1<DoubleMapService, Observable<Optional<EtaResponse>>>() {
                    @Override
                    public Observable<Optional<EtaResponse>> call(DoubleMapService service) {
                        return service.getEta(stopId)
                                .compose(ResponseOrError.<EtaResponse>toResponseOrErrorObservable())
                                .map(new Func1<ResponseOrError<EtaResponse>, Optional<EtaResponse>>() {
                                    @Override
                                    public Optional<EtaResponse> call(ResponseOrError<EtaResponse> etaResponseOrError) {
                                        if (etaResponseOrError.isData()) {
                                            return Optional.of(etaResponseOrError.data());
                                        }
                                        return Optional.absent();
                                    }
                                })
                                .subscribeOn(networkScheduler)
                                .observeOn(uiScheduler);
                    }
                });
    }

    @Nonnull
    public Observable<List<Stop>> getAllStops() {
        return allStops;
    }

    @Nonnull
    public Observable<Map<Integer, Stop>> getAllStopsMap() {
        return allStopsMap;
    }

    /**
     * Returns the subject itself so callers can push refresh requests into it.
     */
    @Nonnull
    public PublishSubject<Object> getRefreshSubject() {
        return refreshSubject;
    }

    @Nonnull
    public Observable<Throwable> getStopsError() {
        return stopsError;
    }
}
