/*
 * Wraps one Stop as a search result row, telling the list diffing when two rows are the same stop,
 * and forwards clicks to the observer given at construction.
 */
package com.pelvitro.iu.search;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.pelvitro.iu.model.Stop;
import com.google.common.base.Objects;

import javax.annotation.Nonnull;

import rx.Observer;
import rx.functions.Action1;
import rx.observers.Observers;

public class StopResultItem implements BaseAdapterItem {

    @Nonnull
    private final Stop stop;
    @Nonnull
    private final Observer<Stop> onClick;

    public StopResultItem(@Nonnull Stop stop, @Nonnull Observer<Stop> onClick) {
        this.stop = stop;
        this.onClick = onClick;
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        // Rows for the same stop id match even if other stop fields changed; same() then compares
        // the whole Stop to decide whether the content differs.
        return item instanceof StopResultItem && stop.id == ((StopResultItem) item).stop.id;
    }

    @Override
    public boolean same(@Nonnull BaseAdapterItem item) {
        return equals(item);
    }

    @Override
    public long adapterId() {
        // Every row reports -1, so the adapter gets no stable id from these items.
        return -1L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StopResultItem)) return false;
        StopResultItem that = (StopResultItem) o;
        return Objects.equal(stop, that.stop);
    }

    @Nonnull
    public Stop getStop() {
        return stop;
    }

    /**
     * The event value is ignored; every click pushes this row's stop to onClick.
     */
    public Observer<? super Object> itemClicked() {
        return Observers.create(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onClick.onNext(stop);
            }
        });
    }
}
