/*
 * Supplies an EventTrackingService by taking an OkHttpClient from clientProvider on each get() and
 * handing it to AppModule.provideEventTrackingService. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException with the message shown.
 */
package com.pelvitro.iu.dagger;

import com.pelvitro.iu.service.EventTrackingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideEventTrackingServiceFactory implements Factory<EventTrackingService> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideEventTrackingServiceFactory(
      AppModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public EventTrackingService get() {
    // Nothing is cached here, so each get() asks for a client and calls the module again.
    return provideEventTrackingService(module, clientProvider.get());
  }

  /**
   * The module and provider are stored unchecked, so a null one only shows up when get() runs.
   */
  public static AppModule_ProvideEventTrackingServiceFactory create(
      AppModule module, Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideEventTrackingServiceFactory(module, clientProvider);
  }

  public static EventTrackingService provideEventTrackingService(
      AppModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideEventTrackingService(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
