/*
 * Creates and fills list rows for StopResultItem entries. matches selects this manager for those
 * items, createViewHolder inflates the row layout, and each bind shows the stop name and wires
 * taps back to the item.
 */
package com.pelvitro.iu.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.appunite.rx.functions.Functions1;
import com.pelvitro.iu.R;
import com.pelvitro.iu.base.BaseRxViewHolder;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Manager for the items in the search page shown when a stop is matching the query.
 */
public class StopResultViewManager implements ViewHolderManager {

    @Inject
    public StopResultViewManager() {}

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof StopResultItem;
    }

    @Override
    @Nonnull
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        // attachToRoot is false, so the list adds the row to the parent rather than the inflater.
        return new Holder(inflater.inflate(R.layout.search_stop_result_item, parent, false));
    }

    public class Holder extends BaseRxViewHolder<StopResultItem> {

        @BindView(com.pelvitro.lacrosse.R.id.stop_name)
        TextView stopName;

        public Holder(@Nonnull final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final @Nonnull StopResultItem data) {
            super.bind(data);
            // Taps go to the item's observer, which sends the stop to the presenter's click
            // subject, where it is saved as a recent search. The subscription is held in
            // compositeSubscription after super.bind has run.
            compositeSubscription.add(RxView.clicks(itemView)
                    .map(Functions1.toObject())
                    .subscribe(data.itemClicked()));
            stopName.setText(data.getStop().name);
        }
    }
}
