/*
 * Builds StopsDaoNew for dependency injection. get() resolves five providers on each call and
 * passes the values positionally to the constructor. create() only bundles providers, and
 * newInstance() takes values already resolved.
 */
package com.pelvitro.iu.details;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class StopsDaoNew_Factory implements Factory<StopsDaoNew> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  /**
   * Both scheduler providers have the type Provider<Scheduler>, so the compiler cannot catch a
   * swap. This factory takes the network scheduler before the UI scheduler, the reverse of
   * StopsDao_Factory.
   */
  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<NetworkObservableProvider> networkObservableProvider;

  public StopsDaoNew_Factory(Provider<RetrofitCreator> retrofitCreatorProvider, Provider<Scheduler> networkSchedulerProvider, Provider<Scheduler> uiSchedulerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<NetworkObservableProvider> networkObservableProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.networkObservableProvider = networkObservableProvider;
  }

  @Override
  public StopsDaoNew get() {  
    // The network scheduler goes second and the UI scheduler third, matching the StopsDaoNew
    // constructor, and each call builds a new StopsDaoNew.
    return new StopsDaoNew(retrofitCreatorProvider.get(), networkSchedulerProvider.get(), uiSchedulerProvider.get(), userPreferencesProvider.get(), networkObservableProvider.get());
  }

  public static StopsDaoNew_Factory create(Provider<RetrofitCreator> retrofitCreatorProvider, Provider<Scheduler> networkSchedulerProvider, Provider<Scheduler> uiSchedulerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<NetworkObservableProvider> networkObservableProvider) {
    return new StopsDaoNew_Factory(retrofitCreatorProvider, networkSchedulerProvider, uiSchedulerProvider, userPreferencesProvider, networkObservableProvider);
  }

  /** Proxies {@link StopsDaoNew#StopsDaoNew(RetrofitCreator, Scheduler, Scheduler, UserPreferences, NetworkObservableProvider)} */
  public static StopsDaoNew newInstance(RetrofitCreator retrofitCreator, Scheduler networkScheduler, Scheduler uiScheduler, UserPreferences userPreferences, NetworkObservableProvider networkObservableProvider) {
    // Takes the two Scheduler values in the same network-then-UI order as get().
    return new StopsDaoNew(retrofitCreator, networkScheduler, uiScheduler, userPreferences, networkObservableProvider);
  }
}
