/*
 * Creates RouteStopItemHolderManager through its no-argument constructor. The factory has no
 * state, so create() hands back one shared INSTANCE, while get() and newInstance() build a fresh
 * manager per call.
 */
package com.pelvitro.iu.details;

import dagger.internal.Factory;

public final class RouteStopItemHolderManager_Factory implements Factory<RouteStopItemHolderManager> {
  private static final RouteStopItemHolderManager_Factory INSTANCE = new RouteStopItemHolderManager_Factory();

  @Override
  public RouteStopItemHolderManager get() {  
    return new RouteStopItemHolderManager();
  }

  public static RouteStopItemHolderManager_Factory create() {
    return INSTANCE;
  }

  /** Proxies {@link RouteStopItemHolderManager#RouteStopItemHolderManager()} */
  public static RouteStopItemHolderManager newInstance() {
    return new RouteStopItemHolderManager();
  }
}
