/*
 * Turns search text into the list of result rows for a search screen, and records picked stops and
 * routes as recent searches. Each query passed to onQueryTextChange goes into querySubject. One
 * branch drops queries under two characters, throttles and lowercases the rest, then matches them
 * against every route and stop name. Another branch matches the raw query against the saved recent
 * searches. combineLatest merges both branches with the current query into one list, delivered on
 * the UI scheduler. Clicks on stop and route rows come back through the click subjects, and the
 * constructor's subscription saves their names until unsubscribe is called.
 */
package com.pelvitro.iu.search;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.dagger.UiScheduler;
import com.pelvitro.iu.dagger.ComputationScheduler;
import com.pelvitro.iu.details.StopsDao;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.routes.RoutesDao;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class SearchPresenter {

    @Nonnull
    private final Scheduler uiScheduler;
    /**
     * Holds the latest raw query, which may be null. It emits nothing until the first onNext,
     * which is why the consumers below prepend an empty string.
     */
    private final BehaviorSubject<String> querySubject = BehaviorSubject.create();
    /**
     * Stop and route rows push into these subjects when clicked. The constructor saves their
     * names, while recent-row clicks are only exposed to callers.
     */
    private final PublishSubject<Stop> onStopItemClick = PublishSubject.create();
    private final PublishSubject<Route> onRouteItemClick = PublishSubject.create();
    private final PublishSubject<String> onRecentItemClick = PublishSubject.create();
    private final Observable<List<BaseAdapterItem>> adapterItems;
    /**
     * Covers only the recent-search saving; the result streams are subscribed by whoever calls
     * getAdapterItems.
     */
    private final Subscription subscription;

    @Inject
    public SearchPresenter(@Nonnull final RoutesDao routesDao,
                           @Nonnull final StopsDao stopsDao,
                           @Nonnull final UserPreferences userPreferences,
                           @UiScheduler @Nonnull Scheduler uiScheduler,
                           @ComputationScheduler @Nonnull Scheduler computationScheduler) {

        this.uiScheduler = uiScheduler;

        // Only queries of two or more characters reach the searches. throttleLast emits at most
        // the newest query of each 600 ms window, so typing "bu" then "bus" inside one window
        // yields a single search for "bus". Lowercasing here lets the name filters compare against
        // lowercased names.
        final Observable<String> queryFiltered = querySubject
                .filter(filterQuery())
                .throttleLast(600, TimeUnit.MILLISECONDS, computationScheduler)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s.toLowerCase();
                    }
                });

        // switchMap drops the DAO stream of the previous query once a new query arrives, so an
        // older query's routes cannot replace newer results. replay(1).refCount() shares one
        // upstream subscription and hands the last list to late subscribers.
        final Observable<List<BaseAdapterItem>> routeItems = queryFiltered
                .switchMap(new Func1<String, Observable<Collection<Route>>>() {
                    @Override
                    public Observable<Collection<Route>> call(@Nonnull String filter) {
                        return routesDao.getAllRoutes().map(filterRoutesByQuery(filter));
                    }
                })
                .map(createRouteAdapterItems())
                .replay(1).refCount();

        // Same shape as the route branch, applied to all stops.
        final Observable<List<BaseAdapterItem>> stopItems = queryFiltered
                .switchMap(new Func1<String, Observable<Collection<Stop>>>() {
                    @Override
                    public Observable<Collection<Stop>> call(String filter) {
                        return stopsDao.getAllStops().map(filterStopsByQuery(filter));
                    }
                })
                .map(createStopAdapterItems())
                .replay(1).refCount();

        final Observable<Set<String>> recentSearches = userPreferences.getRecentSearchObservable()
                .replay(1).refCount();

        // Uses the raw query, not the throttled one, so the recent rows update on every keystroke,
        // including for empty or one-character queries. startWith("") lets this emit as soon as
        // the first recent set arrives. The matches pass through a HashSet, so row order follows
        // set iteration rather than save order.
        final Observable<List<BaseAdapterItem>> recentItems = Observable.combineLatest(querySubject.startWith(""), recentSearches,
                new Func2<String, Set<String>, List<BaseAdapterItem>>() {
                    @Override
                    public List<BaseAdapterItem> call(String filter, Set<String> recentSearches) {
                        Collection<String> filteredList = filterRecentResultsByQuery(recentSearches, filter);
                        return createRecentResultAdapterItems(new HashSet<>(filteredList));
                    }
                }
        );

        // combineLatest waits until every source has emitted once, so the empty starting lists let
        // recent rows show before any route or stop search finishes. Whenever one source changes,
        // the last value of each other source is reused.
        adapterItems = Observable.combineLatest(
                routeItems.startWith(new ArrayList<BaseAdapterItem>()),
                stopItems.startWith(new ArrayList<BaseAdapterItem>()),
                recentItems,
                querySubject.startWith(""),
                combineAllAdapterItems(querySubject))
                .observeOn(uiScheduler);


        // Route and stop clicks are mapped to their names and saved as recent searches; clicks on
        // recent rows are not saved here.
        subscription = Observable.merge(onRouteItemClick.map(new Func1<Route, String>() {
            @Override
            public String call(Route route) {
                return route.name;
            }
        }), onStopItemClick.map(new Func1<Stop, String>() {
            @Override
            public String call(Stop stop) {
                return stop.name;
            }
        }))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String recent) {
                        userPreferences.saveRecentSearch(recent);
                    }
                });
    }

    /**
     * Accepts null. Null and one-character queries never reach the route and stop searches, but
     * they still drive the recent rows.
     */
    public void onQueryTextChange(@Nullable String query) {
        querySubject.onNext(query);
    }

    /**
     * Stops only the recent-search saving; subscribers to getAdapterItems must release their own
     * subscriptions.
     */
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    private Func4<List<BaseAdapterItem>, List<BaseAdapterItem>, List<BaseAdapterItem>, String, List<BaseAdapterItem>> combineAllAdapterItems(
            final Observable<String> queryObservable) {
        return new Func4<List<BaseAdapterItem>,
                List<BaseAdapterItem>,
                List<BaseAdapterItem>,
                String,
                List<BaseAdapterItem>>() {
            @Override
            public List<BaseAdapterItem> call(List<BaseAdapterItem> routeItems,
                                              List<BaseAdapterItem> stopItems,
                                              List<BaseAdapterItem> recentSearches,
                                              String query) {
                // For null or one-character queries only recent rows show. For example, "m" lists
                // every recent search containing "m" or "M".
                if (!isQueryEligible(query)) {
                    return new ImmutableList.Builder<BaseAdapterItem>()
                            .addAll(recentSearches)
                            .build();
                }
                // When no stop, route or recent search matches, a single no-result row is shown,
                // and it is given the query stream observed on the UI scheduler.
                if (routeItems.isEmpty() && stopItems.isEmpty() && recentSearches.isEmpty()) {
                    return new ImmutableList.Builder<BaseAdapterItem>()
                            .add(new NoResultItem(queryObservable.observeOn(uiScheduler)))
                            .build();
                }
                // Stops come first, then routes, and recent rows are left out, so matching recents
                // with no stop or route match give an empty list. Until the throttled search for a
                // new query arrives, these lists hold the previous query's results, or are empty
                // at start.
                return new ImmutableList.Builder<BaseAdapterItem>()
                        .addAll(stopItems)
                        .addAll(routeItems)
                        .build();
            }
        };
    }

    /**
     * Every row gets the shared stop click subject, so a click on any row reaches the
     * constructor's saving subscription.
     */
    private Func1<Collection<Stop>, List<BaseAdapterItem>> createStopAdapterItems() {
        return new Func1<Collection<Stop>, List<BaseAdapterItem>>() {
            @Override
            public List<BaseAdapterItem> call(Collection<Stop> stops) {
                final ImmutableList.Builder<BaseAdapterItem> builder = new ImmutableList.Builder<>();
                for (Stop stop : stops) {
                    builder.add(new StopResultItem(stop, onStopItemClick));
                }
                return builder.build();
            }
        };
    }

    private Func1<Collection<Route>, List<BaseAdapterItem>> createRouteAdapterItems() {
        return new Func1<Collection<Route>, List<BaseAdapterItem>>() {
            @Override
            public List<BaseAdapterItem> call(Collection<Route> routes) {
                final ImmutableList.Builder<BaseAdapterItem> builder = new ImmutableList.Builder<>();
                for (Route route : routes) {
                    builder.add(new RouteResultItem(route, onRouteItemClick));
                }
                return builder.build();
            }
        };
    }

    private List<BaseAdapterItem> createRecentResultAdapterItems(@Nonnull Set<String> recentItems) {
        final ImmutableList.Builder<BaseAdapterItem> builder = new ImmutableList.Builder<>();
        for (String recent : recentItems) {
            builder.add(new RecentResultItem(recent, onRecentItemClick));
        }
        return builder.build();
    }

    /**
     * Keeps routes whose lowercased name contains the already-lowercased query.
     * Collections2.filter returns a filtered view over the DAO list rather than a copy.
     */
    private Func1<List<Route>, Collection<Route>> filterRoutesByQuery(@Nonnull final String query) {
        return new Func1<List<Route>, Collection<Route>>() {
            @Override
            public Collection<Route> call(List<Route> routes) {
                return Collections2.filter(routes, new Predicate<Route>() {
                    @Override
                    public boolean apply(@Nonnull Route route) {
                        return route.name.toLowerCase().contains(query);
                    }
                });
            }
        };
    }

    private Func1<List<Stop>, Collection<Stop>> filterStopsByQuery(@Nonnull final String query) {
        return new Func1<List<Stop>, Collection<Stop>>() {
            @Override
            public Collection<Stop> call(List<Stop> stops) {
                return Collections2.filter(stops, new Predicate<Stop>() {
                    @Override
                    public boolean apply(@Nonnull Stop stop) {
                        return stop.name.toLowerCase().contains(query);
                    }
                });
            }
        };
    }

    /**
     * A null or empty query returns the whole set. Otherwise both sides are lowercased, because
     * this method receives the raw query rather than the lowercased throttled one.
     */
    private Collection<String> filterRecentResultsByQuery(@Nonnull final Set<String> recentSearches, @Nullable final String query) {
        if (query == null || query.isEmpty()) {
            return recentSearches;
        } else {
            return Collections2.filter(recentSearches, new Predicate<String>() {
                @Override
                public boolean apply(@Nonnull String recent) {
                    return recent.toLowerCase().contains(query.toLowerCase());
                }
            });
        }
    }

    private Func1<String, Boolean> filterQuery() {
        return new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return SearchPresenter.this.isQueryEligible(s);
            }
        };
    }

    /**
     * Null, or shorter than two characters, is ineligible: "a" fails and "ab" passes.
     */
    private boolean isQueryEligible(String query) {
        return query != null && query.length() >= 2;
    }

    /**
     * @return an observable of all the items that should be displayed in list of results.
     */
    public Observable<List<BaseAdapterItem>> getAdapterItems() {
        return adapterItems;
    }

    /**
     * @return an Observable onto which you can listen for clicks on items regarding recent searches.
     */
    public PublishSubject<String> getOnRecentItemClick() {
        return onRecentItemClick;
    }

    /**
     * @return an Observable onto which you can listen for clicks on items regarding bus route.
     */
    public PublishSubject<Route> getOnRouteItemClick() {
        return onRouteItemClick;
    }

    /**
     * @return an Observable onto which you can listen for clicks on items regarding bus stop.
     */
    public PublishSubject<Stop> getOnStopItemClick() {
        return onStopItemClick;
    }
}
