/*
 * Creates BusSystemNearHeaderViewManager objects from a Context provider. Every get() call
 * requests a Context and returns a new manager; newInstance builds one from a Context given
 * directly.
 */
package com.pelvitro.iu.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusSystemNearHeaderViewManager_Factory implements Factory<BusSystemNearHeaderViewManager> {
  private final Provider<Context> contextProvider;

  public BusSystemNearHeaderViewManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BusSystemNearHeaderViewManager get() {
    return new BusSystemNearHeaderViewManager(contextProvider.get());
  }

  /**
   * Holds the provider only, without resolving a Context yet.
   */
  public static BusSystemNearHeaderViewManager_Factory create(Provider<Context> contextProvider) {
    return new BusSystemNearHeaderViewManager_Factory(contextProvider);
  }

  /** Proxies {@link BusSystemNearHeaderViewManager#BusSystemNearHeaderViewManager} */
  public static BusSystemNearHeaderViewManager newInstance(Context context) {
    return new BusSystemNearHeaderViewManager(context);
  }
}
