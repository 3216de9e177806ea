/*
 * Builds the observable state behind a bus-system picker: adapter rows, whether the list is empty,
 * load errors and a color. System lists from the dao are filtered by debounced search text, paired
 * with the latest location and turned into rows, with a near section placed ahead of an all
 * section. Row classes are inner classes that reach back into the presenter, so a click saves the
 * chosen system to preferences and pushes onto closeActivity. Search text enters through
 * searchTextChanges, and no rows appear until that subject and the location source have each
 * emitted at least once.
 */
package com.pelvitro.iu.system;

import arrow.core.Either;

import com.appunite.rx.ResponseOrError;
import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.functions.BothParams;
import com.appunite.rx.functions.Functions2;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.helpers.DefaultError;
import com.pelvitro.iu.helpers.ReactiveHelpers;
import com.pelvitro.iu.helpers.RxLocation;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.storage.UserPrefsHelper;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;

import kotlin.jvm.functions.Function1;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observers.Observers;
import rx.subjects.PublishSubject;

public class SelectSystemPresenter {

    @Nonnull
    private final SystemDaoNew dao;
    @Nonnull
    private final UserPreferences userPreferences;
    @Nonnull
    private final LocationHelper locationHelper;
    @Nonnull
    private final UserPrefsHelper mUserPrefsHelper;
    /**
     * Fed through searchTextChanges. A PublishSubject holds no initial value, so the items chain
     * waits for the first text, even an empty one.
     */
    @Nonnull
    private final PublishSubject<String> searchTextSubject = PublishSubject.create();
    /**
     * Emits null once per row click, as the signal for the screen to close.
     */
    @Nonnull
    private final PublishSubject<String> closeActivity = PublishSubject.create();
    @Nonnull
    private final Observable<List<BaseAdapterItem>> items;
    @Nonnull
    private final Observable<Boolean> emptyView;
    @Nonnull
    private final Observable<Throwable> errorObservable;
    @Nonnull
    private final Observable<Integer> systemColorObservable;

    @Inject
    public SelectSystemPresenter(@Nonnull SystemDaoNew dao,
                                 @Nonnull UserPreferences preferences,
                                 @Nonnull UserPrefsHelper helper,
                                 @Named("locationObservable") Observable<ResponseOrError<RxLocation.LocationCoords>> locationObservable,
                                 @Nonnull LocationHelper locationHelper,
                                 @UiScheduler @Nonnull Scheduler uiScheduler,
                                 @Nonnull BusDaoNew busDao) {
        this.dao = dao;
        this.userPreferences = preferences;
        this.locationHelper = locationHelper;
        this.mUserPrefsHelper = helper;
        // The inner combineLatest reruns the filter whenever the system list or the debounced text
        // changes, and the outer one pairs that result with the newest location.
        // replay(1).refCount() shares one upstream subscription among subscribers such as
        // emptyView and hands late subscribers the last row list.
        this.items = Observable.combineLatest(
                Observable.combineLatest(
                        ReactiveHelpers.successOrEmptyObservable(dao.getBusSystemsObservable()),
                        searchTextSubject.debounce(250, TimeUnit.MILLISECONDS, uiScheduler),
                        filterByName()
                ),
                locationObservable,
                Functions2.bothParams()
        )
                .map(toAdapterItems())
                .replay(1)
                .refCount();

        // Derived from the shared items stream, so it is true exactly when toAdapterItems returned
        // no rows.
        this.emptyView = items.map(new Func1<List<BaseAdapterItem>, Boolean>() {
            @Nonnull
            @Override
            public Boolean call(@Nonnull List<BaseAdapterItem> items) {
                return items.isEmpty();
            }
        });
        // switchMap turns each Either into at most one value. A Left becomes a single Throwable
        // with no message and a Right emits nothing, so this stream fires only on load failures.
        this.errorObservable = dao.getBusSystemsObservable()
                .switchMap(new Func1<Either<DefaultError, List<BusSystem>>, Observable<? extends Throwable>>() {
                    @Nonnull
                    @Override
                    public Observable<? extends Throwable> call(@Nonnull Either<DefaultError, List<BusSystem>> defaultErrorListEither) {
                        return defaultErrorListEither.fold(new Function1<DefaultError, Observable<? extends Throwable>>() {
                            @Nonnull
                            @Override
                            public Observable<? extends Throwable> invoke(@Nonnull DefaultError defaultError) {
                                return Observable.just(new Throwable());
                            }
                        }, new Function1<List<BusSystem>, Observable<? extends Throwable>>() {
                            @Nonnull
                            @Override
                            public Observable<? extends Throwable> invoke(@Nonnull List<BusSystem> t) {
                                return Observable.empty();
                            }
                        });
                    }
                });
        this.systemColorObservable = busDao.getBusSystemColorObservable();
    }

    /**
     * The search-mode flag is held by the dao; this method and the next expose its read and write
     * sides.
     */
    @Nonnull
    public Observable<Boolean> searchModeObservable() {
        return this.dao.getSearchModeObservable();
    }

    @Nonnull
    public Observer<Boolean> searchModeObserver() {
        return this.dao.getSearchModeObserver();
    }

    @Nonnull
    private Func2<List<BusSystem>, String, List<BusSystem>> filterByName() {
        return new Func2<List<BusSystem>, String, List<BusSystem>>() {
            @Override
            public List<BusSystem> call(@Nonnull List<BusSystem> busSystems, String s) {
                // Null or empty text returns the incoming list unchanged. Otherwise a new list
                // keeps only systems whose name contains the text, and String.contains matches
                // case-sensitively.
                if (Strings.isNullOrEmpty(s)) return busSystems;
                final ArrayList<BusSystem> filtered = Lists.newArrayList();
                for (final BusSystem system : busSystems) {
                    if (system.name.contains(s)) {
                        filtered.add(system);
                    }
                }

                return filtered;
            }
        };
    }

    private Func1<BothParams<List<BusSystem>, ResponseOrError<RxLocation.LocationCoords>>, List<BaseAdapterItem>> toAdapterItems() {
        return new Func1<BothParams<List<BusSystem>, ResponseOrError<RxLocation.LocationCoords>>, List<BaseAdapterItem>>() {
            @Override
            public List<BaseAdapterItem> call(@Nonnull BothParams<List<BusSystem>, ResponseOrError<RxLocation.LocationCoords>> params) {
                final List<BusSystem> list = params.param1();
                // An empty system list gives no rows at all, not even headers, which is what makes
                // emptyView true.
                if (list.isEmpty()) return Lists.newArrayList();
                final ResponseOrError<RxLocation.LocationCoords> coordsResponse = params.param2();
                final ArrayList<BaseAdapterItem> items = Lists.<BaseAdapterItem>newArrayList();
                items.add(new BusSystemAllHeaderItem());

                boolean hasNear = false;

                for (final BusSystem system : list) {
                    // A system counts as near only when location data is present and
                    // locationHelper reports a distance under 50000. Without location data every
                    // system goes to the all section.
                    if (coordsResponse.isData() && locationHelper.distanceBetween(coordsResponse.data(), new RxLocation.LocationCoords(system.lat, system.lon)) < 50000) {
                        if (!hasNear) {
                            hasNear = true;
                            // Inserting at index 0 pushes the all header to index 1, and each near
                            // system is then inserted at index 1, right below the near header.
                            // Example: A near, B far, C near gives [near, A, all], then B
                            // appended, then C at 1, ending as [near, C, A, all, B], so near
                            // systems appear in reverse input order.
                            items.add(0, new BusSystemNearHeaderItem());
                        }
                        items.add(1, new BusSystemItem(system));
                    } else {
                        items.add(new BusSystemItem(system));
                    }
                }

                return items;
            }
        };
    }

    @Nonnull
    public PublishSubject<String> getCloseActivity() {
        return this.closeActivity;
    }

    @Nonnull
    public Observable<Boolean> getEmptyView() {
        return emptyView;
    }

    @Nonnull
    public Observable<Throwable> getErrorObservable() {
        return errorObservable;
    }

    @Nonnull
    public Observable<List<BaseAdapterItem>> getItems() {
        return items;
    }

    @Nonnull
    public Observable<Integer> getSystemColorObservable() {
        return systemColorObservable;
    }

    public Observer<String> searchTextChanges() {
        return searchTextSubject;
    }

    /**
     * Supplies the distances for the near test. The 50000 threshold is compared in whatever unit
     * this returns.
     */
    interface LocationHelper {
        double distanceBetween(@Nonnull RxLocation.LocationCoords locationCoords1, @Nonnull RxLocation.LocationCoords locationCoords2);
    }

    /**
     * Declared as an inner, non-static class so it can reach the presenter's preferences, helper
     * and closeActivity.
     */
    public class BusSystemItem implements BaseAdapterItem {
        private final BusSystem busSystem;

        public BusSystemItem(BusSystem busSystem) {
            this.busSystem = busSystem;
        }

        @Override
        public boolean matches(@Nonnull BaseAdapterItem databaseItem) {
            return (databaseItem instanceof BusSystemItem) && busSystem.name.equals(((BusSystemItem) databaseItem).busSystem.name);
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem baseAdapterItem) {
            return this.equals(baseAdapterItem);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BusSystemItem)) return false;
            BusSystemItem that = (BusSystemItem) o;
            return Objects.equal(busSystem, that.busSystem);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(busSystem);
        }

        /**
         * Every row type returns -1, so ids do not tell rows apart; matches and same do that.
         */
        @Override
        public long adapterId() {
            return -1L;
        }

        public Observer<Void> itemClicked() {
            return Observers.create(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Runs before setSystem, while the previously chosen system is still stored.
                    // closeActivity fires last, after the new choice is saved.
                    mUserPrefsHelper.clearRoutsIfDifferentSystem(busSystem.name);
                    userPreferences.setSystem(busSystem);
                    closeActivity.onNext(null);
                }
            });
        }

        public Observable<Boolean> getCheckedState() {
            // first() takes only the currently stored system and then completes, so the checked
            // state does not follow later selection changes.
            return userPreferences.getSystemObservable().first().map(new Func1<BusSystem, Boolean>() {
                @Override
                public Boolean call(@Nonnull BusSystem selectedSystem) {
                    return selectedSystem.equals(getBusSystem());
                }
            });
        }

        public BusSystem getBusSystem() {
            return busSystem;
        }
    }

    /**
     * Header rows match any row of their own class. With no equals override, same holds only for
     * the identical instance, and each rebuild of the list creates new header instances.
     */
    public class BusSystemNearHeaderItem implements BaseAdapterItem {

        @Override
        public boolean matches(@Nonnull BaseAdapterItem databaseItem) {
            return (databaseItem instanceof BusSystemNearHeaderItem);
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem baseAdapterItem) {
            return this.equals(baseAdapterItem);
        }

        @Override
        public long adapterId() {
            return -1L;
        }
    }

    public class BusSystemAllHeaderItem implements BaseAdapterItem {

        @Override
        public boolean matches(@Nonnull BaseAdapterItem databaseItem) {
            return (databaseItem instanceof BusSystemAllHeaderItem);
        }

        @Override
        public boolean same(@Nonnull BaseAdapterItem baseAdapterItem) {
            return this.equals(baseAdapterItem);
        }

        @Override
        public long adapterId() {
            return -1L;
        }
    }
}
