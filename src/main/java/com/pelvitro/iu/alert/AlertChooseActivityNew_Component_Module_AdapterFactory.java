/*
 * Builds the list adapter for the alert choose screen. It passes one message view manager, one
 * route view manager and one stop view manager to the module's adapter method. create only stores
 * the module and the providers, so no view manager exists until get() runs. get() resolves all
 * three providers and delegates to the static adapter method. That method throws a
 * NullPointerException if the module returns null.
 */
package com.pelvitro.iu.alert;

import com.appunite.rx.android.adapter.UniversalAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlertChooseActivityNew_Component_Module_AdapterFactory implements Factory<UniversalAdapter> {
  private final AlertChooseActivityNew.Component.Module module;

  private final Provider<AlertMessageViewManager> messageViewManagerProvider;

  private final Provider<AlertRouteViewManager> routeViewManagerProvider;

  private final Provider<AlertStopViewManager> stopViewManagerProvider;

  public AlertChooseActivityNew_Component_Module_AdapterFactory(
      AlertChooseActivityNew.Component.Module module,
      Provider<AlertMessageViewManager> messageViewManagerProvider,
      Provider<AlertRouteViewManager> routeViewManagerProvider,
      Provider<AlertStopViewManager> stopViewManagerProvider) {
    this.module = module;
    this.messageViewManagerProvider = messageViewManagerProvider;
    this.routeViewManagerProvider = routeViewManagerProvider;
    this.stopViewManagerProvider = stopViewManagerProvider;
  }

  @Override
  public UniversalAdapter get() {
    // Each call asks every provider afresh. Any caching comes from whoever wraps this factory,
    // such as the DoubleCheck provider in the component that uses it.
    return adapter(module, messageViewManagerProvider.get(), routeViewManagerProvider.get(), stopViewManagerProvider.get());
  }

  public static AlertChooseActivityNew_Component_Module_AdapterFactory create(
      AlertChooseActivityNew.Component.Module module,
      Provider<AlertMessageViewManager> messageViewManagerProvider,
      Provider<AlertRouteViewManager> routeViewManagerProvider,
      Provider<AlertStopViewManager> stopViewManagerProvider) {
    return new AlertChooseActivityNew_Component_Module_AdapterFactory(module, messageViewManagerProvider, routeViewManagerProvider, stopViewManagerProvider);
  }

  public static UniversalAdapter adapter(AlertChooseActivityNew.Component.Module instance,
      AlertMessageViewManager messageViewManager, AlertRouteViewManager routeViewManager,
      AlertStopViewManager stopViewManager) {
    // A null adapter from the module fails here with this message, instead of failing later when
    // the screen uses it.
    return Preconditions.checkNotNull(instance.adapter(messageViewManager, routeViewManager, stopViewManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
