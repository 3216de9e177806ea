/*
 * Dagger factory for a holder whose constructor takes nothing. One static factory is shared and
 * returned by every create() call; get() and newInstance() construct a separate holder each time.
 */
package com.pelvitro.iu.map;

import dagger.internal.Factory;

public final class StopInfoOppositeItemItemViewHolder_Factory
    implements Factory<StopInfoOppositeItemItemViewHolder> {
  private static final StopInfoOppositeItemItemViewHolder_Factory INSTANCE =
      new StopInfoOppositeItemItemViewHolder_Factory();

  @Override
  public StopInfoOppositeItemItemViewHolder get() {
    return new StopInfoOppositeItemItemViewHolder();
  }

  public static StopInfoOppositeItemItemViewHolder_Factory create() {
    return INSTANCE;
  }

  public static StopInfoOppositeItemItemViewHolder newInstance() {
    return new StopInfoOppositeItemItemViewHolder();
  }
}
