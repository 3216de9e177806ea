// Replacement for com.appunite.rx.functions.Functions2 (com.appunite.rx is not served by any
// registry), written from the app's callers: ready-made two-argument functions.
package com.appunite.rx.functions;

import javax.annotation.Nonnull;

import rx.functions.Func2;

public final class Functions2 {

    private Functions2() {
    }

    @Nonnull
    public static <T1, T2> Func2<T1, T2, BothParams<T1, T2>> bothParams() {
        return BothParams::of;
    }

    @Nonnull
    public static <T> Func2<Object, T, T> secondParam() {
        return (first, second) -> second;
    }
}
