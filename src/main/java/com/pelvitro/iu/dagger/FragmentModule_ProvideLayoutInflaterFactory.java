/*
 * Supplies the LayoutInflater from a FragmentModule in the same way. get() delegates to the static
 * method, which calls the module each time and throws NullPointerException with the given message
 * instead of returning null.
 */
package com.pelvitro.iu.dagger;

import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideLayoutInflaterFactory
    implements Factory<LayoutInflater> {
  private final FragmentModule module;

  public FragmentModule_ProvideLayoutInflaterFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public LayoutInflater get() {
    return provideLayoutInflater(module);
  }

  public static FragmentModule_ProvideLayoutInflaterFactory create(FragmentModule module) {
    return new FragmentModule_ProvideLayoutInflaterFactory(module);
  }

  public static LayoutInflater provideLayoutInflater(FragmentModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLayoutInflater(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
