/*
 * Builds BusSystemAllHeaderViewManager objects from a Context provider. get() fetches a Context on
 * each call and constructs a new manager, while newInstance takes the Context directly and never
 * touches a provider.
 */
package com.pelvitro.iu.system;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusSystemAllHeaderViewManager_Factory implements Factory<BusSystemAllHeaderViewManager> {
  private final Provider<Context> contextProvider;

  public BusSystemAllHeaderViewManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BusSystemAllHeaderViewManager get() {
    return new BusSystemAllHeaderViewManager(contextProvider.get());
  }

  /**
   * Only wraps the provider; no Context is fetched until get() runs.
   */
  public static BusSystemAllHeaderViewManager_Factory create(Provider<Context> contextProvider) {
    return new BusSystemAllHeaderViewManager_Factory(contextProvider);
  }

  /** Proxies {@link BusSystemAllHeaderViewManager#BusSystemAllHeaderViewManager} */
  public static BusSystemAllHeaderViewManager newInstance(Context context) {
    return new BusSystemAllHeaderViewManager(context);
  }
}
