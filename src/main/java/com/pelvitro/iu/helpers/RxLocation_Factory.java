/*
 * Supplies RxLocation for injection, pulling a context and a permissions helper from their
 * providers on every get(), so each call builds a fresh RxLocation.
 */
package com.pelvitro.iu.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxLocation_Factory implements Factory<RxLocation> {
  private final Provider<Context> contextProvider;

  private final Provider<RxPermissions> permissionsProvider;

  /**
   * Keeps the providers themselves rather than their values, so resolution waits until get().
   */
  public RxLocation_Factory(Provider<Context> contextProvider,
      Provider<RxPermissions> permissionsProvider) {
    this.contextProvider = contextProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public RxLocation get() {
    return newInstance(contextProvider.get(), permissionsProvider.get());
  }

  public static RxLocation_Factory create(Provider<Context> contextProvider,
      Provider<RxPermissions> permissionsProvider) {
    return new RxLocation_Factory(contextProvider, permissionsProvider);
  }

  /**
   * Skips the providers and builds directly from values that are already resolved.
   */
  public static RxLocation newInstance(Context context, RxPermissions permissions) {
    return new RxLocation(context, permissions);
  }
}
