/*
 * Adapter item wrapping one Route for the search results. matches compares route ids to tell
 * whether two items are the same row. same compares whole routes to tell whether the contents are
 * unchanged. itemClicked turns a click into the route sent to onClick.
 */
package com.pelvitro.iu.search;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.pelvitro.iu.model.Route;

import javax.annotation.Nonnull;

import rx.Observer;
import rx.functions.Action1;
import rx.observers.Observers;

/**
 * A route row in the search results; clicking it pushes the route into the presenter's
 * route-click subject.
 */
public class RouteResultItem implements BaseAdapterItem {

    @Nonnull
    private final Route route;
    @Nonnull
    private final Observer<Route> onClick;

    public RouteResultItem(@Nonnull Route route, @Nonnull Observer<Route> onClick) {
        this.route = route;
        this.onClick = onClick;
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof RouteResultItem && route.id == ((RouteResultItem) item).route.id;
    }

    @Override
    public boolean same(@Nonnull BaseAdapterItem item) {
        // Relies on Route.equals, so a route with the same id but other fields matches yet is not
        // the same.
        return item instanceof RouteResultItem && route.equals(((RouteResultItem) item).route);
    }

    @Override
    public long adapterId() {
        return -1L;
    }

    @Nonnull
    public Route getRoute() {
        return route;
    }

    /**
     * The click value is ignored; only route is forwarded.
     */
    public Observer<? super Object> itemClicked() {
        return Observers.create(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onClick.onNext(route);
            }
        });
    }
}
