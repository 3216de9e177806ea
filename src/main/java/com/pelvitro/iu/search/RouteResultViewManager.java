/*
 * View manager for route rows in the search results. It claims RouteResultItem items and inflates
 * the route row layout. On bind it shows the route's name and forwards taps on the whole row to
 * the item's click observer.
 */
package com.pelvitro.iu.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.appunite.rx.functions.Functions1;
import com.pelvitro.iu.R;
import com.pelvitro.iu.base.BaseRxViewHolder;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Manager for the items in the search page shown when a route is matching the query.
 */
public class RouteResultViewManager implements ViewHolderManager {

    @Inject
    public RouteResultViewManager() {}

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof RouteResultItem;
    }

    @Override
    @Nonnull
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        // Inflated with attachToRoot false, leaving the attaching to the RecyclerView.
        return new Holder(inflater.inflate(R.layout.search_route_result_item, parent, false));
    }

    public class Holder extends BaseRxViewHolder<RouteResultItem> {

        @Nonnull
        private final TextView routeName;

        public Holder(@Nonnull final View itemView) {
            super(itemView);
            routeName = itemView.findViewById(R.id.search_route_name);
        }

        @Override
        public void bind(final @Nonnull RouteResultItem data) {
            super.bind(data);
            // Each tap is mapped to a plain Object so it fits itemClicked. The subscription is
            // kept in compositeSubscription with the holder's other bindings.
            compositeSubscription.add(RxView.clicks(itemView)
                    .map(Functions1.toObject())
                    .subscribe(data.itemClicked()));
            routeName.setText(data.getRoute().name);
        }
    }
}
