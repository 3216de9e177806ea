/*
 * Supplies RxPermissions by calling AppModule.permissions on every get(). create builds the
 * factory, and the static method serves callers that hold the module.
 */
package com.pelvitro.iu.dagger;

import com.pelvitro.iu.helpers.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_PermissionsFactory implements Factory<RxPermissions> {
  private final AppModule module;

  public AppModule_PermissionsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return permissions(module);
  }

  public static AppModule_PermissionsFactory create(AppModule module) {
    return new AppModule_PermissionsFactory(module);
  }

  public static RxPermissions permissions(AppModule instance) {
    // A null return is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.permissions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
