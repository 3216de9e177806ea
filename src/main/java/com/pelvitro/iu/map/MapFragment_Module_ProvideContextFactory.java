/*
 * Supplies an Android Context by asking MapFragment.Module for it, and fails fast on null.
 */
package com.pelvitro.iu.map;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapFragment_Module_ProvideContextFactory implements Factory<Context> {
  private final MapFragment.Module module;

  public MapFragment_Module_ProvideContextFactory(MapFragment.Module module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static MapFragment_Module_ProvideContextFactory create(MapFragment.Module module) {
    return new MapFragment_Module_ProvideContextFactory(module);
  }

  /**
   * Each call goes back to the module, so the Context returned is whatever the module gives at
   * that moment. A null result throws a NullPointerException with this message.
   */
  public static Context provideContext(MapFragment.Module instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
