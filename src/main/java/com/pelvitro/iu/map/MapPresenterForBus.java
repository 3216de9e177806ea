/*
 * Drives the bus layer of the map. It filters the bus feed to the user's selected routes and adds
 * route colours. It turns clicks pushed into its subjects into camera targets, route details,
 * alert requests and bottom-sheet items. The shared buses stream feeds both selectedBusLocation
 * and the unknown-route check, and busClick is read by the location, alert and info-item streams.
 * Streams held in fields are built once in the constructor, while getOpenAlertForBus and
 * getBusClickObservable build a new chain on each call. subscription() must be called and kept for
 * unknown routes to trigger a routes refresh.
 */
package com.pelvitro.iu.map;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.functions.Functions1;
import com.pelvitro.iu.buses.BusDao;
import com.pelvitro.iu.buses.ColorDao;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.service.SettingsResponse;
import com.pelvitro.iu.settings.SettingsDao;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class MapPresenterForBus {

    /**
     * A BehaviorSubject keeps the last clicked bus available. getOpenAlertForBus reads its route,
     * and a late subscriber to getBusClickObservable still receives the latest click.
     */
    private final BehaviorSubject<Bus> busClick = BehaviorSubject.create();
    /**
     * A PublishSubject only passes on values pushed after subscription, so an earlier click is
     * lost.
     */
    private final PublishSubject<Bus> allRoutesClicked = PublishSubject.create();
    private final PublishSubject<Void> alertClicked = PublishSubject.create();

    private Scheduler uiScheduler;

    private final RoutesDao routesDao;
    private final Observable<List<Bus>> buses;
    private final Observable<LatLng> selectedBusLocation;
    private final Observable<Route> openRouteDetailsObservable;
    private final Observable<Boolean> snackBarErrorVisibility;
    private final Observable<Boolean> alertsObservable;


    private final Observable<Object> newRouteDetectedObservable;

    @Inject
    public MapPresenterForBus(@Nonnull final ColorDao colorDao,
                              @Nonnull final UserPreferences userPreferences,
                              @UiScheduler @Nonnull Scheduler uiScheduler,
                              @Nonnull final BusDao busDao,
                              @Nonnull final RoutesDao routesDao,
                              @Nonnull final SettingsDao settingsDao) {

        this.uiScheduler = uiScheduler;
        this.routesDao = routesDao;

        // Keep only the buses on the routes the user selected, then combine them with the
        // corresponding route names and colors
        buses = Observable
                .combineLatest(Observable.combineLatest(userPreferences.getRoutesObservable(),
                                                        busDao.getAllBuses(),
                                                        // Get the current SettingsResponse object
                                                        // from the SettingsDao
                                                        settingsDao
                                                                .getSettingsOrError()
                                                                .compose(ResponseOrError.<SettingsResponse>onlySuccess())
                                               ,
                                                        new Func3<List<Integer>, List<Bus>, SettingsResponse, List<Bus>>() {
                                                            @Override
                                                            public List<Bus> call(
                                                                    final List<Integer> userRoutesSelected,
                                                                    final List<Bus> allBuses,
                                                                    final SettingsResponse settingsResponse
                                                            ) {
                                                                // Settings pass through onlySuccess, so error
                                                                // responses are dropped and no list is built until a
                                                                // successful settings response arrives. Each
                                                                // emission rebuilds the list: with routes [3, 7]
                                                                // selected and buses on routes 3, 5 and 7, only the
                                                                // buses on 3 and 7 are kept.
                                                                ImmutableList.Builder<Bus> builder = new ImmutableList.Builder<Bus>();
                                                                for(Bus bus : allBuses) {
                                                                    if(userRoutesSelected.contains(bus.route)) {
                                                                        // This mutates the Bus objects from busDao's list
                                                                        // rather than copies made here.
                                                                        bus.setShowBusIdInMarker(settingsResponse.getShowBusIdInMarker());
                                                                        builder.add(bus);
                                                                    }
                                                                }
                                                                // The filtered list is then joined with colorDao's
                                                                // route map through ColorDao.combineWithColors. The
                                                                // resulting single field is reused by
                                                                // selectedBusLocation, newRouteDetectedObservable
                                                                // and getBuses.
                                                                return builder.build();
                                                            }

                                                        }),
                                   colorDao.getRoutes(),
                                   ColorDao.combineWithColors())
                .compose(ObservableExtensions.<List<Bus>>behaviorRefCount());

        // withLatestFrom drops clicks that arrive before buses has emitted. The clicked bus is
        // looked up by id in the latest list to get its current position, and its own coordinates
        // are used if it is no longer there.
        selectedBusLocation = busClick
                .withLatestFrom(buses,
                        new Func2<Bus, List<Bus>, LatLng>() {
                            @Override
                            public LatLng call(Bus bus, List<Bus> buses) {
                                for (Bus b : buses) {
                                    if (b.id == bus.id)
                                        return new LatLng(b.lat, b.lon);
                                }
                                return new LatLng(bus.lat, bus.lon);
                            }
                        });

        // Emits the route for the clicked bus's route id from colorDao's map. Map.get yields null
        // when that id has no entry, and clicks before the map's first value are dropped.
        openRouteDetailsObservable = allRoutesClicked
                .withLatestFrom(colorDao.getRoutes(),
                        new Func2<Bus, Map<Integer, Route>, Route>() {
                            @Override
                            public Route call(Bus bus, Map<Integer, Route> routeMap) {
                                return routeMap.get(bus.route);
                            }
                        });

        // Each successful bus list hides the error and each bus error shows it, so the last event
        // of either kind decides visibility.
        snackBarErrorVisibility = Observable.merge(busDao
                                                           .getAllBuses()
                                                           .map(Functions1.<List<Bus>>returnFalse()),
                                                   busDao
                                                           .getBusError()
                                                           .map(Functions1.<Throwable>returnTrue()));

        alertsObservable = userPreferences.getSystemObservable()
                .map(new Func1<BusSystem, Boolean>() {
                    @Override
                    public Boolean call(BusSystem system) {
                        return system.alerts;
                    }
                });

        // A bus with colour 0 and neither a route name nor a display name is treated as being on a
        // route not yet known. Any list holding such a bus emits one signal, and lists without one
        // emit nothing.
        newRouteDetectedObservable = buses.map(new Func1<List<Bus>, Boolean>() {
            @Override
            public Boolean call(List<Bus> buses) {
                for (Bus bus : buses) {
                    if (bus.color == 0 && bus.routeName == null && bus.displayName == null)
                        return true;
                }
                return false;
            }
        })
                .filter(Functions1.isTrue())
                .map(Functions1.toObject());
    }

    /**
     * An alert click yields the route id of the most recently clicked bus; alert clicks before any
     * bus click produce nothing.
     */
    public Observable<Integer> getOpenAlertForBus() {
        return alertClicked.withLatestFrom(busClick, new Func2<Void, Bus, Integer>() {
            @Override
            public Integer call(Void aVoid, Bus bus) {
                return bus.route;
            }
        });
    }

    /**
     * Each emission is a new list holding a single BusInfoItem for the delayed click.
     */
    public Observable<List<BaseAdapterItem>> getBusClickObservable() {
        // Show the info item of a clicked bus 250 ms after the click
        return busClick
                .delay(250, TimeUnit.MILLISECONDS, uiScheduler)
                .switchMap(new Func1<Bus, Observable<? extends List<BaseAdapterItem>>>()

                {
                    @Override
                    public Observable<? extends List<BaseAdapterItem>> call(Bus bus) {
                        BusInfoItem busInfoItem = new BusInfoItem(bus);
                        List<BaseAdapterItem> all = new ArrayList<>();
                        all.add(busInfoItem);

                        return Observable.just(all);
                    }
                });
    }

    /**
     * Only the unknown-route signal is subscribed here, and each signal is forwarded into
     * routesDao's refresh subject. The caller owns the returned subscription and must unsubscribe
     * it to stop those refreshes.
     */
    public Subscription subscription() {


        return new CompositeSubscription(
                newRouteDetectedObservable.subscribe(routesDao.getRefreshSubject())
        );
    }

    public Observer<Void> getAlertClicked() {
        return alertClicked;
    }

    public Observable<Route> getAllRoutesClickedObservable() {
        return openRouteDetailsObservable;
    }

    public Observer<Bus> getAllRoutesClickedObserver() {
        return allRoutesClicked;
    }

    public Observer<Bus> getBusClick() {
        return busClick;
    }

    public Observable<List<Bus>> getBuses() {
        return buses;
    }

    public Observable<LatLng> getSelectedBusLocation() {
        return selectedBusLocation;
    }

    public Observable<Boolean> getSnackBarErrorVisibility() {
        return snackBarErrorVisibility;
    }

    /**
     * An inner non-static class, so each item reaches the owning presenter's subjects and alerts
     * stream through the forwarding methods below.
     */
    public class BusInfoItem implements BaseAdapterItem {
        private Bus bus;

        public BusInfoItem(Bus bus) {
            this.bus = bus;
        }

        /**
         * All BusInfoItems share the id -1 and match one another whatever their bus; only same,
         * through equals, tells two items apart by their buses.
         */
        @Override
        public long adapterId() {
            return -1;
        }

        @Override
        public boolean matches(@Nonnull BaseAdapterItem item) {
            return item instanceof BusInfoItem;
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem item) {
            return equals(item);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (o instanceof BusInfoItem) {
                BusInfoItem busInfoItem = (BusInfoItem) o;
                if (bus.equals(busInfoItem.bus)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Hashes the bus so that hashCode stays consistent with equals, which compares buses.
         */
        @Override
        public int hashCode() {
            return bus.hashCode();
        }

        public Bus getBus() {
            return bus;
        }

        /**
         * Hands out the presenter's alert subject, so values pushed here reach getOpenAlertForBus.
         */
        public Observer<Void> alertClickedObserver() {
            return getAlertClicked();
        }

        /**
         * Forwards to allRoutesClicked, so a bus pushed here becomes a Route on
         * getAllRoutesClickedObservable.
         */
        public Observer<Bus> bottomSheetAllStopClickedObserver() {
            return getAllRoutesClickedObserver();
        }

        /**
         * The alerts flag of the currently selected bus system, re-emitted whenever
         * userPreferences reports a system.
         */
        public Observable<Boolean> getAlertsObservable() {
            return alertsObservable;
        }

    }
}
