/*
 * Builds the route stops UniversalAdapter by passing a RouteStopItemHolderManager to the activity
 * module's adapter method. get() resolves the manager from its provider each time and defers to
 * the static adapter method, which throws NullPointerException if the module returns null.
 */
package com.pelvitro.iu.details;

import com.appunite.rx.android.adapter.UniversalAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteDetailsActivityNew_Component_Module_AdapterFactory implements Factory<UniversalAdapter> {
  private final RouteDetailsActivityNew.Component.Module module;

  /**
   * Asked on every get(); this factory caches nothing, so the component's DoubleCheck is what
   * keeps a single adapter.
   */
  private final Provider<RouteStopItemHolderManager> routeStopItemHolderManagerProvider;

  public RouteDetailsActivityNew_Component_Module_AdapterFactory(
      RouteDetailsActivityNew.Component.Module module,
      Provider<RouteStopItemHolderManager> routeStopItemHolderManagerProvider) {
    this.module = module;
    this.routeStopItemHolderManagerProvider = routeStopItemHolderManagerProvider;
  }

  @Override
  public UniversalAdapter get() {
    return adapter(module, routeStopItemHolderManagerProvider.get());
  }

  public static RouteDetailsActivityNew_Component_Module_AdapterFactory create(
      RouteDetailsActivityNew.Component.Module module,
      Provider<RouteStopItemHolderManager> routeStopItemHolderManagerProvider) {
    return new RouteDetailsActivityNew_Component_Module_AdapterFactory(
        module, routeStopItemHolderManagerProvider);
  }

  /**
   * Static so the module call can be made without a factory instance; a null result from the
   * module becomes a NullPointerException with the message below.
   */
  public static UniversalAdapter adapter(RouteDetailsActivityNew.Component.Module instance,
      RouteStopItemHolderManager routeStopItemHolderManager) {
    return Preconditions.checkNotNull(
        instance.adapter(routeStopItemHolderManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
