// Replacement for com.appunite.rx.android.adapter.UniversalAdapter (com.appunite.rx is not served by
// any registry), written from the app's callers: a RecyclerView adapter whose rows are made by the
// first ViewHolderManager that matches each item; as an Action1 it takes each new list of items.
package com.appunite.rx.android.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import rx.functions.Action1;

public class UniversalAdapter extends RecyclerView.Adapter<ViewHolderManager.BaseViewHolder<BaseAdapterItem>>
        implements Action1<List<BaseAdapterItem>> {

    @Nonnull
    private final List<ViewHolderManager> managers;
    @Nonnull
    private List<BaseAdapterItem> items = new ArrayList<>();

    public UniversalAdapter(@Nonnull List<ViewHolderManager> managers) {
        this.managers = managers;
    }

    /** Replaces the items and notifies the changes found by matches() and same(). */
    @Override
    public void call(@Nonnull final List<BaseAdapterItem> newItems) {
        final List<BaseAdapterItem> oldItems = items;
        items = new ArrayList<>(newItems);
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).matches(newItems.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldItems.get(oldPosition).same(newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemViewType(int position) {
        final BaseAdapterItem item = items.get(position);
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).matches(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No ViewHolderManager matches " + item);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public ViewHolderManager.BaseViewHolder<BaseAdapterItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return (ViewHolderManager.BaseViewHolder<BaseAdapterItem>) managers.get(viewType)
                .createViewHolder(parent, LayoutInflater.from(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderManager.BaseViewHolder<BaseAdapterItem> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolderManager.BaseViewHolder<BaseAdapterItem> holder) {
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).adapterId();
    }
}
