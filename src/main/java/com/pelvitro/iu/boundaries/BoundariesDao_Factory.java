/*
 * Builds BoundariesDao instances for Dagger by reading each of the five constructor dependencies
 * from its Provider. get() reads every provider on each call and constructs a new BoundariesDao,
 * so this factory itself caches nothing; create only wraps the providers, and newInstance skips
 * them and takes ready values.
 */
package com.pelvitro.iu.boundaries;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.service.BoundariesService;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class BoundariesDao_Factory implements Factory<BoundariesDao> {
  private final Provider<BoundariesService> boundariesServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The UI and network schedulers share the type Provider<Scheduler>, so the compiler cannot catch
   * them being swapped; their positions must match the BoundariesDao constructor, UI first.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<NetworkObservableProvider> networkObservableProvider;

  public BoundariesDao_Factory(
      Provider<BoundariesService> boundariesServiceProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    this.boundariesServiceProvider = boundariesServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.networkObservableProvider = networkObservableProvider;
  }

  @Override
  public BoundariesDao get() {
    // Argument order mirrors the BoundariesDao constructor exactly: service, preferences, UI
    // scheduler, network scheduler, network observable provider.
    return new BoundariesDao(
        boundariesServiceProvider.get(),
        userPreferencesProvider.get(),
        uiSchedulerProvider.get(),
        networkSchedulerProvider.get(),
        networkObservableProvider.get());
  }

  public static BoundariesDao_Factory create(
      Provider<BoundariesService> boundariesServiceProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Scheduler> uiSchedulerProvider,
      Provider<Scheduler> networkSchedulerProvider,
      Provider<NetworkObservableProvider> networkObservableProvider) {
    return new BoundariesDao_Factory(
        boundariesServiceProvider,
        userPreferencesProvider,
        uiSchedulerProvider,
        networkSchedulerProvider,
        networkObservableProvider);
  }

  /**
   * Constructs directly from already resolved values, without going through any Provider.
   */
  public static BoundariesDao newInstance(
      BoundariesService boundariesService,
      UserPreferences userPreferences,
      Scheduler uiScheduler,
      Scheduler networkScheduler,
      NetworkObservableProvider networkObservableProvider) {
    return new BoundariesDao(
        boundariesService,
        userPreferences,
        uiScheduler,
        networkScheduler,
        networkObservableProvider);
  }
}
