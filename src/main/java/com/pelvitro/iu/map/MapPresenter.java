/*
 * Builds the reactive state for a transit map screen: which stops and route lines to draw, where
 * to move the camera, and what the stop bottom sheet lists. The view pushes events into subjects
 * this presenter hands out as Observers (zoom level, stop clicks, like and alert clicks, markers
 * on screen, notification stop ids, centre requests). It reads back derived Observables that
 * combine those events with data from the injected DAOs and user preferences. The derived chains
 * do nothing until subscribed, and subscription() holds the one side effect, toggling a stop in
 * favourites on each like click. The nested item classes are the rows of the stop sheet and carry
 * the subjects their clicks feed.
 */
package com.pelvitro.iu.map;

import android.graphics.Color;
import android.location.Location;

import androidx.core.util.Pair;

import arrow.core.Option;

import com.appunite.rx.ResponseOrError;
import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.functions.BothParams;
import com.appunite.rx.functions.Functions1;
import com.pelvitro.iu.boundaries.BoundariesDao;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.favorites.FavouritesDao;
import com.pelvitro.iu.helpers.MapHelper;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.helpers.StopsHelper;
import com.pelvitro.iu.helpers.ZoomHelper;
import com.pelvitro.iu.model.BoundariesResponse;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.EtaChild;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.pelvitro.iu.routes.RoutesHelper;
import com.pelvitro.iu.service.EtaResponse;
import com.pelvitro.iu.service.LatLngWithZoom;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class MapPresenter {

    /**
     * Supplies the starting camera position and receives positions the view saves.
     */
    @Nonnull
    private final MapDao mapDao;
    @Nonnull
    private final FavouritesDao favouritesDao;
    @Nonnull
    private final UserPreferences userPreferences;
    @Nonnull
    private final Observable<Map<Integer, Route>> routes;
    @Nonnull
    private final Observable<List<Stop>> stops;
    /**
     * Raw zoom levels from the view; ZoomHelper turns them into the flag that decides whether a
     * large stop list is drawn at all.
     */
    @Nonnull
    private final PublishSubject<Float> zoom = PublishSubject.create();
    /**
     * Emits only true values, so each emission is a signal that the DAO reported no routes.
     */
    @Nonnull
    private final Observable<Boolean> emptyRoutes;

    /**
     * Multiplied by 100 in isUserWithin100km, giving a limit of 100000 metres.
     */
    private static final int KILOMETER_IN_METERS = 1000;

    /**
     * Ids of buddy stops clicked in OppositeStopItem rows; showOppositeStopObservable drops null
     * and zero before looking them up.
     */
    @Nonnull
    private final PublishSubject<Integer> showOppositeStopClickSubject = PublishSubject.create();

    /**
     * Stop ids as decimal strings; they are parsed with Integer.parseInt when combined with the
     * stop map.
     */
    @Nonnull
    private final PublishSubject<String> stopIdFromNotification = PublishSubject.create();

    /**
     * Fed by the alert button of HeaderItem and read back as stop ids by
     * getStopAlertClickObservable.
     */
    @Nonnull
    private final PublishSubject<Stop> alertClickSubject = PublishSubject.create();

    /**
     * Fed by the like button of HeaderItem; read both by subscription(), which toggles the
     * favourite, and by addedToFavouritesObservable, which reports the result.
     */
    @Nonnull
    private final PublishSubject<Stop> likeClickSubject = PublishSubject.create();

    @Nonnull
    private final PublishSubject<Stop> stopInfoClickSubject = PublishSubject.create();

    /**
     * A stop pushed here is forced onto the map by stopsForRoutes, waited for by
     * stopIsVisibleObservable and passed on by openStopFromNotification.
     */
    @Nonnull
    private final PublishSubject<Stop> showStopInfoProgrammaticallySubject = PublishSubject.create();

    /**
     * Each emission restarts the whole-system path chain, so the camera is fitted to the routes
     * again.
     */
    @Nonnull
    private final PublishSubject<Object> centerOnTransitSubject = PublishSubject.create();

    /**
     * A BehaviorSubject, so a lookup in stopIsVisibleObservable that starts after the markers were
     * posted still sees the latest marker list.
     */
    @Nonnull
    private final BehaviorSubject<List<StopsHelper.MarkerWithStop>> markersWithStopSubject = BehaviorSubject.create();

    /**
     * Rows for the stop sheet: a HeaderItem first, then one StopInfoItem per known ETA or a single
     * EmptyItem, then an optional OppositeStopItem, so every list has at least two rows.
     */
    @Nonnull
    private final Observable<List<BaseAdapterItem>> stopInfo;

    @Nonnull
    private final Observable<Stop> stopIsVisibleObservable;

    @Nonnull
    private final Observable<Stop> showOppositeStopObservable;

    @Nonnull
    private final Observable<Stop> openStopFromNotification;

    @Nonnull
    private final Observable<LatLng> initialPosition;

    @Nonnull
    private final Observable<List<LatLng>> mapPosition;

    @Nonnull
    private final BusDaoNew busDao;

    /**
     * Exposed twice, as an Observer for map taps and as the Observable
     * getBoundaryDescriptionObservable returns, so taps pass through unchanged.
     */
    @Nonnull
    private final PublishSubject<LatLng> boundaryClickSubject = PublishSubject.create();

    @Nonnull
    private final Observable<Pair<String, BoundariesResponse>> boundariesResponse;

    /**
     * Position of the stop whose info just arrived, used by the view to place the sheet.
     */
    @Nonnull
    private final Observable<LatLng> bottomSheetVisible;

    /**
     * Pairs whether the stop is in favourites after the toggle with the stop name; split into
     * added and removed streams further down.
     */
    @Nonnull
    private final Observable<kotlin.Pair<Boolean, String>> addedToFavouritesObservable;

    /**
     * Wires every derived stream once; nothing is subscribed here, so the DAOs are queried only
     * when the view subscribes to the getters.
     */
    @Inject
    public MapPresenter(@Nonnull final MapDao mapDao,
                        @Nonnull final UserPreferences userPreferences,
                        @UiScheduler @Nonnull final Scheduler uiScheduler,
                        @Nonnull final RoutesDaoNew routesDao,
                        @Nonnull final StopsDaoNew stopsDao,
                        @Nonnull final BoundariesDao boundariesDao,
                        @Nonnull final FavouritesDao favouritesDao,
                        @Nonnull final BusDaoNew busDao,
                        @Named("locationObservable") Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable) {
        this.mapDao = mapDao;
        this.favouritesDao = favouritesDao;
        this.userPreferences = userPreferences;
        this.busDao = busDao;
        // All known stops keyed by id; used to resolve route stop ids, buddy stops and stops named
        // in notifications.
        final Observable<Map<Integer, Stop>> allStopsMap = stopsDao.getAllStopsMapObservable();
        final Observable<Boolean> zoomObservable = ZoomHelper.getZoomObservable(zoom);
        // Only routes that are turned on, keyed by route id; if two routes share an id the later
        // one in the list wins.
        routes = routesDao.getTurnedOnRoutesObservable().map(getRoutsMapFromList());
        // Union of stop ids over all turned-on routes; distinctUntilChanged compares sets by
        // content, so toggling routes that leave the union unchanged does not re-emit.
        final Observable<Set<Integer>> stopIdsObservable =
                routes.map(new Func1<Map<Integer, Route>, Set<Integer>>() {
                    @Override
                    public Set<Integer> call(Map<Integer, Route> integerRouteMap) {
                        final Set<Integer> stopIds = Sets.newHashSet();
                        for (Route route : integerRouteMap.values()) {
                            stopIds.addAll(route.stops);
                        }
                        return stopIds;
                    }
                }).distinctUntilChanged();
        // The null start value lets combineLatest emit as soon as ids and stops are known, before
        // any stop is shown programmatically.
        final Observable<List<Stop>> stopsForRoutes = Observable.combineLatest(stopIdsObservable,
                allStopsMap,
                showStopInfoProgrammaticallySubject.startWith((Stop) null),
                new Func3<Set<Integer>, Map<Integer, Stop>, Stop, List<Stop>>() {
                    @Override
                    public List<Stop> call(Set<Integer> integers, Map<Integer, Stop> integerStopMap, Stop stop) {
                        final List<Stop> stops = Lists.newArrayList();
                        // When the id set is as large as the stop map, the whole map is used
                        // without per-id lookups; otherwise only ids present in the map are kept,
                        // so ids with no stop are dropped.
                        if (integers.size() == integerStopMap.size()) {
                            if (stop == null) {
                                // With no forced stop there is nothing to append, so the map
                                // values are returned directly.
                                return Lists.newArrayList(integerStopMap.values());
                            } else {
                                stops.addAll(integerStopMap.values());
                            }
                        } else {
                            for (int id : integers) {
                                if (integerStopMap.containsKey(id)) {
                                    stops.add(integerStopMap.get(id));
                                }
                            }
                        }
                        // keep the programmatically shown stop visible even if its route is off
                        if (stop != null && !stops.contains(stop)) {
                            stops.add(stop);
                        }
                        return stops;
                    }
                });
        // Re-emits whenever the zoom flag or the stop list changes; for example, with the flag
        // false and a list of at least MAX_STOPS_VISIBLE stops, the map is given an empty list and
        // draws no stops.
        stops = Observable.combineLatest(zoomObservable,
                stopsForRoutes,
                new Func2<Boolean, List<Stop>, List<Stop>>() {
                    @Override
                    public List<Stop> call(Boolean isZoom, List<Stop> stops) {
                        if (stops.size() >= AppConstants.MAX_STOPS_VISIBLE && !isZoom) {
                            return Lists.newArrayList();
                        }
                        return stops;
                    }
                });

        emptyRoutes = routesDao.getEmptyRoutesObservable().filter(Functions1.isTrue());

        // flatMap keeps each click's lookup running, so a later click does not cancel an earlier
        // one and both sheets can be emitted.
        stopInfo = stopInfoClickSubject
                .flatMap(new Func1<Stop, Observable<List<BaseAdapterItem>>>() {
                    @Override
                    public Observable<List<BaseAdapterItem>> call(final Stop stop) {
                        // first() takes one ETA snapshot; an empty Option is filtered out, so a
                        // stop with no response yields no rows and no sheet.
                        return stopsDao.stopInfoObservable(stop.id).first()
                                .filter(new Func1<Option<EtaResponse>, Boolean>() {
                                    @Override
                                    public Boolean call(Option<EtaResponse> etaResponseOption) {
                                        return etaResponseOption.isDefined();
                                    }
                                })
                                .withLatestFrom(routes, busDao.getBusSystemColorObservable(), new Func3<Option<EtaResponse>, Map<Integer, Route>, Integer, List<BaseAdapterItem>>() {
                                    @Override
                                    public List<BaseAdapterItem> call(Option<EtaResponse> response, final Map<Integer, Route> routes, final Integer systemColor) {

                                        // The header goes first so index 1 is always the first ETA
                                        // row or the EmptyItem, which the size filters below rely
                                        // on.
                                        BaseAdapterItem baseAdapterItem = getHeaderItem(stop);
                                        // The empty branch is never reached after the isDefined
                                        // filter above; the defined branch yields at least one row
                                        // because getAdapterItemsFromResponse adds an EmptyItem
                                        // when nothing matches.
                                        List<BaseAdapterItem> items = response.fold(new Function0<List<BaseAdapterItem>>() {
                                            @Override
                                            public List<BaseAdapterItem> invoke() {
                                                return Lists.newArrayList();
                                            }
                                        }, new Function1<EtaResponse, List<BaseAdapterItem>>() {
                                            @Override
                                            public List<BaseAdapterItem> invoke(EtaResponse etaResponse) {
                                                return getAdapterItemsFromResponse(etaResponse, routes, systemColor);
                                            }
                                        });
                                        List<BaseAdapterItem> baseAdapterItems = Lists.newArrayList();
                                        baseAdapterItems.add(baseAdapterItem);
                                        baseAdapterItems.addAll(items);
                                        return baseAdapterItems;
                                    }
                                }).withLatestFrom(allStopsMap, new Func2<List<BaseAdapterItem>, Map<Integer, Stop>, List<BaseAdapterItem>>() {
                                    @Override
                                    public List<BaseAdapterItem> call(List<BaseAdapterItem> baseAdapterItems, Map<Integer, Stop> integerStopMap) {
                                        // A buddy of zero means no opposite stop; an id missing
                                        // from the stop map is also skipped so the row never
                                        // points at an unknown stop.
                                        if (stop.buddy != 0 && integerStopMap.containsKey(stop.buddy))
                                            baseAdapterItems.add(new OppositeStopItem(stop.buddy, showOppositeStopClickSubject));
                                        return baseAdapterItems;
                                    }
                                }).observeOn(uiScheduler);
                    }
                });
        // For each forced stop, waits until the marker list posted by the view contains a marker
        // for that stop id, then emits the stop once and stops listening.
        stopIsVisibleObservable = showStopInfoProgrammaticallySubject.filter(Functions1.isNotNull()).flatMap(
                new Func1<Stop, Observable<Stop>>() {
                    @Override
                    public Observable<Stop> call(final Stop stop) {
                        return markersWithStopSubject.filter(new Func1<List<StopsHelper.MarkerWithStop>, Boolean>() {
                            @Override
                            public Boolean call(List<StopsHelper.MarkerWithStop> markerWithStops) {
                                for (StopsHelper.MarkerWithStop markerWithStop : markerWithStops) {
                                    if (markerWithStop.getStop().id == stop.id) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        }).map(new Func1<List<StopsHelper.MarkerWithStop>, Stop>() {
                            @Override
                            public Stop call(List<StopsHelper.MarkerWithStop> markerWithStops) {
                                return stop;
                            }
                        }).first();
                    }
                }
        );

        // Zero is the "no buddy" value, so it and null are skipped before the lookup.
        showOppositeStopObservable = showOppositeStopClickSubject.filter(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer stopId) {
                return (stopId != null && stopId != 0);
            }
        }).flatMap(new Func1<Integer, Observable<Stop>>() {
            @Override
            public Observable<Stop> call(final Integer oppositeStopId) {
                // One snapshot of all stops is searched by id; if no stop matches, null is
                // emitted.
                return stopsDao.getAllStopsObservable().first().map(new Func1<List<Stop>, Stop>() {
                    @Override
                    public Stop call(List<Stop> stops) {
                        for (Stop stop : stops) {
                            if (stop.id == oppositeStopId)
                                return stop;
                        }
                        return null;
                    }
                });
            }
        });

        // Re-emits whenever the stop map updates as well as when a new id arrives, so the latest
        // notification stop can be emitted again after a data refresh.
        final Observable<Stop> stopFromNotificationId = Observable.combineLatest(stopsDao.getAllStopsMapObservable(), stopIdFromNotification, new Func2<Map<Integer, Stop>, String, Stop>() {
            @Override
            public Stop call(Map<Integer, Stop> stopMap, String stopId) {
                // A non-numeric id makes Integer.parseInt throw NumberFormatException, which ends
                // this combined stream with an error; an unknown id yields null and is filtered
                // out.
                if (stopMap.containsKey(Integer.parseInt(stopId))) {
                    return stopMap.get(Integer.parseInt(stopId));
                }
                return null;
            }
        }).filter(Functions1.isNotNull()).doOnNext(new Action1<Stop>() {
            @Override
            public void call(Stop stop) {
                showStopInfoProgrammaticallySubject.onNext(stop);
            }
        });
        openStopFromNotification =
                Observable.merge(stopFromNotificationId, showStopInfoProgrammaticallySubject);
        // distinctUntilChanged keeps a repeated saved position from restarting mapPosition, which
        // switches on every emission of this stream.
        initialPosition = mapDao.getNewPositionObservable()
                .map(new Func1<LatLngWithZoom, LatLng>() {
                    @Override
                    public LatLng call(LatLngWithZoom latLngWithZoom) {
                        return latLngWithZoom.latLng;
                    }
                })
                .distinctUntilChanged();
        // startWith fires one centring without any request; replay(1).refCount shares a single
        // route chain among subscribers and replays the latest path to each new inner subscription
        // in mapPosition.
        final Observable<List<LatLng>> wholeSystemPath = centerOnTransitSubject.startWith(Functions1.toObject())
                .switchMap(new Func1<Object, Observable<? extends List<LatLng>>>() {
                    @Override
                    public Observable<? extends List<LatLng>> call(Object o) {
                        return routes.map(new Func1<Map<Integer, Route>, List<LatLng>>() {
                            @Override
                            public List<LatLng> call(Map<Integer, Route> integerRouteMap) {
                                // route.path is a flat list of doubles; paths of all turned-on
                                // routes are concatenated before MapHelper turns them into points.
                                final List<Double> path = new ArrayList<>();
                                for (Route route : integerRouteMap.values()) {
                                    path.addAll(route.path);
                                }
                                return MapHelper.getLatLngFromPath(path);
                            }
                        }).filter(new Func1<List<LatLng>, Boolean>() {
                            @Override
                            public Boolean call(List<LatLng> latLngs) {
                                // With every route turned off the path is empty and nothing is
                                // emitted, so the camera stays where it is.
                                return !latLngs.isEmpty();
                            }
                        });
                    }
                }).replay(1).refCount();
        // Restarts on each new starting position and each change of bus system; each emission is a
        // list of points the camera should fit.
        mapPosition = initialPosition.switchMap(new Func1<LatLng, Observable<List<LatLng>>>() {
            @Override
            public Observable<List<LatLng>> call(LatLng latLng) {
                return userPreferences.getSystemObservable().distinctUntilChanged()
                        .switchMap(new Func1<BusSystem, Observable<List<LatLng>>>() {
                            @Override
                            public Observable<List<LatLng>> call(final BusSystem busSystem) {
                                //center of the system
                                //user's location
                                final Observable<List<LatLng>> oneTimeLocationObservable = locationObservable.compose(ResponseOrError.<RxLocation.LocationCoords>onlySuccess())
                                        .map(new Func1<RxLocation.LocationCoords, List<LatLng>>() {
                                            @Override
                                            public List<LatLng> call(RxLocation.LocationCoords location) {
                                                // The system centre goes first and the user second,
                                                // the order isUserWithin100km reads them in.
                                                return Arrays.asList(new LatLng(busSystem.lat, busSystem.lon), new LatLng(location.getLat(), location.getLng()));
                                            }
                                        }).take(1).filter(new Func1<List<LatLng>, Boolean>() {
                                            @Override
                                            public Boolean call(List<LatLng> latLngs) {
                                                return isUserWithin100km(latLngs.get(0), latLngs.get(1));
                                            }
                                        });


                                // The scan seed, itself skipped, marks only the first path per
                                // system as initial. The first path is followed by one
                                // location-based target, the system centre plus the user, if the
                                // user is within 100 km. Later paths are passed through alone.
                                return wholeSystemPath.scan(BothParams.of(true, Collections.<LatLng>emptyList()), new Func2<BothParams<Boolean, List<LatLng>>, List<LatLng>, BothParams<Boolean, List<LatLng>>>() {
                                    @Override
                                    public BothParams<Boolean, List<LatLng>> call(BothParams<Boolean, List<LatLng>> previous, List<LatLng> latLngs) {
                                        // Only the seed has an empty path, so the path after it is the first.
                                        return BothParams.of(previous.param2().isEmpty(), latLngs);
                                    }
                                }).skip(1).flatMap(new Func1<BothParams<Boolean, List<LatLng>>, Observable<List<LatLng>>>() {
                                    // Trace: paths P1 then P2 emit P1, then the centre-plus-user
                                    // pair if the user is close, then P2.
                                    @Override
                                    public Observable<List<LatLng>> call(BothParams<Boolean, List<LatLng>> booleanListBothParams) {
                                        if (booleanListBothParams.param1()) {
                                            return oneTimeLocationObservable.startWith(booleanListBothParams.param2());
                                        }
                                        return Observable.just(booleanListBothParams.param2());
                                    }
                                });
                            }
                        });
            }
        }).observeOn(uiScheduler);
        boundariesResponse = boundariesDao.getBoundariesObservable();
        // Each finished stop sheet is paired with the latest clicked stop; if an earlier click's
        // lookup finishes after a later click, the later stop's position is used.
        bottomSheetVisible = stopInfo.withLatestFrom(stopInfoClickSubject, new Func2<List<BaseAdapterItem>, Stop, LatLng>() {
            @Override
            public LatLng call(List<BaseAdapterItem> items, Stop stop) {
                return new LatLng(stop.lat, stop.lon);
            }
        });
        // Reads the favourites once, after the toggle in subscription(), which the map subscribes
        // first. So "contains" reflects the state after the click: true is reported as added-to
        // and false as removed-from favourites.
        addedToFavouritesObservable = likeClickSubject.switchMap(new Func1<Stop, Observable<kotlin.Pair<Boolean, String>>>() {
            @Override
            public Observable<kotlin.Pair<Boolean, String>> call(final Stop stop) {

                // take(1) reads the favourites list once per click instead of following later
                // changes.
                return favouritesDao.getFavouriteStopsObservable().take(1)
                        .map(new Func1<List<Stop>, kotlin.Pair<Boolean, String>>() {
                            @Override
                            public kotlin.Pair<Boolean, String> call(List<Stop> stops) {
                                return new kotlin.Pair<>(stops.contains(stop), stop.name);
                            }
                        });

            }
        });

    }

    /**
     * Holds the favourite toggle; the caller must unsubscribe the returned subscription. switchMap
     * unsubscribes the previous add-or-remove call when a new like click arrives.
     */
    @Nonnull
    public Subscription subscription() {
        return new CompositeSubscription(
                likeClickSubject.switchMap(new Func1<Stop, Observable<?>>() {
                    @Override
                    public Observable<?> call(Stop stop) {
                        return favouritesDao.getAddOrRemoveStop().invoke(stop);
                    }
                }).subscribe()
        );

    }

    @Nonnull
    private Func1<List<Route>, Map<Integer, Route>> getRoutsMapFromList() {
        return new Func1<List<Route>, Map<Integer, Route>>() {
            @Override
            public Map<Integer, Route> call(List<Route> routes) {
                final Map<Integer, Route> routeMap = Maps.newHashMap();
                for (Route route : routes) {
                    routeMap.put(route.id, route);
                }
                return routeMap;
            }
        };
    }

    @Nonnull
    private HeaderItem getHeaderItem(final Stop stop) {
        // The header row gets the presenter's like and alert subjects so its buttons feed the same
        // streams the presenter reads.
        return new HeaderItem(stop, likeClickSubject, alertClickSubject);
    }

    @Nonnull
    private List<BaseAdapterItem> getAdapterItemsFromResponse(EtaResponse response, Map<Integer, Route> routeMap, int systemColor) {
        List<BaseAdapterItem> result = Lists.newArrayList();
        final ArrayList<EtaChild> etas = new ArrayList<>(response.etas.etas);
        RoutesHelper.sortEtasByAvg(etas, routeMap);
        for (EtaChild e : etas) {
            if (routeMap.containsKey(e.route)) {
                Route route = routeMap.get(e.route);
                result.add(new StopInfoItem(route.color,
                        route.name,
                        route.short_name,
                        RoutesHelper.avgToString(e.avg)));
            }
        }
        if (result.isEmpty()) {
            result.add(new EmptyItem(systemColor));
        }

        return result;
    }

    @Nonnull
    public Observable<Integer> getStopAlertClickObservable() {
        return alertClickSubject.map(new Func1<Stop, Integer>() {
            @Override
            public Integer call(Stop stop) {
                return stop.id;
            }
        });
    }

    @Nonnull
    public Observable<Stop> getShowStopInfoProgrammaticallyObservable() {
        // Drops nulls that the programmatic subject may carry.
        return openStopFromNotification.filter(Functions1.isNotNull());
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getStopsInfoSmall() {
        return stopInfo.filter(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> baseAdapterItems) {
                // Size 2 without an EmptyItem is the header plus one ETA row.
                return baseAdapterItems.size() < 3 && !(baseAdapterItems.get(1) instanceof EmptyItem);
            }
        });
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getStopsInfoNormal() {
        return stopInfo.filter(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> baseAdapterItems) {
                // Size 3 is the header plus two ETA rows, or one ETA row plus the opposite stop
                // row.
                return baseAdapterItems.size() == 3 && !(baseAdapterItems.get(1) instanceof EmptyItem);
            }
        });
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getStopsInfoBig() {
        return stopInfo.filter(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> baseAdapterItems) {
                return baseAdapterItems.size() == 4 && !(baseAdapterItems.get(1) instanceof EmptyItem);
            }
        });
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getStopsInfoBiggest() {
        return stopInfo.filter(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> baseAdapterItems) {
                // Also takes the header plus an EmptyItem alone, so a stop with no times still
                // opens the sheet.
                return baseAdapterItems.size() == 5 || (baseAdapterItems.get(1) instanceof EmptyItem && baseAdapterItems.size() == 2);
            }
        });
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getStopsInfoMonster() {
        return stopInfo.filter(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> baseAdapterItems) {
                // Also takes the header, an EmptyItem and an opposite stop row.
                return baseAdapterItems.size() >= 6 || (baseAdapterItems.get(1) instanceof EmptyItem && baseAdapterItems.size() == 3);
            }
        });
    }

    @Nonnull
    public Observer<LatLngWithZoom> getSaveMapPosition() {
        return mapDao.getSavedPositionSubject();
    }

    @Nonnull
    public Observable<String> getStopWasRemovedFromFavourites() {
        return addedToFavouritesObservable.filter(new Func1<kotlin.Pair<Boolean, String>, Boolean>() {
            @Override
            public Boolean call(kotlin.Pair<Boolean, String> booleanStringPair) {
                return !booleanStringPair.component1();
            }
        }).map(new Func1<kotlin.Pair<Boolean, String>, String>() {
            @Override
            public String call(kotlin.Pair<Boolean, String> booleanStringPair) {
                return booleanStringPair.component2();
            }
        });
    }

    @Nonnull
    public Observable<String> getStopWasAddedToFavourites() {
        return addedToFavouritesObservable.filter(new Func1<kotlin.Pair<Boolean, String>, Boolean>() {
            @Override
            public Boolean call(kotlin.Pair<Boolean, String> booleanStringPair) {
                return booleanStringPair.component1();
            }
        }).map(new Func1<kotlin.Pair<Boolean, String>, String>() {
            @Override
            public String call(kotlin.Pair<Boolean, String> booleanStringPair) {
                return booleanStringPair.component2();
            }
        });
    }

    /**
     * Location.distanceBetween writes the distance in metres into distance[0]; the check is
     * strict, so exactly 100 km counts as outside.
     */
    private Boolean isUserWithin100km(final LatLng busSystem, final LatLng user) {
        float[] distance = new float[1];
        Location.distanceBetween(busSystem.latitude, busSystem.longitude, user.latitude, user.longitude, distance);
        return distance[0] < KILOMETER_IN_METERS * 100;
    }

    /**
     * Sheet header for one stop, carrying the subjects its like and alert buttons emit into;
     * equality and hashing follow the stop, while matches compares only stop ids.
     */
    public static class HeaderItem implements BaseAdapterItem {
        @Nonnull
        private final Stop stop;

        @Nonnull
        private final PublishSubject<Stop> likeClickSubject;
        @Nonnull
        private final PublishSubject<Stop> alertClickSubject;

        public HeaderItem(@Nonnull Stop stop,
                          @Nonnull PublishSubject<Stop> likeClickSubject,
                          @Nonnull PublishSubject<Stop> alertClickSubject) {
            this.stop = stop;
            this.likeClickSubject = likeClickSubject;
            this.alertClickSubject = alertClickSubject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof HeaderItem)) return false;
            HeaderItem that = (HeaderItem) o;
            return Objects.equal(stop, that.stop);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(stop);
        }

        @Override
        public boolean matches(@Nonnull BaseAdapterItem item) {
            // Comparing ids lets the adapter treat a header for the same stop with changed data as
            // the same row, updated in place.
            return item instanceof HeaderItem && Objects.equal(((HeaderItem) item).stop.id, this.stop.id);
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem item) {
            return this.equals(item);
        }

        @Override
        public long adapterId() {
            // Every row type returns -1, so adapter ids do not tell rows apart and matches does
            // that work.
            return -1L;
        }

        @Nonnull
        public Observer<Stop> alertClickObserver() {
            return alertClickSubject;
        }

        @Nonnull
        public Stop getStop() {
            return stop;
        }

        @Nonnull
        public Observer<Stop> likeClickObserver() {
            return likeClickSubject;
        }
    }

    /**
     * One route's ETA row; matches compares only the route name, so a row whose times changed is
     * updated in place rather than replaced.
     */
    public static class StopInfoItem implements BaseAdapterItem {
        @Nonnull
        private final String routeColor;
        @Nonnull
        private final String routeName;
        @Nonnull
        private String routeShortName;
        @Nonnull
        private final String times;

        public StopInfoItem(@Nonnull String routeColor,
                            @Nonnull String name,
                            @Nonnull String shortName,
                            @Nonnull String times) {
            this.routeColor = routeColor;
            routeName = name;
            routeShortName = shortName;
            this.times = times;
        }

        public int makeColor() {
            // The stored colour has no leading hash; for example "FF0000" becomes "#FF0000".
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            return Color.parseColor("#" + routeColor);
        }

        @Override
        public boolean matches(@Nonnull BaseAdapterItem item) {
            return item instanceof StopInfoItem && routeName.equals(((StopInfoItem) item).routeName);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StopInfoItem)) return false;
            StopInfoItem that = (StopInfoItem) o;
            return Objects.equal(this.routeName, that.routeName) &&
                    Objects.equal(this.routeShortName, that.routeShortName) &&
                    Objects.equal(this.routeColor, that.routeColor) &&
                    Objects.equal(this.times, that.times);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(routeName, routeShortName, routeColor, times);
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem item) {
            return this.equals(item);
        }

        @Override
        public long adapterId() {
            return -1L;
        }

        @Nonnull
        public String getRouteColor() {
            return routeColor;
        }

        @Nonnull
        public String getRouteName() {
            return routeName;
        }

        @Nonnull
        public String getRouteShortName() {
            return routeShortName;
        }

        @Nonnull
        public String getTimes() {
            return times;
        }
    }

    /**
     * Placeholder row shown when no ETA matches a turned-on route; any two EmptyItems match as the
     * same row.
     */
    public static class EmptyItem implements BaseAdapterItem {
        @Nonnull
        private final Integer systemColor;

        public EmptyItem(@Nonnull Integer systemColor) {
            this.systemColor = systemColor;
        }

        @Override
        public boolean matches(@Nonnull BaseAdapterItem item) {
            return item instanceof EmptyItem;
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem item) {
            // equals is not overridden here, so same() holds only for the identical instance and a
            // new EmptyItem is always treated as changed content.
            return this.equals(item);
        }

        @Override
        public long adapterId() {
            return -1L;
        }

        @Nonnull
        public Integer getSystemColor() {
            return systemColor;
        }
    }

    /**
     * Row linking to the opposite stop; it matches any other OppositeStopItem and is the same only
     * when the ids are equal.
     */
    public static class OppositeStopItem implements BaseAdapterItem {

        private final int id;

        @Nonnull
        private final PublishSubject<Integer> showOppositeStopClickSubject;

        public OppositeStopItem(int id, @Nonnull PublishSubject<Integer> showOppositeStopClickSubject) {
            this.id = id;
            this.showOppositeStopClickSubject = showOppositeStopClickSubject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OppositeStopItem)) return false;
            OppositeStopItem that = (OppositeStopItem) o;
            return com.google.common.base.Objects.equal(this.id, that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(id);
        }

        @Override
        public boolean matches(@Nonnull BaseAdapterItem item) {
            return item instanceof OppositeStopItem;
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem item) {
            return this.equals(item);
        }

        @Override
        public long adapterId() {
            return -1L;
        }

        public int getId() {
            return id;
        }

        /**
         * Emitting the id here drives showOppositeStopObservable, which looks the stop up and
         * emits it.
         */
        @Nonnull
        public Observer<Integer> itemClicked() {
            return showOppositeStopClickSubject;
        }
    }

    @Nonnull
    public Observable<List<LatLng>> getZoomToLatLngs() {
        return mapPosition;
    }

    @Nonnull
    public PublishSubject<Float> getZoom() {
        return zoom;
    }

    @Nonnull
    public Observable<Map<Integer, Route>> getRoutes() {
        return routes;
    }

    @Nonnull
    public Observer<List<StopsHelper.MarkerWithStop>> getMarkersWithStopObserver() {
        return markersWithStopSubject;
    }

    @Nonnull
    public Observer<Stop> getShowStopInfoProgrammaticallyObserver() {
        return showStopInfoProgrammaticallySubject;
    }

    @Nonnull
    public Observable<Stop> getShowOppositeStopInfoObservable() {
        return showOppositeStopObservable;
    }

    @Nonnull
    public Observable<Stop> getStopIsVisibleObservable() {
        return stopIsVisibleObservable;
    }

    @Nonnull
    public Observer<Stop> getStopClickObserver() {
        return stopInfoClickSubject;
    }

    @Nonnull
    public Observer<String> getStopIdFromNotification() {
        return stopIdFromNotification;
    }

    @Nonnull
    public Observable<LatLng> getInitialMapPosition() {
        return initialPosition;
    }

    @Nonnull
    public Observable<List<Stop>> getStops() {
        return stops;
    }

    @Nonnull
    public Observable<Boolean> getEmptyRoutes() {
        return emptyRoutes;
    }

    /**
     * Any emission re-centres the camera on the whole path of the turned-on routes.
     */
    public Observer<Object> onCenterTransit() {
        return centerOnTransitSubject;
    }

    @Nonnull
    public Observable<Pair<String, BoundariesResponse>> getBoundariesResponse() {
        return boundariesResponse;
    }

    @Nonnull
    public Observer<LatLng> getBoundaryClickObserver() {
        return boundaryClickSubject;
    }

    @Nonnull
    public Observable<LatLng> getBoundaryDescriptionObservable() {
        return boundaryClickSubject;
    }

    @Nonnull
    public Observable<LatLng> getBottomSheetVisible() {
        return bottomSheetVisible;
    }
}
