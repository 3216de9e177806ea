/*
 * Drives the favourites list and its delete mode from a handful of Rx subjects. Liked stops,
 * turned-on routes and the stop map combine into adapter items. These are shared through replay,
 * so the list, the empty view and the rubbish icon read one upstream. StopItem, an inner class,
 * reads and writes the presenter's delete-mode and checked-id subjects, and the title follows
 * both. The constructor subscribes the delete chain at once, and it stays active until the owner
 * unsubscribes the Subscription from getSubscription.
 */
package com.pelvitro.iu.favorites;

import android.content.res.Resources;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.functions.Functions2;
import com.pelvitro.iu.R;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.helpers.CollectionHelpers;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.routes.RoutesDaoNew;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

/**
 * Presenter of the older favourites screen, on the same stores as FavouritesStopsPresenterNew:
 * liked stops kept by UserPreferences, shown while the system still has them, with the turned-on
 * routes that serve them.
 */
public class FavouritesStopsPresenter {

    /**
     * Starts as false, so the title, the rubbish icon and the menu click stream have a mode from
     * their first subscription.
     */
    @Nonnull
    private final BehaviorSubject<Boolean> deleteModeSubject = BehaviorSubject.create(false);
    /**
     * Holds stop ids, not stops. Because it starts empty, the delete chain's withLatestFrom has a
     * value even before anything is checked.
     */
    @Nonnull
    private final BehaviorSubject<Set<Integer>> checkedStopsSubject = BehaviorSubject.create(Collections.<Integer>emptySet());
    /**
     * A PublishSubject, so a stop opened while nobody is subscribed is lost rather than replayed
     * later.
     */
    @Nonnull
    private final PublishSubject<Stop> openStopSubject = PublishSubject.create();
    @Nonnull
    private final PublishSubject<Void> deleteButtonClickSubject = PublishSubject.create();
    @Nonnull
    private final PublishSubject<Void> menuItemClickSubject = PublishSubject.create();
    @Nonnull
    private final Observable<List<BaseAdapterItem>> items;
    @Nonnull
    private final Observable<String> titleTextObservable;
    @Nonnull
    private final Subscription subscription;

    /**
     * Non-static, so each item can reach the presenter's delete-mode, checked-id and open-stop
     * subjects.
     */
    public class StopItem implements BaseAdapterItem {
        @Nonnull
        private final Stop stop;
        @Nonnull
        private final String stopRoutes;

        StopItem(@Nonnull Stop stop, @Nonnull String stopRoutes) {
            this.stop = stop;
            this.stopRoutes = stopRoutes;
        }

        @Nonnull
        public Stop getStop() {
            return stop;
        }

        @Nonnull
        public String getStopRoutes() {
            return stopRoutes;
        }

        /**
         * In delete mode a click toggles this stop's check; otherwise it opens the stop.
         */
        @Nonnull
        public Observer<Void> itemClicked() {
            return Observers.create(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Reads the mode current at the moment of the click instead of subscribing to
                    // it.
                    if (deleteModeSubject.getValue()) {
                        toggleChecked();
                    } else {
                        openStopSubject.onNext(stop);
                    }
                }
            });
        }

        @Nonnull
        public Observer<Void> getCheckboxClickObserver() {
            return Observers.create(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    toggleChecked();
                }
            });
        }

        private void toggleChecked() {
            // The set returned by CollectionHelpers.addOrRemove is pushed as the next value. Each
            // toggle therefore re-emits the checked ids to the title and to every item's
            // isItemChecked.
            checkedStopsSubject.onNext(CollectionHelpers.addOrRemove(checkedStopsSubject.getValue(), stop.id));
        }

        @Nonnull
        public Observable<Boolean> getDeleteModeObservable() {
            return deleteModeSubject;
        }

        @Nonnull
        public Observable<Boolean> isItemChecked() {
            // Each item maps the shared set to its own flag, so any change in checks re-emits for
            // every item, even items whose flag did not change.
            return checkedStopsSubject.map(new Func1<Set<Integer>, Boolean>() {
                @Override
                public Boolean call(Set<Integer> checked) {
                    return checked.contains(stop.id);
                }
            });
        }

        @Override
        public boolean matches(@Nonnull BaseAdapterItem item) {
            // For list diffing, identity is the stop id alone. Two items for stop 5 match even
            // when their route text differs.
            return item instanceof StopItem && stop.id == ((StopItem) item).stop.id;
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem item) {
            // same compares content: the whole stop and its route text. A changed route string for
            // stop 5 therefore counts as a changed item.
            return item instanceof StopItem && stop.equals(((StopItem) item).stop)
                    && stopRoutes.equals(((StopItem) item).stopRoutes);
        }

        @Override
        public long adapterId() {
            // The stop id doubles as the adapter id, consistent with matches().
            return stop.id;
        }
    }

    @Inject
    public FavouritesStopsPresenter(@Nonnull RoutesDaoNew routesDao, @Nonnull final StopsDaoNew stopsDao,
                                    @Nonnull final Resources resources, @Nonnull final UserPreferences userPreferences) {

        // Liked stops the system no longer has (or has changed) are left out, as on the new screen.
        items = Observable.combineLatest(userPreferences.getLikedStopsObservable(), routesDao.getTurnedOnRoutesObservable(), stopsDao.getAllStopsMapObservable(), new Func3<List<Stop>, List<Route>, Map<Integer, Stop>, List<BaseAdapterItem>>() {
            @Override
            public List<BaseAdapterItem> call(List<Stop> stops, List<Route> routes, Map<Integer, Stop> allStops) {
                // Items follow the order of the liked stops.
                final List<BaseAdapterItem> items = Lists.newArrayList();
                for (Stop stop : stops) {
                    // allStops.get returns null for an unknown id, and equals(null) is false, so a
                    // liked stop 12 missing from the map is skipped. A liked stop that is not
                    // equal to the map's copy is skipped too.
                    if (stop.equals(allStops.get(stop.id))) {
                        // The route text comes from a static helper on FavouritesStopsPresenterNew
                        // and uses only the turned-on routes.
                        items.add(new StopItem(stop, FavouritesStopsPresenterNew.getRoutesByStopId(routes, stop.id)));
                    }
                }
                return items;
            }
        }).replay(1).refCount();

        // Both inputs start with values, so the title emits as soon as it is subscribed and again
        // on each change of mode or checks.
        titleTextObservable = Observable.combineLatest(deleteModeSubject, checkedStopsSubject, new Func2<Boolean, Set<Integer>, String>() {
            @Override
            public String call(Boolean deleteMode, Set<Integer> checked) {
                // Example: in delete mode with ids {3, 8} checked, favorite_delete_title is
                // formatted with 2. Outside delete mode the count is ignored.
                return deleteMode
                        ? resources.getString(R.string.favorite_delete_title, checked.size())
                        : resources.getString(R.string.favorite_stops);
            }
        });

        // A delete click removes the checked stops from the liked ones, then clears the checks.
        subscription = deleteButtonClickSubject
                .withLatestFrom(checkedStopsSubject, Functions2.<Set<Integer>>secondParam())
                .flatMap(new Func1<Set<Integer>, Observable<Set<Stop>>>() {
                    @Override
                    public Observable<Set<Stop>> call(final Set<Integer> checked) {
                        // first() takes the stop map as it stands at click time, so later map
                        // updates do not repeat the removal.
                        return stopsDao.getAllStopsMapObservable().first().map(new Func1<Map<Integer, Stop>, Set<Stop>>() {
                            @Override
                            public Set<Stop> call(Map<Integer, Stop> allStops) {
                                // Ids resolve to distinct stops, and ids absent from the map are
                                // dropped. For example, checked {4, 9} with only 4 known removes
                                // just stop 4.
                                final Set<Stop> stops = Sets.newHashSet();
                                for (Integer id : checked) {
                                    if (allStops.containsKey(id)) stops.add(allStops.get(id));
                                }
                                return stops;
                            }
                        });
                    }
                })
                .subscribe(new Action1<Set<Stop>>() {
                    @Override
                    public void call(Set<Stop> stops) {
                        // Removal happens first, then the checks clear, which drops the title
                        // count to 0 in delete mode. With nothing checked, an empty set still
                        // reaches removeStopsFromFavourite.
                        userPreferences.removeStopsFromFavourite(stops);
                        checkedStopsSubject.onNext(Collections.<Integer>emptySet());
                    }
                });
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getItems() {
        return items;
    }

    @Nonnull
    public Observable<Stop> getOpenStopSubject() {
        return openStopSubject;
    }

    @Nonnull
    public Observer<Boolean> getDeleteModeObserver() {
        // Pushing true or false here switches the delete mode for the items, the title and the
        // rubbish icon at once.
        return deleteModeSubject;
    }

    @Nonnull
    public Observable<Boolean> getDeleteModeObservable() {
        return deleteModeSubject;
    }

    /**
     * Replaces the checked stop ids, used both to restore them and to clear them.
     */
    @Nonnull
    public Observer<List<Integer>> getSavedInstanceObserver() {
        return Observers.create(new Action1<List<Integer>>() {
            @Override
            public void call(List<Integer> ids) {
                // newHashSet copies the list and drops repeats, so [4, 4, 7] becomes {4, 7}. An
                // empty list clears all checks.
                checkedStopsSubject.onNext(Sets.newHashSet(ids));
            }
        });
    }

    @Nonnull
    public Observable<Set<Integer>> getCheckedStopsList() {
        return checkedStopsSubject;
    }

    @Nonnull
    public Observable<String> getTitleTextObservable() {
        return titleTextObservable;
    }

    @Nonnull
    public Observer<Void> getDeleteButtonClickObserver() {
        return deleteButtonClickSubject;
    }

    @Nonnull
    public Observer<Void> getMenuItemClickObserver() {
        return menuItemClickSubject;
    }

    /**
     * Emits the delete mode in effect when back was pressed.
     */
    @Nonnull
    public Observable<Boolean> getMenuItemClickObservable() {
        // Delete mode starts as false, so every click emits. Clicks made before anyone subscribes
        // are lost, since the menu subject is a PublishSubject.
        return menuItemClickSubject.withLatestFrom(deleteModeSubject, Functions2.<Boolean>secondParam());
    }

    @Nonnull
    public Observable<Boolean> getRubbishIconDisplayObservable() {
        // Emits only after items has produced a list. Example: two items outside delete mode give
        // true; an empty list or delete mode gives false.
        return Observable.combineLatest(items, deleteModeSubject, new Func2<List<BaseAdapterItem>, Boolean, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> items, Boolean deleteMode) {
                return !items.isEmpty() && !deleteMode;
            }
        });
    }

    @Nonnull
    public Observable<Boolean> getEmptyViewObservable() {
        // This is true when no liked stop survives the filter in the constructor, for example when
        // every liked stop is missing from the map.
        return items.map(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Override
            public Boolean call(List<BaseAdapterItem> items) {
                return items.isEmpty();
            }
        });
    }

    @Nonnull
    public Subscription getSubscription() {
        // Unsubscribing this ends the delete chain; until then, delete clicks keep removing stops.
        return subscription;
    }
}
