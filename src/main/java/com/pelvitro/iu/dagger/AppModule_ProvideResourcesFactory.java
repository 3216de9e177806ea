/*
 * Supplies Resources by resolving the application Context from its provider and handing it to
 * AppModule.provideResources. Both get() and the static provideResources follow that path, and a
 * null result throws.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideResourcesFactory implements Factory<Resources> {
  private final AppModule module;

  /**
   * This is held as a Provider rather than a Context, so the context is resolved on each get()
   * instead of when the factory is built.
   */
  private final Provider<Context> applicationContextProvider;

  public AppModule_ProvideResourcesFactory(AppModule module,
      Provider<Context> applicationContextProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public Resources get() {
    // A null Resources result from the module throws NullPointerException inside provideResources.
    return provideResources(module, applicationContextProvider.get());
  }

  public static AppModule_ProvideResourcesFactory create(AppModule module,
      Provider<Context> applicationContextProvider) {
    return new AppModule_ProvideResourcesFactory(module, applicationContextProvider);
  }

  public static Resources provideResources(AppModule instance, Context applicationContext) {
    return Preconditions.checkNotNull(instance.provideResources(applicationContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
