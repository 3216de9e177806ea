/*
 * Adapter item for one recent search text. Two items count as the same row when they hold the same
 * text. itemClicked turns a view click into that text, sent to the onClick observer given at
 * construction.
 */
package com.pelvitro.iu.search;

import com.appunite.rx.android.adapter.BaseAdapterItem;

import javax.annotation.Nonnull;

import rx.Observer;
import rx.functions.Action1;
import rx.observers.Observers;

/**
 * A recent search in the search page; clicking it pushes its text into the presenter's
 * recent-click subject.
 */
public class RecentResultItem implements BaseAdapterItem {

    @Nonnull
    private final String recent;
    @Nonnull
    private final Observer<String> onClick;

    public RecentResultItem(@Nonnull String recent, @Nonnull Observer<String> onClick) {
        this.recent = recent;
        this.onClick = onClick;
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        // Equal text means the same row, and same reuses this test because the text is all the row
        // shows.
        return item instanceof RecentResultItem && recent.equals(((RecentResultItem) item).recent);
    }

    @Override
    public boolean same(@Nonnull BaseAdapterItem item) {
        return matches(item);
    }

    @Override
    public long adapterId() {
        return -1L;
    }

    @Nonnull
    public String getRecent() {
        return recent;
    }

    /**
     * Returns a fresh observer on each call; the click value it receives is ignored and only
     * recent goes on.
     */
    public Observer<? super Object> itemClicked() {
        return Observers.create(new Action1<Object>() {
            @Override
            public void call(Object o) {
                onClick.onNext(recent);
            }
        });
    }
}
