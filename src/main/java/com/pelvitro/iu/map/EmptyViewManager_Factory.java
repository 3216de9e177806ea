/*
 * Supplies EmptyViewManager instances. get and newInstance each construct a new one, and create
 * returns the single stateless factory held in INSTANCE.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class EmptyViewManager_Factory implements Factory<EmptyViewManager> {
  private static final EmptyViewManager_Factory INSTANCE = new EmptyViewManager_Factory();

  @Override
  public EmptyViewManager get() {
    return new EmptyViewManager();
  }

  public static EmptyViewManager newInstance() {
    return new EmptyViewManager();
  }

  public static EmptyViewManager_Factory create() {
    return INSTANCE;
  }
}
