/*
 * Builds BusSystemColorParser instances for injection, reading the default system color from the
 * supplied provider on every get() call, so each instance sees the provider's value at that
 * moment.
 */
package com.pelvitro.iu.helpers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusSystemColorParser_Factory implements Factory<BusSystemColorParser> {
  private final Provider<Integer> defaultSystemColorProvider;

  public BusSystemColorParser_Factory(Provider<Integer> defaultSystemColorProvider) {
    this.defaultSystemColorProvider = defaultSystemColorProvider;
  }

  @Override
  public BusSystemColorParser get() {
    // The provider's Integer is unboxed to int here, so a null from the provider throws
    // NullPointerException.
    return newInstance(defaultSystemColorProvider.get());
  }

  public static BusSystemColorParser_Factory create(Provider<Integer> defaultSystemColorProvider) {
    return new BusSystemColorParser_Factory(defaultSystemColorProvider);
  }

  public static BusSystemColorParser newInstance(int defaultSystemColor) {
    return new BusSystemColorParser(defaultSystemColor);
  }
}
