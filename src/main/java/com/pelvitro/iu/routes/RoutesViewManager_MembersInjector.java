/*
 * Sets the resources field of an existing RoutesViewManager from a provider.
 */
package com.pelvitro.iu.routes;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoutesViewManager_MembersInjector
    implements MembersInjector<RoutesViewManager> {
  private final Provider<Resources> resourcesProvider;

  public RoutesViewManager_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<RoutesViewManager> create(
      Provider<Resources> resourcesProvider) {
    return new RoutesViewManager_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(RoutesViewManager instance) {
    // Calls the provider once per injection.
    injectResources(instance, resourcesProvider.get());
  }

  /**
   * Assigns the field directly, so it works only while resources stays non-private and this class
   * stays in the same package.
   */
  public static void injectResources(RoutesViewManager instance, Resources resources) {
    instance.resources = resources;
  }
}
