/*
 * Dagger member injector for MainApplication. Each call to injectMembers asks the provider for an
 * AnalyticsDao and writes it into the package-visible analyticsDao field.
 */
package com.pelvitro.iu;

import com.pelvitro.iu.analytics.AnalyticsDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainApplication_MembersInjector implements MembersInjector<MainApplication> {
  private final Provider<AnalyticsDao> analyticsDaoProvider;

  public MainApplication_MembersInjector(Provider<AnalyticsDao> analyticsDaoProvider) {
    this.analyticsDaoProvider = analyticsDaoProvider;
  }

  public static MembersInjector<MainApplication> create(
      Provider<AnalyticsDao> analyticsDaoProvider) {
    return new MainApplication_MembersInjector(analyticsDaoProvider);
  }

  @Override
  public void injectMembers(MainApplication instance) {
    injectAnalyticsDao(instance, analyticsDaoProvider.get());
  }

  /**
   * The static form lets a caller set the field with an instance it already holds, without going
   * through the provider.
   */
  public static void injectAnalyticsDao(
      MainApplication instance, AnalyticsDao analyticsDao) {
    instance.analyticsDao = analyticsDao;
  }
}
