/*
 * Dagger factory for FavouritesStateHolder, which takes no arguments. create returns one shared
 * factory, but get and newInstance each build a new holder, so this factory never reuses one.
 */
package com.pelvitro.iu.favorites;

import dagger.internal.Factory;

public final class FavouritesStateHolder_Factory implements Factory<FavouritesStateHolder> {
    private static final FavouritesStateHolder_Factory INSTANCE = new FavouritesStateHolder_Factory();

    @Override
    public FavouritesStateHolder get() {
        return new FavouritesStateHolder();
    }

    public static FavouritesStateHolder_Factory create() {
        return INSTANCE;
    }

    public static FavouritesStateHolder newInstance() {
        return new FavouritesStateHolder();
    }
}
