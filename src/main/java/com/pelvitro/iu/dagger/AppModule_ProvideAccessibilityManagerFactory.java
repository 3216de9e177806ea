/*
 * Supplies the AccessibilityManager by passing a Context from the provider to
 * AppModule.provideAccessibilityManager on every get(). create builds the factory, and the static
 * method serves callers that hold both inputs.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAccessibilityManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    // Nothing is cached here, and each call asks the provider for a Context again.
    return provideAccessibilityManager(module, contextProvider.get());
  }

  public static AppModule_ProvideAccessibilityManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideAccessibilityManagerFactory(module, contextProvider);
  }

  public static AccessibilityManager provideAccessibilityManager(AppModule instance,
      Context context) {
    // getSystemService may return null. If it does, this check fails the injection with a
    // NullPointerException instead of handing out null.
    return Preconditions.checkNotNull(instance.provideAccessibilityManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
