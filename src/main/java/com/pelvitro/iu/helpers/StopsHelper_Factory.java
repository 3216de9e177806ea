/*
 * Builds StopsHelper instances for dependency injection. get() creates a new helper on every call
 * with the Resources taken from the provider, while newInstance builds one directly from the
 * Resources it is given.
 */
package com.pelvitro.iu.helpers;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopsHelper_Factory implements Factory<StopsHelper> {
  private final Provider<Resources> resourcesProvider;

  public StopsHelper_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StopsHelper get() {
    return new StopsHelper(resourcesProvider.get());
  }

  public static StopsHelper_Factory create(Provider<Resources> resourcesProvider) {
    return new StopsHelper_Factory(resourcesProvider);
  }

  public static StopsHelper newInstance(Resources resources) {
    return new StopsHelper(resources);
  }
}
