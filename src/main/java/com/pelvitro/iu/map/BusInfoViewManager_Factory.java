/*
 * Supplies BusInfoViewManager instances. get and newInstance each construct a new one, while
 * create returns the single stateless factory kept in INSTANCE.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class BusInfoViewManager_Factory implements Factory<BusInfoViewManager> {
  private static final BusInfoViewManager_Factory INSTANCE = new BusInfoViewManager_Factory();

  @Override
  public BusInfoViewManager get() {
    return new BusInfoViewManager();
  }

  public static BusInfoViewManager newInstance() {
    return new BusInfoViewManager();
  }

  public static BusInfoViewManager_Factory create() {
    return INSTANCE;
  }
}
