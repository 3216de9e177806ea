// Replacement for com.appunite.rx.android.adapter.ViewHolderManager (com.appunite.rx is not served by
// any registry), written from the app's callers: makes the rows of one kind of item of a
// UniversalAdapter.
package com.appunite.rx.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import javax.annotation.Nonnull;

public interface ViewHolderManager {

    boolean matches(@Nonnull BaseAdapterItem baseAdapterItem);

    @Nonnull
    BaseViewHolder<?> createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater);

    abstract class BaseViewHolder<T extends BaseAdapterItem> extends RecyclerView.ViewHolder {

        public BaseViewHolder(@Nonnull View itemView) {
            super(itemView);
        }

        public abstract void bind(@Nonnull T item);

        /** Called when the adapter recycles this row. */
        public void onViewRecycled() {
        }
    }
}
