/*
 * Binds favourite-stop rows in an adapter list: matches() claims only
 * FavouritesStopsPresenter.StopItem entries, createViewHolder() inflates the row layout, and each
 * Holder fills in the stop name and HTML-rendered routes. The Holder also sends row and checkbox
 * clicks to the item's observers, and follows the item's delete-mode and checked streams to toggle
 * the checkbox and dot. All four subscriptions of one binding are kept in a single
 * SerialSubscription, so rebinding or recycling a row drops the previous item's streams.
 */
package com.pelvitro.iu.favorites;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class FavouritesStopsViewManager implements ViewHolderManager {
    @Inject
    public FavouritesStopsViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof FavouritesStopsPresenter.StopItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup viewGroup, @Nonnull LayoutInflater layoutInflater) {
        // Passing false for attachToRoot leaves attaching to the adapter; the parent only supplies
        // layout params.
        return new Holder(layoutInflater.inflate(R.layout.favourite_stops_item,
                viewGroup, false));
    }

    public class Holder extends BaseViewHolder<FavouritesStopsPresenter.StopItem> {

        @Nonnull
        private final View layout;
        @Nonnull
        private final TextView nameText;
        @Nonnull
        private final TextView routesText;
        @Nonnull
        private final CheckBox checkBox;
        @Nonnull
        private final View dotView;
        @Nonnull
        private final SerialSubscription subscription = new SerialSubscription();

        public Holder(@Nonnull View layout) {
            super(layout);
            this.layout = layout;
            // View IDs come from the com.pelvitro.lacrosse R class while the layout comes from
            // com.pelvitro.iu R; the IDs must exist inside favourite_stops_item or findViewById
            // returns null.
            this.nameText = layout.findViewById(com.pelvitro.lacrosse.R.id.stop_name);
            this.routesText = layout.findViewById(com.pelvitro.lacrosse.R.id.stop_routes);
            this.checkBox = layout.findViewById(com.pelvitro.lacrosse.R.id.stop_delete_check);
            this.dotView = layout.findViewById(com.pelvitro.lacrosse.R.id.stop_dot);
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            // Swapping in an empty subscription unsubscribes the old item's streams, so a recycled
            // row stops reacting to the item it last showed.
            subscription.set(Subscriptions.empty());
        }

        @Override
        public void bind(@Nonnull final FavouritesStopsPresenter.StopItem item) {
            nameText.setText(item.getStop().name);
            routesText.setText(Html.fromHtml(item.getStopRoutes()));

            // Groups the four streams so that one unsubscribe ends them all together.
            Subscription sub = Subscriptions.from(
                    RxView.clicks(layout).subscribe(item.itemClicked()),
                    item.getDeleteModeObservable().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean deleteMode) {
                            // Delete mode shows the checkbox and hides the dot, otherwise the
                            // reverse, so exactly one of the two is visible at a time.
                            checkBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
                            dotView.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
                        }
                    }),
                    RxView.clicks(checkBox).subscribe(item.getCheckboxClickObserver()),
                    item.isItemChecked().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            checkBox.setChecked(aBoolean);
                        }
                    })
            );
            // Replacing the old group here also covers a holder that is bound again without first
            // being recycled.
            subscription.set(sub);
        }
    }
}
