/*
 * Factory for a holder with no dependencies. create() always returns the single static instance,
 * while each get() or newInstance() call makes a new holder.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class StopInfoItemViewHolder_Factory implements Factory<StopInfoItemViewHolder> {
  private static final StopInfoItemViewHolder_Factory INSTANCE =
      new StopInfoItemViewHolder_Factory();

  @Override
  public StopInfoItemViewHolder get() {
    return new StopInfoItemViewHolder();
  }

  public static StopInfoItemViewHolder_Factory create() {
    return INSTANCE;
  }

  public static StopInfoItemViewHolder newInstance() {
    return new StopInfoItemViewHolder();
  }
}
