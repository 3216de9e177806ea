package com.pelvitro.iu.search;

import com.appunite.rx.android.adapter.BaseAdapterItem;

import javax.annotation.Nonnull;

import rx.Observable;

/**
 * The single row shown when a query matches nothing; it follows the query to say what was not
 * found.
 */
public class NoResultItem implements BaseAdapterItem {

    @Nonnull
    private final Observable<String> query;

    public NoResultItem(@Nonnull Observable<String> query) {
        this.query = query;
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        // Any two no-result rows count as the same row, so a new query updates the row rather than
        // replacing it.
        return item instanceof NoResultItem;
    }

    @Override
    public boolean same(@Nonnull BaseAdapterItem item) {
        return item instanceof NoResultItem;
    }

    @Override
    public long adapterId() {
        // Every no-result row returns the same id.
        return -1L;
    }

    @Nonnull
    public Observable<String> getQuery() {
        return query;
    }
}
