/*
 * Fills the injected fields of SelectSystemActivity from Dagger providers. injectMembers first
 * sets the userPreferences field through BaseActivity_MembersInjector. It then assigns the five
 * fields declared on the activity itself, pulling one value from each provider per call. The
 * static inject methods set single fields directly. They rely on those fields being
 * package-private and in the same package, so making the fields private would break this class.
 */
package com.pelvitro.iu.system;

import com.pelvitro.iu.base.BaseActivity_MembersInjector;
import com.pelvitro.iu.helpers.RxPermissions;
import com.pelvitro.iu.storage.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectSystemActivity_MembersInjector implements MembersInjector<SelectSystemActivity> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<BusSystemViewManager> busSystemViewManagerProvider;

  private final Provider<BusSystemAllHeaderViewManager> busSystemAllHeaderViewManagerProvider;

  private final Provider<BusSystemNearHeaderViewManager> busSystemNearHeaderViewManagerProvider;

  private final Provider<SelectSystemPresenter> presenterProvider;

  private final Provider<RxPermissions> rxPermissionsProvider;

  /**
   * Providers are only stored here; values are fetched on each injectMembers call.
   */
  public SelectSystemActivity_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BusSystemViewManager> busSystemViewManagerProvider,
      Provider<BusSystemAllHeaderViewManager> busSystemAllHeaderViewManagerProvider,
      Provider<BusSystemNearHeaderViewManager> busSystemNearHeaderViewManagerProvider,
      Provider<SelectSystemPresenter> presenterProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.busSystemViewManagerProvider = busSystemViewManagerProvider;
    this.busSystemAllHeaderViewManagerProvider = busSystemAllHeaderViewManagerProvider;
    this.busSystemNearHeaderViewManagerProvider = busSystemNearHeaderViewManagerProvider;
    this.presenterProvider = presenterProvider;
    this.rxPermissionsProvider = rxPermissionsProvider;
  }

  /**
   * Takes the same six providers, in the same order as the constructor.
   */
  public static MembersInjector<SelectSystemActivity> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<BusSystemViewManager> busSystemViewManagerProvider,
      Provider<BusSystemAllHeaderViewManager> busSystemAllHeaderViewManagerProvider,
      Provider<BusSystemNearHeaderViewManager> busSystemNearHeaderViewManagerProvider,
      Provider<SelectSystemPresenter> presenterProvider,
      Provider<RxPermissions> rxPermissionsProvider) {
    return new SelectSystemActivity_MembersInjector(
        userPreferencesProvider,
        busSystemViewManagerProvider,
        busSystemAllHeaderViewManagerProvider,
        busSystemNearHeaderViewManagerProvider,
        presenterProvider,
        rxPermissionsProvider);
  }

  @Override
  public void injectMembers(SelectSystemActivity instance) {
    // The superclass field is filled first, through the base activity's own injector, and the
    // activity's own fields follow.
    BaseActivity_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    instance.busSystemViewManager = busSystemViewManagerProvider.get();
    instance.busSystemAllHeaderViewManager = busSystemAllHeaderViewManagerProvider.get();
    instance.busSystemNearHeaderViewManager = busSystemNearHeaderViewManagerProvider.get();
    // Whether a repeated injection gets the same presenter depends on the provider's scope, since
    // a value is pulled on every call.
    instance.presenter = presenterProvider.get();
    instance.rxPermissions = rxPermissionsProvider.get();
  }

  /**
   * Assigns one field directly, without a provider, and leaves the other fields as they are.
   */
  public static void injectBusSystemViewManager(SelectSystemActivity instance,
      BusSystemViewManager busSystemViewManager) {
    instance.busSystemViewManager = busSystemViewManager;
  }

  public static void injectBusSystemAllHeaderViewManager(SelectSystemActivity instance,
      BusSystemAllHeaderViewManager busSystemAllHeaderViewManager) {
    instance.busSystemAllHeaderViewManager = busSystemAllHeaderViewManager;
  }

  public static void injectBusSystemNearHeaderViewManager(SelectSystemActivity instance,
      BusSystemNearHeaderViewManager busSystemNearHeaderViewManager) {
    instance.busSystemNearHeaderViewManager = busSystemNearHeaderViewManager;
  }

  public static void injectPresenter(SelectSystemActivity instance,
      SelectSystemPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRxPermissions(SelectSystemActivity instance,
      RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }
}
