/*
 * Supplies a NetworkObservableProvider by taking a Context from contextProvider on each get() and
 * passing it to AppModule.provideNetworkProvider. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;

import com.appunite.rx.observables.NetworkObservableProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNetworkProviderFactory implements Factory<NetworkObservableProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideNetworkProviderFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkObservableProvider get() {
    // Each call fetches the Context and invokes the module anew, because this factory keeps no
    // instance.
    return provideNetworkProvider(module, contextProvider.get());
  }

  public static AppModule_ProvideNetworkProviderFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideNetworkProviderFactory(module, contextProvider);
  }

  /**
   * Static form that get() routes through, usable when the module and Context are already at hand.
   */
  public static NetworkObservableProvider provideNetworkProvider(
      AppModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideNetworkProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
