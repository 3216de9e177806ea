/*
 * Dagger factory for the favourites screen's UniversalAdapter. get takes a
 * FavouritesStopsViewHolderManager from its provider and hands it to the Module's adapter method.
 * The static adapter method serves callers that already hold a manager, and both paths reject a
 * null adapter. Nothing is cached here: each get builds a new adapter, which is why the component
 * wraps this factory in DoubleCheck.
 */
package com.pelvitro.iu.favorites;

import com.appunite.rx.android.adapter.UniversalAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavouritesStopsActivityNew_Component_Module_AdapterFactory implements Factory<UniversalAdapter> {
    private final FavouritesStopsActivityNew.Component.Module module;

    private final Provider<FavouritesStopsViewHolderManager> favouritesStopsViewHolderManagerProvider;

    public FavouritesStopsActivityNew_Component_Module_AdapterFactory(FavouritesStopsActivityNew.Component.Module module,
        Provider<FavouritesStopsViewHolderManager> favouritesStopsViewHolderManagerProvider) {
        this.module = module;
        this.favouritesStopsViewHolderManagerProvider = favouritesStopsViewHolderManagerProvider;
    }

    @Override
    public UniversalAdapter get() {
        // The manager provider is asked again on every get, so each adapter may get its own
        // manager.
        return adapter(module, favouritesStopsViewHolderManagerProvider.get());
    }

    public static FavouritesStopsActivityNew_Component_Module_AdapterFactory create(FavouritesStopsActivityNew.Component.Module module,
        Provider<FavouritesStopsViewHolderManager> favouritesStopsViewHolderManagerProvider) {
        return new FavouritesStopsActivityNew_Component_Module_AdapterFactory(module, favouritesStopsViewHolderManagerProvider);
    }

    public static UniversalAdapter adapter(FavouritesStopsActivityNew.Component.Module instance,
        FavouritesStopsViewHolderManager favouritesStopsViewHolderManager) {
        // If the Module returns null, checkNotNull throws NullPointerException with this message
        // instead of handing on a null adapter.
        return Preconditions.checkNotNull(instance.adapter(favouritesStopsViewHolderManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
