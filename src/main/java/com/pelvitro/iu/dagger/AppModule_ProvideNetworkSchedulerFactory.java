/*
 * Supplies the network Scheduler straight from AppModule.provideNetworkScheduler, which takes no
 * inputs. A null return becomes a NullPointerException.
 */
package com.pelvitro.iu.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideNetworkSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideNetworkSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // The module is called on every get(), so whether the scheduler is shared is up to AppModule.
    return provideNetworkScheduler(module);
  }

  public static AppModule_ProvideNetworkSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideNetworkSchedulerFactory(module);
  }

  public static Scheduler provideNetworkScheduler(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNetworkScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
