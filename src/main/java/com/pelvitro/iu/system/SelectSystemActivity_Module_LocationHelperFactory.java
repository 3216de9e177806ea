/*
 * Dagger factory that gets SelectSystemPresenter.LocationHelper from a SelectSystemActivity.Module
 * instance and rejects a null result.
 */
package com.pelvitro.iu.system;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectSystemActivity_Module_LocationHelperFactory implements Factory<SelectSystemPresenter.LocationHelper> {
  private final SelectSystemActivity.Module module;

  public SelectSystemActivity_Module_LocationHelperFactory(SelectSystemActivity.Module module) {
    this.module = module;
  }

  @Override
  public SelectSystemPresenter.LocationHelper get() {
    return locationHelper(module);
  }

  public static SelectSystemActivity_Module_LocationHelperFactory create(
      SelectSystemActivity.Module module) {
    return new SelectSystemActivity_Module_LocationHelperFactory(module);
  }

  /** Proxies {@link SelectSystemActivity.Module#locationHelper()}. */
  public static SelectSystemPresenter.LocationHelper locationHelper(SelectSystemActivity.Module instance) {
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null, since that method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.locationHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
