/*
 * Supplies the UI Scheduler from AppModule.provideUiScheduler, which takes no inputs, and turns a
 * null return into a NullPointerException.
 */
package com.pelvitro.iu.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rx.Scheduler;

public final class AppModule_ProvideUiSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public AppModule_ProvideUiSchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    // The module is invoked on every get(), with no instance kept in this factory.
    return provideUiScheduler(module);
  }

  public static AppModule_ProvideUiSchedulerFactory create(AppModule module) {
    return new AppModule_ProvideUiSchedulerFactory(module);
  }

  public static Scheduler provideUiScheduler(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUiScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
