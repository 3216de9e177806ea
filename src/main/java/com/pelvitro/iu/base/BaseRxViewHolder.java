/*
 * Base list view holder that caches the view's context and resources, binds ButterKnife fields,
 * and keeps one CompositeSubscription for the bound item. Both bind and onViewRecycled unsubscribe
 * the previous set, so work started for an old item stops before the holder shows another.
 */
package com.pelvitro.iu.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;

import javax.annotation.Nonnull;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseRxViewHolder<T extends BaseAdapterItem> extends ViewHolderManager.BaseViewHolder<T> {

    protected Context context;
    public Resources resources;
    protected CompositeSubscription compositeSubscription;

    public BaseRxViewHolder(@Nonnull View view) {
        super(view);
        this.context = view.getContext();
        this.resources = context.getResources();
        ButterKnife.bind(this, view);
    }

    protected void recycle() {
        // The field is null until the first bind, so recycling a holder that was never bound does
        // nothing.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        recycle();
    }

    @Override
    public void bind(@Nonnull T item) {
        // A fresh CompositeSubscription is needed because an unsubscribed one cancels anything
        // added later. Subscriptions made before super.bind would be dropped with the old set.
        recycle();
        compositeSubscription = new CompositeSubscription();
    }
}
