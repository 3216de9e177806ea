/*
 * Supplies BusSystemsService by taking the OkHttpClient from the provider and calling
 * AppModule.provideDefaultApiService on each get(). create builds the factory, and the static
 * method serves callers that already hold the module and client.
 */
package com.pelvitro.iu.dagger;

import com.pelvitro.iu.service.BusSystemsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideDefaultApiServiceFactory implements Factory<BusSystemsService> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideDefaultApiServiceFactory(AppModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public BusSystemsService get() {
    // This class caches nothing, so every call fetches the client and runs the module method
    // again.
    return provideDefaultApiService(module, clientProvider.get());
  }

  public static AppModule_ProvideDefaultApiServiceFactory create(AppModule module,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideDefaultApiServiceFactory(module, clientProvider);
  }

  public static BusSystemsService provideDefaultApiService(AppModule instance, OkHttpClient client) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // rather than injecting null.
    return Preconditions.checkNotNull(instance.provideDefaultApiService(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
