/*
 * Dagger factory for BusHelper. Each get() reads a Context from the provider and builds a new
 * BusHelper, so separate calls give separate helpers with their own marker maps.
 */
package com.pelvitro.iu.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusHelper_Factory implements Factory<BusHelper> {
  private final Provider<Context> contextProvider;

  public BusHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BusHelper get() {
    return newInstance(contextProvider.get());
  }

  public static BusHelper_Factory create(Provider<Context> contextProvider) {
    return new BusHelper_Factory(contextProvider);
  }

  /**
   * Static entry point that builds a helper directly from a given Context, skipping the provider.
   */
  public static BusHelper newInstance(Context context) {
    return new BusHelper(context);
  }
}
