/*
 * Creates a DeeplinkPresenter from four providers: the deeplink URI, the system DAO, the deeplink
 * DAO and the user preferences. create only stores the providers, so nothing is resolved until
 * get. Caching is left to the caller; DaggerDeeplinkActivity_Component wraps this factory in
 * DoubleCheck. newInstance serves callers that already hold the four values.
 */
package com.pelvitro.iu.deeplink;

import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.system.SystemDaoNew;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeeplinkPresenter_Factory implements Factory<DeeplinkPresenter> {
  private final Provider<DeeplinkUri> deeplinkUriProvider;

  private final Provider<SystemDaoNew> systemDaoProvider;

  private final Provider<DeeplinkDao> deeplinkDaoProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DeeplinkPresenter_Factory(Provider<DeeplinkUri> deeplinkUriProvider,
      Provider<SystemDaoNew> systemDaoProvider, Provider<DeeplinkDao> deeplinkDaoProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.deeplinkUriProvider = deeplinkUriProvider;
    this.systemDaoProvider = systemDaoProvider;
    this.deeplinkDaoProvider = deeplinkDaoProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Resolves all four dependencies on each call, in constructor order, and returns a fresh
   * presenter every time; any provider that throws aborts the creation.
   */
  @Override
  public DeeplinkPresenter get() {
    return new DeeplinkPresenter(deeplinkUriProvider.get(), systemDaoProvider.get(),
        deeplinkDaoProvider.get(), userPreferencesProvider.get());
  }

  public static DeeplinkPresenter_Factory create(Provider<DeeplinkUri> deeplinkUriProvider,
      Provider<SystemDaoNew> systemDaoProvider, Provider<DeeplinkDao> deeplinkDaoProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new DeeplinkPresenter_Factory(deeplinkUriProvider, systemDaoProvider, deeplinkDaoProvider,
        userPreferencesProvider);
  }

  public static DeeplinkPresenter newInstance(DeeplinkUri deeplinkUri, SystemDaoNew systemDao,
      DeeplinkDao deeplinkDao, UserPreferences userPreferences) {
    return new DeeplinkPresenter(deeplinkUri, systemDao, deeplinkDao, userPreferences);
  }
}
