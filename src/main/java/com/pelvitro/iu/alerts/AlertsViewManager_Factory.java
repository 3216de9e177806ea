/*
 * Supplies AlertsViewManager for dependency injection; create returns one shared factory, while
 * get and newInstance build a new manager on each call.
 */
package com.pelvitro.iu.alerts;

import dagger.internal.Factory;

public final class AlertsViewManager_Factory implements Factory<AlertsViewManager> {
  private static final AlertsViewManager_Factory INSTANCE = new AlertsViewManager_Factory();

  @Override
  public AlertsViewManager get() {  
    return new AlertsViewManager();
  }

  public static AlertsViewManager_Factory create() {  
    return INSTANCE;
  }

  public static AlertsViewManager newInstance() {
    return new AlertsViewManager();
  }
}
