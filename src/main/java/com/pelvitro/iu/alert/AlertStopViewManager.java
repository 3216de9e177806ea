/*
 * Supplies the view holder for StopItem rows in the alert choose list. matches accepts only
 * StopItem. bind shows the stop name, paints the connecting lines above and below in the route
 * colour, and forwards taps on the row to the item's clickObservable. The top line is hidden for
 * the first stop and the bottom line for the last, so consecutive rows join into one coloured
 * track. The holder's subscription is released in onViewRecycled.
 */
package com.pelvitro.iu.alert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AlertStopViewManager implements ViewHolderManager {

    @Inject
    AlertStopViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof StopItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        return new Holder(inflater.inflate(R.layout.alert_choose_stop_item, parent, false));
    }

    public class Holder extends BaseViewHolder<StopItem> {
        @Nonnull
        private final View itemContainer;
        @Nonnull
        private final TextView stopName;
        @Nonnull
        private final View topLine;
        @Nonnull
        private final View bottomLine;
        /**
         * Null until the first bind; it then holds the tap wiring for the bound item.
         */
        private CompositeSubscription subscription;

        public Holder(@Nonnull View root) {
            super(root);
            itemContainer = root.findViewById(R.id.stop_layout);
            stopName = root.findViewById(R.id.alert_stop_name);
            topLine = root.findViewById(R.id.top_line);
            bottomLine = root.findViewById(R.id.bottom_line);
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            // The null check covers recycling a holder that was never bound.
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        @Override
        public void bind(@Nonnull final StopItem item) {
            stopName.setText(item.getStop().name);
            // A route with a single stop has an item that is both first and last, so both lines
            // are hidden and the row shows no track. A middle stop shows both lines.
            topLine.setVisibility(item.isFirst() ? View.GONE : View.VISIBLE);
            // The colour is set even when the line is hidden, so every bind fully rewrites both
            // lines' state.
            topLine.setBackgroundColor(item.getRoute().makeColor());
            bottomLine.setVisibility(item.isLast() ? View.GONE : View.VISIBLE);
            bottomLine.setBackgroundColor(item.getRoute().makeColor());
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
