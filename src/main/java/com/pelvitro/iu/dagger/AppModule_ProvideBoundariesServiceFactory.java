/*
 * Supplies BoundariesService by taking the OkHttpClient from the provider and calling
 * AppModule.provideBoundariesService on each get(). create builds the factory, and the static
 * method serves callers that already hold the module and client.
 */
package com.pelvitro.iu.dagger;

import com.pelvitro.iu.service.BoundariesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideBoundariesServiceFactory implements Factory<BoundariesService> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideBoundariesServiceFactory(AppModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public BoundariesService get() {
    // This class caches nothing, so every call fetches the client and runs the module method
    // again.
    return provideBoundariesService(module, clientProvider.get());
  }

  public static AppModule_ProvideBoundariesServiceFactory create(AppModule module,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideBoundariesServiceFactory(module, clientProvider);
  }

  public static BoundariesService provideBoundariesService(AppModule instance, OkHttpClient client) {
    // A null service is not passed on: checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBoundariesService(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
