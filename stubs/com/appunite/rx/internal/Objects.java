// Replacement for com.appunite.rx.internal.Objects (com.appunite.rx is not served by any registry),
// written from the app's callers.
package com.appunite.rx.internal;

import javax.annotation.Nullable;

public final class Objects {

    private Objects() {
    }

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return java.util.Objects.equals(a, b);
    }
}
