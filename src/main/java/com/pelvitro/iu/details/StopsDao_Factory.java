/*
 * Builds StopsDao for dependency injection. get() resolves its five providers on each call and
 * passes them to the constructor. create() only bundles providers, and newInstance() takes values
 * already resolved.
 */
package com.pelvitro.iu.details;

import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class StopsDao_Factory implements Factory<StopsDao> {
  private final Provider<RetrofitCreator> retrofitCreatorProvider;

  /**
   * The UI scheduler comes before the user preferences and the network scheduler, mirroring the
   * StopsDao constructor. Both schedulers share one type, so swapping them would still compile and
   * would only misroute work at run time.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Scheduler> networkSchedulerProvider;

  private final Provider<NetworkObservableProvider> networkObservableProvider;

  public StopsDao_Factory(Provider<RetrofitCreator> retrofitCreatorProvider, Provider<Scheduler> uiSchedulerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<Scheduler> networkSchedulerProvider, Provider<NetworkObservableProvider> networkObservableProvider) {
    this.retrofitCreatorProvider = retrofitCreatorProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.networkSchedulerProvider = networkSchedulerProvider;
    this.networkObservableProvider = networkObservableProvider;
  }

  @Override
  public StopsDao get() {  
    // Each call constructs a new StopsDao with its own refresh subject and route cache, so sharing
    // one instance depends on whatever scoping wraps this factory.
    return new StopsDao(retrofitCreatorProvider.get(), uiSchedulerProvider.get(), userPreferencesProvider.get(), networkSchedulerProvider.get(), networkObservableProvider.get());
  }

  public static StopsDao_Factory create(Provider<RetrofitCreator> retrofitCreatorProvider, Provider<Scheduler> uiSchedulerProvider, Provider<UserPreferences> userPreferencesProvider, Provider<Scheduler> networkSchedulerProvider, Provider<NetworkObservableProvider> networkObservableProvider) {
    return new StopsDao_Factory(retrofitCreatorProvider, uiSchedulerProvider, userPreferencesProvider, networkSchedulerProvider, networkObservableProvider);
  }

  /** Proxies {@link StopsDao#StopsDao(RetrofitCreator, Scheduler, UserPreferences, Scheduler, NetworkObservableProvider)} */
  public static StopsDao newInstance(RetrofitCreator retrofitCreator, Scheduler uiScheduler, UserPreferences userPreferences, Scheduler networkScheduler, NetworkObservableProvider networkObservableProvider) {
    // The argument order here is UI scheduler, preferences, network scheduler, the same as in
    // get().
    return new StopsDao(retrofitCreator, uiScheduler, userPreferences, networkScheduler, networkObservableProvider);
  }
}
