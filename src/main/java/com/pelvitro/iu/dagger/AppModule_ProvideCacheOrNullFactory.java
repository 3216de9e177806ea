/*
 * Supplies the OkHttp Cache by passing a Context from the provider to AppModule.provideCacheOrNull
 * on each get(). create builds the factory, and the static method serves callers holding both
 * inputs.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class AppModule_ProvideCacheOrNullFactory implements Factory<Cache> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideCacheOrNullFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    // Each call asks the provider for a Context and builds through the module again.
    return provideCacheOrNull(module, contextProvider.get());
  }

  public static AppModule_ProvideCacheOrNullFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideCacheOrNullFactory(module, contextProvider);
  }

  public static Cache provideCacheOrNull(AppModule instance, Context context) {
    // A null Cache is not passed on: checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCacheOrNull(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
