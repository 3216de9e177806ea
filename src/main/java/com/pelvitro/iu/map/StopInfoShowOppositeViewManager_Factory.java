/*
 * Factory for the opposite-stop manager, which has no dependencies. create() returns one shared
 * static instance; get() and newInstance() each construct a new manager.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class StopInfoShowOppositeViewManager_Factory
    implements Factory<StopInfoShowOppositeViewManager> {
  private static final StopInfoShowOppositeViewManager_Factory INSTANCE =
      new StopInfoShowOppositeViewManager_Factory();

  @Override
  public StopInfoShowOppositeViewManager get() {
    return new StopInfoShowOppositeViewManager();
  }

  public static StopInfoShowOppositeViewManager_Factory create() {
    return INSTANCE;
  }

  public static StopInfoShowOppositeViewManager newInstance() {
    return new StopInfoShowOppositeViewManager();
  }
}
