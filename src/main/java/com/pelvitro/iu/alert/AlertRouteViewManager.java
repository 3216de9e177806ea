/*
 * Supplies the view holder for RouteItem rows in the alert choose list. matches accepts only
 * RouteItem, and createViewHolder inflates the route row. bind shows the route name, colours the
 * name and the rectangle icon with the route's colour, and forwards taps on the row to the item's
 * clickObservable. Each holder keeps one CompositeSubscription for its current tap wiring. bind
 * releases the previous subscription before creating a new one, and onViewRecycled releases it
 * when the row leaves use, so a reused holder stops forwarding taps to an item it no longer shows.
 */
package com.pelvitro.iu.alert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.helpers.DrawableTintHelper;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AlertRouteViewManager implements ViewHolderManager {

    @Inject
    AlertRouteViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof RouteItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        return new Holder(inflater.inflate(R.layout.alert_choose_rout_item, parent, false));
    }

    public class Holder extends BaseViewHolder<RouteItem> {
        @Nonnull
        private final View itemContainer;
        @Nonnull
        private final TextView routeName;
        @Nonnull
        private final ImageView rect;
        /**
         * Null until the first bind; it then holds the tap wiring for the item currently shown.
         */
        private CompositeSubscription subscription;

        public Holder(@Nonnull View root) {
            super(root);
            itemContainer = root.findViewById(R.id.route_item_layout);
            routeName = root.findViewById(R.id.alert_route_name);
            rect = root.findViewById(R.id.alert_route_rect);
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            // The null check covers a holder that is recycled before it was ever bound.
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        @Override
        public void bind(@Nonnull final RouteItem item) {
            routeName.setText(item.getRoute().name);
            routeName.setTextColor(item.getRoute().makeColor());
            // Tints the drawable the ImageView currently holds with the route colour, then sets
            // the result back as the image.
            rect.setImageDrawable(DrawableTintHelper.tint(rect.getDrawable(), item.getRoute().makeColor()));
            // The subscription of an earlier bind is released before it is replaced.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = new CompositeSubscription(
                    RxView.clicks(itemContainer)
                            .switchMap(new Func1<Void, Observable<?>>() {
                                @Override
                                public Observable<?> call(Void aVoid) {
                                    return item.clickObservable();
                                }
                            })
                            .subscribe()
            );
        }
    }
}
