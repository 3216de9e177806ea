/*
 * Supplies a Picasso instance built by AppModule.providePicasso from a Context and an
 * OkHttpClient. Both are pulled from their providers on every get(), and a null result throws a
 * NullPointerException.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvidePicassoFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Picasso get() {
    // Java evaluates arguments left to right, so the Context is obtained before the OkHttpClient.
    // A fresh pair is requested on each call, with no caching here.
    return providePicasso(module, contextProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvidePicassoFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvidePicassoFactory(module, contextProvider, okHttpClientProvider);
  }

  /**
   * Static path that get() delegates to after resolving both providers.
   */
  public static Picasso providePicasso(
      AppModule instance, Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.providePicasso(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
