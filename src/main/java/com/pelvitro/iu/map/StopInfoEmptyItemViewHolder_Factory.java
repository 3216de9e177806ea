/*
 * Dagger factory for a holder with a no-argument constructor. create() always returns the one
 * shared, stateless factory, while get() and newInstance() each build a new holder.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class StopInfoEmptyItemViewHolder_Factory
    implements Factory<StopInfoEmptyItemViewHolder> {
  private static final StopInfoEmptyItemViewHolder_Factory INSTANCE =
      new StopInfoEmptyItemViewHolder_Factory();

  @Override
  public StopInfoEmptyItemViewHolder get() {
    return new StopInfoEmptyItemViewHolder();
  }

  public static StopInfoEmptyItemViewHolder_Factory create() {
    return INSTANCE;
  }

  public static StopInfoEmptyItemViewHolder newInstance() {
    return new StopInfoEmptyItemViewHolder();
  }
}
