/*
 * Builds a DeeplinkDao from a BusSystemsService and an rx Scheduler used for network work. get
 * pulls both from their providers on each call and returns a new DAO every time, with no caching.
 * newInstance does the same from values the caller already holds, and create only stores the
 * providers.
 */
package com.pelvitro.iu.deeplink;

import com.pelvitro.iu.service.BusSystemsService;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class DeeplinkDao_Factory implements Factory<DeeplinkDao> {
  private final Provider<BusSystemsService> serviceProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  public DeeplinkDao_Factory(Provider<BusSystemsService> serviceProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    this.serviceProvider = serviceProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
  }

  @Override
  public DeeplinkDao get() {
    return new DeeplinkDao(serviceProvider.get(), networkSchedulerProvider.get());
  }

  public static DeeplinkDao_Factory create(Provider<BusSystemsService> serviceProvider,
      Provider<Scheduler> networkSchedulerProvider) {
    return new DeeplinkDao_Factory(serviceProvider, networkSchedulerProvider);
  }

  public static DeeplinkDao newInstance(BusSystemsService service, Scheduler networkScheduler) {
    return new DeeplinkDao(service, networkScheduler);
  }
}
