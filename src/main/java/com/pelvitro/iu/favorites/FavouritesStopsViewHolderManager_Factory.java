/*
 * Supplies FavouritesStopsViewHolderManager objects for dependency injection: get() and
 * newInstance() each build a new one with no arguments, while create() always returns one shared
 * factory.
 */
package com.pelvitro.iu.favorites;

import dagger.internal.Factory;

public final class FavouritesStopsViewHolderManager_Factory implements Factory<FavouritesStopsViewHolderManager> {
  private static final FavouritesStopsViewHolderManager_Factory INSTANCE = new FavouritesStopsViewHolderManager_Factory();

  @Override
  public FavouritesStopsViewHolderManager get() {
    return new FavouritesStopsViewHolderManager();
  }

  public static FavouritesStopsViewHolderManager newInstance() {
    return new FavouritesStopsViewHolderManager();
  }

  public static FavouritesStopsViewHolderManager_Factory create() {
    return INSTANCE;
  }
}
