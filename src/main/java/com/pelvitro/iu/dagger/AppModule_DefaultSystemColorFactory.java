/*
 * Supplies the defaultSystemColor int by handing a Context from the provider to
 * AppModule.defaultSystemColor on every get(). create builds the factory, and the static method
 * serves callers holding both inputs.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_DefaultSystemColorFactory implements Factory<Integer> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_DefaultSystemColorFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {
    // get() must return Integer to satisfy the Factory interface, so the int is boxed here.
    return defaultSystemColor(module, contextProvider.get());
  }

  public static AppModule_DefaultSystemColorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_DefaultSystemColorFactory(module, contextProvider);
  }

  public static int defaultSystemColor(AppModule instance, Context context) {
    // No null check is needed, because the module returns a primitive int.
    return instance.defaultSystemColor(context);
  }
}
