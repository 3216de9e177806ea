/*
 * Makes AlertMessageViewManager instances. create returns one shared factory object, because the
 * factory holds no state, while get and newInstance each build a new manager.
 */
package com.pelvitro.iu.alert;

import dagger.internal.Factory;

public final class AlertMessageViewManager_Factory implements Factory<AlertMessageViewManager> {
  private static final AlertMessageViewManager_Factory INSTANCE = new AlertMessageViewManager_Factory();

  @Override
  public AlertMessageViewManager get() {
    return new AlertMessageViewManager();
  }

  public static AlertMessageViewManager_Factory create() {
    return INSTANCE;
  }

  public static AlertMessageViewManager newInstance() {
    return new AlertMessageViewManager();
  }
}
