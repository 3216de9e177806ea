/*
 * Builds the reactive state for an alerts screen where the user picks saved alerts and unregisters
 * them. The item list joins each alert with its stop and its route, and gives it a lazy next-bus
 * time. Checkbox events, a restored selection and leaving delete mode are merged into one edit
 * stream, and a scan folds that stream into the list of checked alerts. A remove click unregisters
 * every checked alert, and each successful unregister triggers an alerts refresh. The view pushes
 * events into the exposed subjects and reads the derived observables; the owner must unsubscribe
 * the returned subscription.
 */
package com.pelvitro.iu.alerts;

import android.content.res.Resources;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.functions.Functions1;
import com.appunite.rx.functions.Functions2;
import com.pelvitro.iu.R;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.model.Alert;
import com.pelvitro.iu.model.EtaChild;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.model.request.UnregisterRequest;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.service.EtaResponse;
import com.pelvitro.iu.service.UnregisterResponse;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.observers.Observers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class AlertsPresenter {

    /**
     * Hours are not padded, minutes are padded to two digits and the AM/PM suffix follows with no
     * space, for example "1:30PM".
     */
    private static final String ALERT_TIME_RANGE_FORMAT = "%d:%02d%s";
    /**
     * True while the screen is in selection mode. It has no initial value, so combineLatest users
     * such as the title wait for the first value. Every false clears the selection.
     */
    @Nonnull
    private final BehaviorSubject<Boolean> deleteModeSubject = BehaviorSubject.create();
    /**
     * Each checkbox tick or untick arrives here, and checkedAlerts turns it into an add or remove
     * edit.
     */
    @Nonnull
    private final PublishSubject<Alert> addAlert = PublishSubject.create();
    @Nonnull
    private final PublishSubject<Alert> removeAlert = PublishSubject.create();
    /**
     * Only the first list sent here is used, and each of its alerts is replayed as an add.
     */
    @Nonnull
    private final BehaviorSubject<List<Alert>> savedInstanceState = BehaviorSubject.create();
    @Nonnull
    private final PublishSubject<Void> menuItemClickSubject = PublishSubject.create();
    /**
     * Each emission starts the unregister flow for the alerts checked at that moment.
     */
    @Nonnull
    private final PublishSubject<Object> removeClickSubject = PublishSubject.create();

    @Nonnull
    private final Observable<List<BaseAdapterItem>> items;
    /**
     * The current selection. It starts as an empty list and emits a new list after every edit.
     */
    @Nonnull
    private final Observable<List<Alert>> checkedAlerts;
    @Nonnull
    private final Observable<String> titleTextObservable;
    @Nonnull
    private final Observable<Integer> systemColorObservable;
    @Nonnull
    private final CompositeSubscription subscription;

    /**
     * A list row whose identity is only its alert; the stop and route are carried for display.
     */
    public class AlertItem implements BaseAdapterItem {
        @Nonnull
        private final Alert alert;
        private Stop stop;
        private Route route;
        @Nonnull
        private Observable<Integer> nextBusObservable;

        public AlertItem(@Nonnull Alert alert, @Nonnull Stop stop, @Nonnull Route route, @Nonnull Observable<Integer> nextBusObservable) {
            this.alert = alert;
            this.stop = stop;
            this.route = route;
            this.nextBusObservable=nextBusObservable;
        }

        /**
         * Each call builds a new observer, but every one feeds the shared add and remove subjects:
         * true adds this alert and false removes it.
         */
        @Nonnull
        public Observer<Boolean> getCheckboxClickObserver() {
            return Observers.create(new Action1<Boolean>() {
                @Override
                public void call(Boolean checked) {
                    if (checked)
                        addAlert.onNext(alert);
                    else
                        removeAlert.onNext(alert);
                }
            });
        }

        @Nonnull
        public String getAlertTime(){
            return minutesTimeToString(alert.Start_time)+" - "+minutesTimeToString(alert.End_time);
        }

        /**
         * Splits a count of minutes since midnight into a 12-hour time; 810 gives hours 13 and
         * minutes 30, shown as "1:30PM", 0 gives "12:00AM" and 720 gives "12:00PM".
         */
        private String minutesTimeToString(int time){
            long hours = TimeUnit.MINUTES.toHours(time);
            long minutes = time - TimeUnit.HOURS.toMinutes(hours);
            // 12-hour clock: hour 0 and hour 12 are shown as 12
            long displayHours = hours % 12 == 0 ? 12 : hours % 12;
            return String.format(ALERT_TIME_RANGE_FORMAT, displayHours, minutes, hours >= 12 ? "PM" : "AM");
        }

        /**
         * The ETA mapping emits null when no ETA matches this alert's route, so nulls are dropped
         * here and nothing is shown.
         */
        @Nonnull
        public Observable<Integer> getNextBusObservable() {
            return nextBusObservable.filter(Functions1.<Integer>isNotNull());
        }

        @Nonnull
        public Observable<Boolean> getDeleteModeObservable() {
            return deleteModeSubject;
        }

        /**
         * Both matches and equals compare only the alert, so two rows with equal alerts count as
         * the same row.
         */
        @Override
        public boolean matches(@Nonnull BaseAdapterItem item) {
            return item instanceof AlertItem && alert.equals(((AlertItem) item).alert);
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem item) {
            return equals(item);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AlertItem)) return false;
            AlertItem alertItem = (AlertItem) o;
            return Objects.equal(alert, alertItem.alert);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(alert);
        }

        /**
         * Emits whether this alert is in the checked list, once per selection change; contains
         * relies on Alert.equals.
         */
        @Nonnull
        public Observable<Boolean> isItemChecked() {
            return checkedAlerts.map(new Func1<List<Alert>, Boolean>() {
                @Override
                public Boolean call(List<Alert> alerts) {
                    return alerts.contains(alert);
                }
            });
        }

        @Override
        public long adapterId() {
            return -1;
        }

        @Nonnull
        public Alert getAlert() {
            return alert;
        }

        @Nonnull
        public Route getRoute() {
            return route;
        }

        @Nonnull
        public Stop getStop() {
            return stop;
        }
    }

    /**
     * One edit to the selection. The scan checks add first, then remove, then removeAll, so only
     * one field takes effect.
     */
    class AddOrRemove {
        public final Alert add;
        public final Alert remove;
        public final boolean removeAll;

        AddOrRemove(Alert add, Alert remove, boolean removeAll) {
            this.add = add;
            this.remove = remove;
            this.removeAll = removeAll;
        }
    }

    @Inject
    public AlertsPresenter(@Nonnull final Resources resources, final @Nonnull AlertsDao alertsDao, @Nonnull final StopsDao stopsDao, @Nonnull RoutesDao routesDao, @Nonnull BusDaoNew busDao) {

        // Asks for a first load of alerts at once, so the alerts stream has data without waiting
        // for the view.
        alertsDao.getAlertsRefreshSubject().onNext(null);

        // Rebuilds the whole row list whenever alerts, the stop map or the route list emits; it
        // waits until all three have emitted once.
        items = Observable.combineLatest(alertsDao.getAlerts(), stopsDao.getAllStopsMap(), routesDao.getAllRoutes(), new Func3<List<Alert>, Map<Integer, Stop>, List<Route>, List<BaseAdapterItem>>() {
            @Override
            public List<BaseAdapterItem> call(List<Alert> alerts, Map<Integer, Stop> stopMap, List<Route> routes) {
                List<BaseAdapterItem> items = Lists.newArrayList();
                for (final Alert alert : alerts) {
                    final Stop stop;
                    Route alertRoute = null;
                    final Observable<Integer> nextBusObservable;
                    // Alerts whose stop id is not in the stop map get no stop, and the check
                    // further down leaves them out.
                    if (stopMap.containsKey(alert.Stop)) {
                        stop = stopMap.get(alert.Stop);
                        // Takes only the first stop-info emission and drops it when the response
                        // is absent. It then returns the avg of the first ETA entry whose route
                        // equals the alert's route, or null when none does.
                        nextBusObservable=stopsDao.getStopInfoObservable(stop.id).first().filter(new Func1<Optional<EtaResponse>, Boolean>() {
                            @Override
                            public Boolean call(Optional<EtaResponse> etaResponse) {
                                return etaResponse.isPresent();
                            }
                        }).map(new Func1<Optional<EtaResponse>, Integer>() {
                            @Override
                            public Integer call(Optional<EtaResponse> etaResponse) {
                                for(EtaChild etaChild : etaResponse.get().etas.etas){
                                    if(etaChild.route == alert.Route) // if this route is the route we are watching
                                        return etaChild.avg; // return the average time
                                }
                                return null;
                            }
                        });
                    }
                    else {
                        stop = null;
                        nextBusObservable=null;
                    }

                    // the last route with the alert's id wins
                    for (Route route : routes) {
                        if (route.id == alert.Route)
                            alertRoute = route;
                    }

                    // Rows are built only when both the stop and a matching route were found, so
                    // the null next-bus observable never reaches an AlertItem.
                    if (stop != null && alertRoute !=null)
                        items.add(new AlertItem(alert, stop, alertRoute, nextBusObservable));
                }

                return items;
            }
        });

        // Turns the first restored selection into one add edit per alert, so a restored list of
        // two alerts adds both before any user tick.
        Observable<AddOrRemove> savedAddOrRemove = savedInstanceState.first().flatMap(new Func1<List<Alert>, Observable<AddOrRemove>>() {
            @Override
            public Observable<AddOrRemove> call(List<Alert> alerts) {
                return Observable.from(alerts).map(new Func1<Alert, AddOrRemove>() {
                    @Override
                    public AddOrRemove call(Alert alert) {
                        return new AddOrRemove(alert, null, false);
                    }
                });
            }
        });

        // Lets the remove-click flow clear the selection from inside the presenter.
        final PublishSubject<AddOrRemove> internalClear = PublishSubject.create();

        // Merges every source of selection edits: ticks, unticks, the restored selection, the
        // internal clear and each false sent to delete mode.
        checkedAlerts = Observable.merge(
                addAlert.map(new Func1<Alert, AddOrRemove>() {
                    @Override
                    public AddOrRemove call(Alert alert) {
                        return new AddOrRemove(alert, null, false);
                    }
                }),
                removeAlert.map(new Func1<Alert, AddOrRemove>() {
                    @Override
                    public AddOrRemove call(Alert alert) {
                        return new AddOrRemove(null, alert, false);
                    }
                }),
                savedAddOrRemove,
                internalClear,
                deleteModeSubject.filter(Functions1.isFalse()).map(new Func1<Boolean, AddOrRemove>() {
                    @Override
                    public AddOrRemove call(Boolean aBoolean) {
                        return new AddOrRemove(null, null, true);
                    }
                })
        ).scan(Lists.<Alert>newArrayList(), new Func2<List<Alert>, AddOrRemove, List<Alert>>() {
            @Override
            public List<Alert> call(List<Alert> alerts, AddOrRemove addOrRemove) {
                // Copies the previous list so that lists already emitted are never changed. For
                // example, [A] with add B gives [A, B] and then remove A gives [B].
                List<Alert> newList = Lists.<Alert>newArrayList();
                newList.addAll(alerts);
                // An add appends even when the alert is already present, and a remove takes out
                // only the first equal entry.
                if (addOrRemove.add != null)
                    newList.add(addOrRemove.add);
                else if (addOrRemove.remove != null)
                    newList.remove(addOrRemove.remove);
                else if (addOrRemove.removeAll)
                    newList.clear();
                return newList;
            }
        }).compose(ObservableExtensions.<List<Alert>>behaviorRefCount());

        // In delete mode the title is the select string formatted with the checked count;
        // otherwise it is the plain title.
        titleTextObservable = Observable.combineLatest(deleteModeSubject, checkedAlerts.map(new Func1<List<Alert>, Integer>() {
            @Override
            public Integer call(List<Alert> alerts) {
                return alerts.size();
            }
        }), new Func2<Boolean, Integer, String>() {
                    @Override
                    public String call(Boolean isEditMode, Integer count) {
                        return isEditMode
                        ? resources.getString(R.string.alerts_toolbar_title_select, count) :
                        resources.getString(R.string.alerts_toolbar_title);
                    }
                }
        );

        systemColorObservable = busDao.getBusSystemColorObservable();

        // Holds the remove-click flow and the refresh-on-success flow; these run until the owner
        // unsubscribes.
        subscription = Subscriptions.from(
                removeClickSubject.flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object o) {
                        // Reads the selection once. The clear is sent before the requests, but the
                        // list passed on is the one already read, so the clear does not empty it.
                        return checkedAlerts.first().doOnNext(new Action1<List<Alert>>() {
                            @Override
                            public void call(List<Alert> alerts) {
                                internalClear.onNext(new AddOrRemove(null, null, true));
                            }
                        }).flatMap(new Func1<List<Alert>, Observable<?>>() {
                            @Override
                            public Observable<?> call(List<Alert> alerts) {
                                // Sends one unregister request per checked alert and passes each
                                // alert on to the subscriber.
                                return Observable.from(alerts)
                                    .doOnNext(new Action1<Alert>() {
                                        @Override
                                        public void call(Alert alert) {
                                            alertsDao.getUnregisterSubject().onNext(new UnregisterRequest(alert));
                                        }
                                    });
                            }
                        });
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Runs once per unregistered alert. With an empty selection nothing is
                        // emitted, so delete mode stays on.
                        deleteModeSubject.onNext(false);
                    }
                }),
                alertsDao.getUnregisterSuccess().subscribe(new Action1<UnregisterResponse>() {
                    @Override
                    public void call(UnregisterResponse unregisterResponse) {
                        // Each successful unregister reloads the alerts, which rebuilds the item
                        // list.
                        alertsDao.getAlertsRefreshSubject().onNext(null);
                    }
                })
        );
    }


    @Nonnull
    public Observer<Void> getMenuItemClickObserver() {
        return menuItemClickSubject;
    }

    @Nonnull
    public Observable<Boolean> getMenuItemClickObservable() {
        // Each menu click emits the current delete mode, with false assumed before delete mode has
        // emitted.
        return menuItemClickSubject
                .withLatestFrom(deleteModeSubject.startWith(false), Functions2.<Boolean>secondParam());
    }

    @Nonnull
    public Observable<Boolean> getEmptyView() {
        // True when no alert could be matched to both a stop and a route.
        return items.map(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> baseAdapterItems) {
                return baseAdapterItems.isEmpty();
            }
        });
    }

    @Nonnull
    public Observable<Boolean> getRubbishIconDisplayObservable(){
        // Shows the delete icon only when there are rows and delete mode is off. The startWith
        // values make it emit false at once.
        return Observable.combineLatest(this.items.startWith(Lists.<BaseAdapterItem>newArrayList()),deleteModeSubject.startWith(false), new Func2<List<BaseAdapterItem>, Boolean, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> baseAdapterItems, Boolean aBoolean) {
                return !baseAdapterItems.isEmpty()&&!aBoolean;
            }
        });
    }

    @Nonnull
    public Observer<Boolean> getDeleteModeObserver() {
        return deleteModeSubject;
    }

    @Nonnull
    public Observable<Boolean> getDeleteModeObservable() {
        return deleteModeSubject;
    }

    @Nonnull
    public Observer<Alert> getAddAlert() {
        return addAlert;
    }

    @Nonnull
    public Observer<Alert> getRemoveAlert() {
        return removeAlert;
    }

    @Nonnull
    public Observer<List<Alert>> getSavedInstanceState() {
        return savedInstanceState;
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getItems() {
        return items;
    }

    @Nonnull
    public Observable<List<Alert>> getCheckedAlerts() {
        return checkedAlerts;
    }

    @Nonnull
    public Observer<Object> getRemoveClickObserver() {
        return removeClickSubject;
    }

    @Nonnull
    public Subscription getSubscription() {
        return subscription;
    }

    @Nonnull
    public Observable<Integer> getSystemColorObservable() {
        return systemColorObservable;
    }

    @Nonnull
    public Observable<String> getTitleTextObservable() {
        return titleTextObservable;
    }
}
