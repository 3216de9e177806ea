/*
 * Shows the adapter row that leads to the opposite stop and claims MapPresenter.OppositeStopItem
 * items. Each bind subscribes to clicks on the row container and forwards the item's id to the
 * item's click observer. The subscription is kept in a field and unsubscribed both before the next
 * bind and when the view is recycled.
 */
package com.pelvitro.iu.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StopInfoShowOppositeViewManager implements ViewHolderManager {
    @Inject
    StopInfoShowOppositeViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem baseAdapterItem) {
        return baseAdapterItem instanceof MapPresenter.OppositeStopItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent,
                                           @Nonnull LayoutInflater inflater) {
        return new Holder(inflater.inflate(R.layout.stop_info_opposite_stop_item, parent, false));
    }

    public class Holder extends ViewHolderManager.BaseViewHolder<MapPresenter.OppositeStopItem> {
        @Nonnull
        private final View itemContainer;
        /**
         * Null until the first bind, which is why both recycle and bind check it before
         * unsubscribing.
         */
        private CompositeSubscription subscription;

        public Holder(@Nonnull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.show_opposite_item);
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            if (subscription != null) {
                // Stops forwarding clicks once the row is recycled; the field keeps the
                // unsubscribed object until the next bind replaces it.
                subscription.unsubscribe();
            }
        }

        @Override
        public void bind(@Nonnull final MapPresenter.OppositeStopItem item) {
            // Each bind() releases the previous subscription before it replaces this field.
            if (subscription != null) {
                subscription.unsubscribe();
            }
            subscription = new CompositeSubscription(
                    RxView.clicks(itemContainer)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(final Void aVoid) {
                                    // The item is captured at bind time, so a click reports the id
                                    // of the item this holder was last bound to.
                                    item.itemClicked()
                                            .onNext(item.getId());
                                }
                            })
            );
        }
    }
}
