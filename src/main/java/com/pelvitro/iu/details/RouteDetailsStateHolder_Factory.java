/*
 * Creates a new RouteDetailsStateHolder on every get() through its no-argument constructor.
 */
package com.pelvitro.iu.details;

import dagger.internal.Factory;

public final class RouteDetailsStateHolder_Factory implements Factory<RouteDetailsStateHolder> {
  /**
   * With no dependencies the factory holds no state, so create() hands out this one shared
   * instance.
   */
  private static final RouteDetailsStateHolder_Factory INSTANCE = new RouteDetailsStateHolder_Factory();

  @Override
  public RouteDetailsStateHolder get() {
    return newInstance();
  }

  public static RouteDetailsStateHolder_Factory create() {
    return INSTANCE;
  }

  public static RouteDetailsStateHolder newInstance() {
    // A new holder on every call; nothing here keeps one.
    return new RouteDetailsStateHolder();
  }
}
