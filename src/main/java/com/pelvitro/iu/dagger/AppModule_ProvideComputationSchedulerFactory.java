/*
 * Supplies the computation Scheduler by calling AppModule.provideComputationScheduler on every
 * get(). create builds the factory, and the static method serves callers that hold the module.
 */
package com.pelvitro.iu.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideComputationSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideComputationScheduler(module);
  }

  public static AppModule_ProvideComputationSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideComputationSchedulerFactory(module);
  }

  public static Scheduler provideComputationScheduler(AppModule instance) {
    // A null scheduler would be rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideComputationScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
