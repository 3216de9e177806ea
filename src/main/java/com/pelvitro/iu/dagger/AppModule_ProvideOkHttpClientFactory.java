/*
 * Supplies an OkHttpClient by fetching a Cache from cacheProvider on each get() and passing it to
 * AppModule.provideOkHttpClient. A null client is rejected with a NullPointerException.
 */
package com.pelvitro.iu.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Cache> cacheProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Cache is requested before the module runs, so if the Cache provider throws, no client is
    // built.
    return provideOkHttpClient(module, cacheProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      AppModule module, Provider<Cache> cacheProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, cacheProvider);
  }

  /**
   * Static path shared with get(), and callable directly with a module and cache.
   */
  public static OkHttpClient provideOkHttpClient(AppModule instance, Cache cache) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
