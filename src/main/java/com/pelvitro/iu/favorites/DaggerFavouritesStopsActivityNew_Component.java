/*
 * Dagger component for the favourites stops screen, exposing one presenter and one list adapter.
 * The Builder collects the app component and the activity. build makes a fresh Module and calls
 * initialize, which turns each app-level accessor into a Provider and wraps the activity.
 * initialize then derives three click Observables from the activity through the Module and feeds
 * all of these into the presenter factory. DoubleCheck wraps the presenter and the adapter, so
 * each component instance creates each of them once, on first request, and returns that instance
 * afterwards.
 */
package com.pelvitro.iu.favorites;

import androidx.appcompat.app.AppCompatActivity;

import com.appunite.rx.android.adapter.UniversalAdapter;
import com.pelvitro.iu.buses.BusDaoNew;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.details.StopsDaoNew;
import com.pelvitro.iu.routes.RoutesDaoNew;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;
import rx.Scheduler;

public final class DaggerFavouritesStopsActivityNew_Component implements FavouritesStopsActivityNew.Component {
    /**
     * InstanceFactory returns the same activity object on every get.
     */
    private Provider<AppCompatActivity> activityProvider;

    private Provider<FavouritesStopsPresenterNew> favouritesStopsPresenterNewProvider;

    private Provider<UniversalAdapter> adapterProvider;

    private Provider<FavouritesDao> favouritesDaoProvider;

    private Provider<RoutesDaoNew> routesDaoNewProvider;

    private Provider<StopsDaoNew> stopsDaoNewProvider;

    private Provider<BusDaoNew> busDaoNewProvider;

    private Provider<FavouritesStateHolder> favouritesStateHolderProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<Observable<Unit>> deleteClickObservableProvider;

    private Provider<Observable<Unit>> removeIconClickObservableProvider;

    private Provider<Observable<Unit>> navigationClickObservableProvider;

    private DaggerFavouritesStopsActivityNew_Component(Module moduleParam,
        AppComponent appComponentParam, AppCompatActivity activityParam) {
        initialize(moduleParam, appComponentParam, activityParam);
    }

    public static FavouritesStopsActivityNew.Component.Builder builder() {
        return new Builder();
    }

    private void initialize(final Module moduleParam, final AppComponent appComponentParam,
        final AppCompatActivity activityParam) {
        // These six providers cache nothing: each get calls the app component again, so any reuse
        // of a dao, holder or scheduler comes from the app component.
        this.favouritesDaoProvider = new FavouritesDaoProvider(appComponentParam);
        this.routesDaoNewProvider = new RoutesDaoNewProvider(appComponentParam);
        this.stopsDaoNewProvider = new StopsDaoNewProvider(appComponentParam);
        this.busDaoNewProvider = new BusDaoNewProvider(appComponentParam);
        this.favouritesStateHolderProvider = new FavouritesStateHolderProvider(appComponentParam);
        this.provideUiSchedulerProvider = new UiSchedulerProvider(appComponentParam);
        // Must be assigned before the three click factories below, which capture this provider
        // when they are created.
        this.activityProvider = InstanceFactory.create(activityParam);
        // The click factories are not wrapped in DoubleCheck, so each get calls the Module method
        // again with the activity.
        this.deleteClickObservableProvider = FavouritesStopsActivityNew_Component_Module_DeleteClickObservableFactory.create(moduleParam, activityProvider);
        this.removeIconClickObservableProvider = FavouritesStopsActivityNew_Component_Module_RemoveIconClickObservableFactory.create(moduleParam, activityProvider);
        this.navigationClickObservableProvider = FavouritesStopsActivityNew_Component_Module_NavigationClickObservableFactory.create(moduleParam, activityProvider);
        // Arguments go in the order FavouritesStopsPresenterNew_Factory.create declares. Nothing
        // is built yet; the first getPresenter call queries every provider listed here.
        this.favouritesStopsPresenterNewProvider = DoubleCheck.provider(FavouritesStopsPresenterNew_Factory.create(favouritesDaoProvider, routesDaoNewProvider, stopsDaoNewProvider, busDaoNewProvider, favouritesStateHolderProvider, provideUiSchedulerProvider, deleteClickObservableProvider, removeIconClickObservableProvider, navigationClickObservableProvider));
        // Gets the view holder manager from a fresh factory; DoubleCheck keeps the first adapter
        // built, so later getAdapter calls share it.
        this.adapterProvider = DoubleCheck.provider(FavouritesStopsActivityNew_Component_Module_AdapterFactory.create(moduleParam, FavouritesStopsViewHolderManager_Factory.create()));
    }

    @Override
    public FavouritesStopsPresenterNew getPresenter() {
        // Returns the same presenter on every call on this component.
        return favouritesStopsPresenterNewProvider.get();
    }

    @Override
    public UniversalAdapter getAdapter() {
        return adapterProvider.get();
    }

    /**
     * Each setter rejects null right away, and build rejects a component or activity that was
     * never set, so a built component always has both.
     */
    private static final class Builder implements FavouritesStopsActivityNew.Component.Builder {
        private AppComponent appComponent;

        private AppCompatActivity activity;

        @Override
        public DaggerFavouritesStopsActivityNew_Component.Builder mainComponent(
            AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        @Override
        public DaggerFavouritesStopsActivityNew_Component.Builder activity(
            AppCompatActivity activityParam) {
            this.activity = Preconditions.checkNotNull(activityParam);
            return this;
        }

        @Override
        public FavouritesStopsActivityNew.Component build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
            // A new Module for each build, so two components never share Module state.
            return new DaggerFavouritesStopsActivityNew_Component(new Module(), appComponent, activity);
        }
    }

    /**
     * Exposes appComponent.favouritesDao() as a Provider. get asks again on each call and throws
     * NullPointerException with the quoted message if the result is null. The five Provider
     * classes below follow the same pattern for their own accessors.
     */
    private static class FavouritesDaoProvider implements Provider<FavouritesDao> {
        private final AppComponent appComponent;

        FavouritesDaoProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FavouritesDao get() {
            return Preconditions.checkNotNull(appComponent.favouritesDao(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RoutesDaoNewProvider implements Provider<RoutesDaoNew> {
        private final AppComponent appComponent;

        RoutesDaoNewProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RoutesDaoNew get() {
            return Preconditions.checkNotNull(appComponent.routesDaoNew(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class StopsDaoNewProvider implements Provider<StopsDaoNew> {
        private final AppComponent appComponent;

        StopsDaoNewProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StopsDaoNew get() {
            return Preconditions.checkNotNull(appComponent.stopsDaoNew(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class BusDaoNewProvider implements Provider<BusDaoNew> {
        private final AppComponent appComponent;

        BusDaoNewProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public BusDaoNew get() {
            return Preconditions.checkNotNull(appComponent.busDaoNew(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class FavouritesStateHolderProvider implements Provider<FavouritesStateHolder> {
        private final AppComponent appComponent;

        FavouritesStateHolderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FavouritesStateHolder get() {
            return Preconditions.checkNotNull(appComponent.favouritesStateHolder(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class UiSchedulerProvider implements Provider<Scheduler> {
        private final AppComponent appComponent;

        UiSchedulerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Scheduler get() {
            // The accessor here is provideUiScheduler; this Scheduler is what the presenter
            // receives.
            return Preconditions.checkNotNull(appComponent.provideUiScheduler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
