/*
 * Dagger factory for BoundariesHelper. Each get() reads a Context from the provider and builds a
 * new helper, so separate calls give separate helpers, each with its own list of drawn shapes.
 */
package com.pelvitro.iu.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoundariesHelper_Factory implements Factory<BoundariesHelper> {
  private final Provider<Context> contextProvider;

  public BoundariesHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BoundariesHelper get() {
    return newInstance(contextProvider.get());
  }

  public static BoundariesHelper_Factory create(Provider<Context> contextProvider) {
    return new BoundariesHelper_Factory(contextProvider);
  }

  /**
   * Static entry point that builds a helper from a given Context without going through a provider.
   */
  public static BoundariesHelper newInstance(Context context) {
    return new BoundariesHelper(context);
  }
}
