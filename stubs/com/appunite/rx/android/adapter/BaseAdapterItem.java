// Replacement for com.appunite.rx.android.adapter.BaseAdapterItem (com.appunite.rx is not served by
// any registry), written from the app's callers: an item of a UniversalAdapter.
package com.appunite.rx.android.adapter;

import javax.annotation.Nonnull;

public interface BaseAdapterItem {

    long adapterId();

    /** True when item stands for the same entry (its content may differ). */
    boolean matches(@Nonnull BaseAdapterItem item);

    /** True when item has the same content too. */
    boolean same(@Nonnull BaseAdapterItem item);
}
