/*
 * Supplies FavouritesStopsViewManager objects for injection: get() and newInstance() build a new
 * one each call, and create() returns a single shared factory.
 */
package com.pelvitro.iu.favorites;

import dagger.internal.Factory;

public final class FavouritesStopsViewManager_Factory implements Factory<FavouritesStopsViewManager> {
  private static final FavouritesStopsViewManager_Factory INSTANCE = new FavouritesStopsViewManager_Factory();

  @Override
  public FavouritesStopsViewManager get() {
    return new FavouritesStopsViewManager();
  }

  public static FavouritesStopsViewManager newInstance() {
    return new FavouritesStopsViewManager();
  }

  public static FavouritesStopsViewManager_Factory create() {
    return INSTANCE;
  }
}
