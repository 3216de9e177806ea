/*
 * Factory for a holder that takes no arguments. create() hands back the single static instance
 * every time; get() and newInstance() create a fresh holder on each call.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class StopInfoHeaderItemViewHolder_Factory
    implements Factory<StopInfoHeaderItemViewHolder> {
  private static final StopInfoHeaderItemViewHolder_Factory INSTANCE =
      new StopInfoHeaderItemViewHolder_Factory();

  @Override
  public StopInfoHeaderItemViewHolder get() {
    return new StopInfoHeaderItemViewHolder();
  }

  public static StopInfoHeaderItemViewHolder_Factory create() {
    return INSTANCE;
  }

  public static StopInfoHeaderItemViewHolder newInstance() {
    return new StopInfoHeaderItemViewHolder();
  }
}
