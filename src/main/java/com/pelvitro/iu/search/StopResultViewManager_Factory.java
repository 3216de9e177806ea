/*
 * Supplies StopResultViewManager instances. With no dependencies, it keeps one shared factory
 * object but still builds a new manager on every get().
 */
package com.pelvitro.iu.search;

import dagger.internal.Factory;

public final class StopResultViewManager_Factory implements Factory<StopResultViewManager> {
  private static final StopResultViewManager_Factory INSTANCE = new StopResultViewManager_Factory();

  @Override
  public StopResultViewManager get() {
    return new StopResultViewManager();
  }

  public static StopResultViewManager_Factory create() {
    return INSTANCE;
  }

  public static StopResultViewManager newInstance() {
    return new StopResultViewManager();
  }
}
