/*
 * Creates RoutesViewManager objects for injection, supplying Resources through both the
 * constructor and the field.
 */
package com.pelvitro.iu.routes;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutesViewManager_Factory implements Factory<RoutesViewManager> {
  private final Provider<Resources> resourcesProvider;

  public RoutesViewManager_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public RoutesViewManager get() {
    // The provider is called twice, once for each path, so the field ends up holding the second
    // value.
    RoutesViewManager instance = new RoutesViewManager(resourcesProvider.get());
    RoutesViewManager_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  public static RoutesViewManager_Factory create(Provider<Resources> resourcesProvider) {
    return new RoutesViewManager_Factory(resourcesProvider);
  }

  /**
   * Uses the constructor only, with no field injection step.
   */
  public static RoutesViewManager newInstance(Resources resources) {
    return new RoutesViewManager(resources);
  }
}
