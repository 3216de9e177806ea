/*
 * Supplies RouteHelper for injection through one shared stateless factory. Each get() builds a new
 * RouteHelper, so drawn-line state is never shared between instances.
 */
package com.pelvitro.iu.helpers;

import dagger.internal.Factory;

public final class RouteHelper_Factory implements Factory<RouteHelper> {
  private static final RouteHelper_Factory INSTANCE = new RouteHelper_Factory();

  @Override
  public RouteHelper get() {
    return newInstance();
  }

  public static RouteHelper_Factory create() {
    return INSTANCE;
  }

  public static RouteHelper newInstance() {
    return new RouteHelper();
  }
}
