/*
 * Supplies AlertsService by taking the OkHttpClient from the provider and calling
 * AppModule.provideAlertsService on each get(). create builds the factory, and the static method
 * serves callers holding both inputs.
 */
package com.pelvitro.iu.dagger;

import com.pelvitro.iu.service.AlertsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideAlertsServiceFactory implements Factory<AlertsService> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideAlertsServiceFactory(AppModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public AlertsService get() {
    // This class caches nothing, so each call builds through the module again.
    return provideAlertsService(module, clientProvider.get());
  }

  public static AppModule_ProvideAlertsServiceFactory create(AppModule module,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideAlertsServiceFactory(module, clientProvider);
  }

  public static AlertsService provideAlertsService(AppModule instance, OkHttpClient client) {
    // If the module returns null, checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAlertsService(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
