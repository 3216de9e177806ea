/*
 * Supplies the UniversalAdapter for the route-details stops bottom dialog by calling the module's
 * adapter method with four view holders. get() resolves the holders from providers on each call,
 * and the static adapter() does the same with holders the caller already has. Both paths wrap the
 * result in Preconditions.checkNotNull, so a null from the module fails at once with a
 * NullPointerException carrying the given message instead of reaching the dialog.
 */
package com.pelvitro.iu.details;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.pelvitro.iu.map.StopInfoEmptyItemViewHolder;
import com.pelvitro.iu.map.StopInfoHeaderItemViewHolder;
import com.pelvitro.iu.map.StopInfoItemViewHolder;
import com.pelvitro.iu.map.StopInfoOppositeItemItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteDetailsStopsBottomDialog_Subcomponent_Module_AdapterFactory implements Factory<UniversalAdapter> {
  /**
   * The module is held because adapter is an instance method of this module, not a static one.
   */
  private final RouteDetailsStopsBottomDialog.Subcomponent.Module module;

  /**
   * Each provider is queried once per get(), so one adapter receives exactly one holder of each
   * kind.
   */
  private final Provider<StopInfoItemViewHolder> stopInfoViewManagerProvider;

  private final Provider<StopInfoOppositeItemItemViewHolder> stopInfoShowStopInfoOppositeViewManagerProvider;

  private final Provider<StopInfoEmptyItemViewHolder> stopInfoEmptyViewManagerProvider;

  private final Provider<StopInfoHeaderItemViewHolder> stopInfoStopInfoHeaderViewManagerProvider;

  public RouteDetailsStopsBottomDialog_Subcomponent_Module_AdapterFactory(RouteDetailsStopsBottomDialog.Subcomponent.Module module, Provider<StopInfoItemViewHolder> stopInfoViewManagerProvider, Provider<StopInfoOppositeItemItemViewHolder> stopInfoShowStopInfoOppositeViewManagerProvider, Provider<StopInfoEmptyItemViewHolder> stopInfoEmptyViewManagerProvider, Provider<StopInfoHeaderItemViewHolder> stopInfoStopInfoHeaderViewManagerProvider) {  
    this.module = module;
    this.stopInfoViewManagerProvider = stopInfoViewManagerProvider;
    this.stopInfoShowStopInfoOppositeViewManagerProvider = stopInfoShowStopInfoOppositeViewManagerProvider;
    this.stopInfoEmptyViewManagerProvider = stopInfoEmptyViewManagerProvider;
    this.stopInfoStopInfoHeaderViewManagerProvider = stopInfoStopInfoHeaderViewManagerProvider;
  }

  @Override
  public UniversalAdapter get() {  
    // The module method runs again on every get(), and the holders go in its parameter order:
    // item, opposite item, empty, header.
    return Preconditions.checkNotNull(
        module.adapter(stopInfoViewManagerProvider.get(), stopInfoShowStopInfoOppositeViewManagerProvider.get(), stopInfoEmptyViewManagerProvider.get(), stopInfoStopInfoHeaderViewManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and providers in a new factory without resolving anything.
   */
  public static RouteDetailsStopsBottomDialog_Subcomponent_Module_AdapterFactory create(RouteDetailsStopsBottomDialog.Subcomponent.Module module, Provider<StopInfoItemViewHolder> stopInfoViewManagerProvider, Provider<StopInfoOppositeItemItemViewHolder> stopInfoShowStopInfoOppositeViewManagerProvider, Provider<StopInfoEmptyItemViewHolder> stopInfoEmptyViewManagerProvider, Provider<StopInfoHeaderItemViewHolder> stopInfoStopInfoHeaderViewManagerProvider) {
    return new RouteDetailsStopsBottomDialog_Subcomponent_Module_AdapterFactory(module, stopInfoViewManagerProvider, stopInfoShowStopInfoOppositeViewManagerProvider, stopInfoEmptyViewManagerProvider, stopInfoStopInfoHeaderViewManagerProvider);
  }

  /** Proxies {@link RouteDetailsStopsBottomDialog.Subcomponent.Module#adapter(StopInfoItemViewHolder, StopInfoOppositeItemItemViewHolder, StopInfoEmptyItemViewHolder, StopInfoHeaderItemViewHolder)} */
  public static UniversalAdapter adapter(RouteDetailsStopsBottomDialog.Subcomponent.Module instance, StopInfoItemViewHolder stopInfoViewHolder, StopInfoOppositeItemItemViewHolder stopInfoOppositeViewHolder, StopInfoEmptyItemViewHolder stopInfoEmptyViewHolder, StopInfoHeaderItemViewHolder stopInfoHeaderViewHolder) {
    // Applies the same null check as get(), so callers on this path keep the non-null guarantee.
    return Preconditions.checkNotNull(
        instance.adapter(stopInfoViewHolder, stopInfoOppositeViewHolder, stopInfoEmptyViewHolder, stopInfoHeaderViewHolder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
