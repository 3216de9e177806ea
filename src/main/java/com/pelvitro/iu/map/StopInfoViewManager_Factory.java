/*
 * Factory for StopInfoViewManager, which takes no arguments. create() always returns the same
 * static instance; get() and newInstance() build a new manager on each call.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class StopInfoViewManager_Factory implements Factory<StopInfoViewManager> {
  private static final StopInfoViewManager_Factory INSTANCE = new StopInfoViewManager_Factory();

  @Override
  public StopInfoViewManager get() {
    return new StopInfoViewManager();
  }

  public static StopInfoViewManager_Factory create() {
    return INSTANCE;
  }

  public static StopInfoViewManager newInstance() {
    return new StopInfoViewManager();
  }
}
