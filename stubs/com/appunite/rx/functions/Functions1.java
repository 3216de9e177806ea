// Replacement for com.appunite.rx.functions.Functions1 (com.appunite.rx is not served by any
// registry), written from the app's callers: ready-made one-argument functions.
package com.appunite.rx.functions;

import javax.annotation.Nonnull;

import rx.functions.Func1;

public final class Functions1 {

    private static final Object OBJECT = new Object();

    private Functions1() {
    }

    @Nonnull
    public static Func1<Boolean, Boolean> isTrue() {
        return value -> Boolean.TRUE.equals(value);
    }

    @Nonnull
    public static Func1<Boolean, Boolean> isFalse() {
        return value -> Boolean.FALSE.equals(value);
    }

    @Nonnull
    public static <T> Func1<T, Boolean> isNotNull() {
        return value -> value != null;
    }

    @Nonnull
    public static <T> Func1<T, Boolean> returnTrue() {
        return value -> true;
    }

    @Nonnull
    public static <T> Func1<T, Boolean> returnFalse() {
        return value -> false;
    }

    /** Maps any item (null too) to one non-null Object, for streams where only the event counts. */
    @Nonnull
    public static <T> Func1<T, Object> toObject() {
        return value -> OBJECT;
    }
}
