/*
 * Keeps a map from route id to Route, filled by batches pushed into the addAll subject and cleared
 * by any item pushed into removeAll, and uses it to color buses. Both subjects feed one scan whose
 * state is replaced, not mutated, on each change, and the result is kept as one connected shared
 * stream. combineWithColors is the Func2 that applies the current map to a bus list.
 */
package com.pelvitro.iu.buses;

import com.appunite.rx.ObservableExtensions;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.Route;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;

@Singleton
public class ColorDao {

    @Nonnull
    private final PublishSubject<List<Route>> addAll = PublishSubject.create();
    @Nonnull
    private final PublishSubject<Object> removeAll = PublishSubject.create();
    /**
     * scan emits its empty seed map first, so subscribers see an empty map before any routes
     * arrive.
     */
    @Nonnull
    private final Observable<Map<Integer, Route>> colors = Observable
            .merge(addAll.map(new Func1<List<Route>, AddOrRemove>() {
                @Override
                public AddOrRemove call(List<Route> list) {
                    return new AddOrRemove(list, false);
                }
            }), removeAll.map(new Func1<Object, AddOrRemove>() {
                @Override
                public AddOrRemove call(Object o) {
                    return new AddOrRemove(null, true);
                }
            })).scan(Maps.<Integer, Route>newHashMap(), new Func2<Map<Integer, Route>,
                    AddOrRemove,
                    Map<Integer, Route>>() {

                @Override
                public Map<Integer, Route> call(Map<Integer, Route> colors,
                                                AddOrRemove change) {
                    // Each step copies the previous state into a new map, so maps already emitted
                    // are never changed afterwards.
                    final Map<Integer, Route> route = Maps.newHashMap();
                    route.putAll(colors);
                    // A removal discards the copy and restarts from empty: {1: A} followed by a
                    // removeAll item yields {}.
                    if (change.removeAll) {
                        return Maps.newHashMap();
                    }
                    if (change.add != null) {
                        // Later routes overwrite earlier ones with the same id: {1: A} plus [B
                        // with id 1, C with id 2] gives {1: B, 2: C}.
                        for (Route routeObject : change.add) {
                            route.put(routeObject.id, routeObject);
                        }
                    }
                    return route;
                }
            }).compose(ObservableExtensions.<Map<Integer, Route>>behaviorConnected());

    @Inject
    public ColorDao() {
    }

    @Nonnull
    public static Func2<List<Bus>, Map<Integer, Route>, List<Bus>> combineWithColors() {
        return new Func2<List<Bus>, Map<Integer, Route>, List<Bus>>() {

            @Override
            public List<Bus> call(List<Bus> buses,
                                  Map<Integer, Route> colors) {
                // Until any route is known, no buses are returned, even when the bus list is
                // non-empty.
                if (colors.isEmpty()) {
                    return Lists.newArrayList();
                }
                // Buses are changed in place and the same list is returned; a bus with a non-zero
                // color, or whose route id has no map entry, is left as is.
                for (Bus bus : buses) {
                    if (bus.color != 0) continue;
                    final Route defaultRoute = colors.get(bus.route);
                    if (defaultRoute == null) continue;
                    bus.color = defaultRoute.makeColor();
                    bus.setRouteName(defaultRoute.name);
                    // A null or empty short name clears the display name instead of keeping an
                    // earlier one.
                    if (Strings.isNullOrEmpty(defaultRoute.short_name)) {
                        bus.setDisplayName(null);
                    } else {
                        bus.setDisplayName(defaultRoute.short_name);
                    }
                }
                return buses;
            }
        };
    }

    @Nonnull
    public PublishSubject<List<Route>> addAll() {
        return addAll;
    }

    @Nonnull
    public PublishSubject<Object> getRemoveAll() {
        return removeAll;
    }

    @Nonnull
    public Observable<Map<Integer, Route>> getRoutes() {
        return colors;
    }


    public static class AddOrRemove {
        public final List<Route> add;
        public final boolean removeAll;

        public AddOrRemove(List<Route> add, boolean removeAll) {
            this.add = add;
            this.removeAll = removeAll;
        }
    }
}
