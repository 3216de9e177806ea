/*
 * Supplies FragmentModule's Context binding through get() or the static provideContext, delegating
 * to the module and rejecting null.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModule_ProvideContextFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static FragmentModule_ProvideContextFactory create(FragmentModule module) {
    return new FragmentModule_ProvideContextFactory(module);
  }

  public static Context provideContext(FragmentModule instance) {
    // A detached fragment fails earlier, inside requireActivity, with IllegalStateException. This
    // null check is only reached once a host activity is present.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
