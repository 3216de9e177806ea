/*
 * Dagger factory that builds RetrofitCreator instances from injected providers of the OkHttp
 * client and Gson.
 */
package com.pelvitro.iu.network;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitCreator_Factory implements Factory<RetrofitCreator> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitCreator_Factory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RetrofitCreator get() {
    // Each get asks both providers and returns a new RetrofitCreator; whether the client and Gson
    // are shared depends on how the providers are scoped.
    return new RetrofitCreator(clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitCreator_Factory create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitCreator_Factory(clientProvider, gsonProvider);
  }

  /**
   * Builds directly from the given instances, bypassing the providers.
   */
  public static RetrofitCreator newInstance(OkHttpClient client, Gson gson) {
    return new RetrofitCreator(client, gson);
  }
}
