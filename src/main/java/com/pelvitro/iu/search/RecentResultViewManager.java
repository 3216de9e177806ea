/*
 * View manager for recent-search rows. It claims RecentResultItem items and inflates their layout.
 * On bind it shows the recent text and forwards taps on the whole row to the item's click
 * observer.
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
 * Manager for the recent searches shown in the search page while the query is too short.
 */
public class RecentResultViewManager implements ViewHolderManager {

    @Inject
    public RecentResultViewManager() {}

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof RecentResultItem;
    }

    @Override
    @Nonnull
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        // Inflated without attaching; the RecyclerView adds the row itself.
        return new Holder(inflater.inflate(R.layout.search_recent_result_item, parent, false));
    }

    public class Holder extends BaseRxViewHolder<RecentResultItem> {

        @Nonnull
        private final TextView recentText;

        public Holder(@Nonnull final View itemView) {
            super(itemView);
            recentText = itemView.findViewById(R.id.search_recent_text);
        }

        @Override
        public void bind(final @Nonnull RecentResultItem data) {
            super.bind(data);
            // Clicks are mapped to a plain Object to fit itemClicked's Observer<? super Object>.
            // The subscription joins the holder's other bindings in compositeSubscription.
            compositeSubscription.add(RxView.clicks(itemView)
                    .map(Functions1.toObject())
                    .subscribe(data.itemClicked()));
            recentText.setText(data.getRecent());
        }
    }
}
