// Replacement for com.appunite.rx.functions.BothParams (com.appunite.rx is not served by any
// registry), written from the app's callers: a pair of values.
package com.appunite.rx.functions;

import javax.annotation.Nonnull;

public final class BothParams<T1, T2> {

    private final T1 param1;
    private final T2 param2;

    private BothParams(T1 param1, T2 param2) {
        this.param1 = param1;
        this.param2 = param2;
    }

    @Nonnull
    public static <T1, T2> BothParams<T1, T2> of(T1 param1, T2 param2) {
        return new BothParams<>(param1, param2);
    }

    public T1 param1() {
        return param1;
    }

    public T2 param2() {
        return param2;
    }
}
