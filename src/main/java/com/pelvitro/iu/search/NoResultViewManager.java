/*
 * Adapter view manager for the search row shown when nothing matches. It claims only NoResultItem
 * items and inflates the no-result layout. Its holder keeps rewriting the row's text from the
 * item's query stream for as long as that subscription lives. The subscription is collected in
 * compositeSubscription, which comes from BaseRxViewHolder.
 */
package com.pelvitro.iu.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.base.BaseRxViewHolder;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;

/**
 * Manager for the row in the search page shown when nothing matches the query.
 */
public class NoResultViewManager implements ViewHolderManager {

    @Inject
    public NoResultViewManager() {}

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof NoResultItem;
    }

    @Override
    @Nonnull
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing true
        // would attach it to the parent here.
        return new Holder(inflater.inflate(R.layout.search_no_result_item, parent, false));
    }

    public class Holder extends BaseRxViewHolder<NoResultItem> {

        @Nonnull
        private final TextView noResultText;

        public Holder(@Nonnull final View itemView) {
            super(itemView);
            noResultText = itemView.findViewById(R.id.search_no_result_text);
        }

        /**
         * The text follows the query for as long as the row stays bound.
         */
        @Override
        public void bind(final @Nonnull NoResultItem data) {
            super.bind(data);
            compositeSubscription.add(data.getQuery()
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String query) {
                            // Formats search_no_result with the latest query, so each new emission
                            // replaces the text.
                            noResultText.setText(resources.getString(R.string.search_no_result, query));
                        }
                    }));
        }
    }
}
