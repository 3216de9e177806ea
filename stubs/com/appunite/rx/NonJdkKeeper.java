// Replacement for com.appunite.rx.NonJdkKeeper (com.appunite.rx is not served by any registry),
// written from the app's callers: carries an object of a non-JDK type through typed streams.
package com.appunite.rx;

import javax.annotation.Nonnull;

public final class NonJdkKeeper {

    @Nonnull
    private final Object element;

    public NonJdkKeeper(@Nonnull Object element) {
        this.element = element;
    }

    @Nonnull
    public <T> T element(@Nonnull Class<T> type) {
        return type.cast(element);
    }
}
