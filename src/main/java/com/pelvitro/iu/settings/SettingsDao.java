/*
 * Builds one observable of map settings for the bus system currently held in user preferences.
 * Each emitted system is turned into its own service by the retrofit creator. That service's
 * settings request is wrapped so that a response or a failure arrives as a ResponseOrError value.
 * The chain then passes through the library's repeat-on-error-or-network and behaviorRefCount
 * operators. The chain is built once in the constructor and kept in a field, so every caller of
 * the getter receives the same observable instance.
 */
package com.pelvitro.iu.settings;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.observables.NetworkObservableProvider;
import com.appunite.rx.operators.MoreOperators;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.service.DoubleMapService;
import com.pelvitro.iu.service.SettingsResponse;
import com.pelvitro.iu.storage.UserPreferences;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

@Singleton
public class SettingsDao {

    /**
     * Assigned only in the constructor, and getSettingsOrError hands out this same instance.
     */
    private final Observable<ResponseOrError<SettingsResponse>> settingsOrError;

    @Inject
    public SettingsDao(@Nonnull final UserPreferences userPreferences,
                       @Nonnull final RetrofitCreator retrofitCreator,
                       @UiScheduler @Nonnull final Scheduler uiScheduler,
                       @NetworkScheduler @Nonnull final Scheduler networkScheduler,
                       @Nonnull final NetworkObservableProvider networkObservableProvider) {

        settingsOrError = userPreferences.getSystemObservable()
                .map(new Func1<BusSystem, DoubleMapService>() {
                    @Override
                    public DoubleMapService call(BusSystem busSystem) {
                        // A new service is created for each emitted system, keyed by its abbr.
                        return retrofitCreator.create(busSystem.abbr);
                    }
                })
                .switchMap(new Func1<DoubleMapService, Observable<ResponseOrError<SettingsResponse>>>() {
                    @Override
                    public Observable<ResponseOrError<SettingsResponse>> call(DoubleMapService doubleMapService) {
                        // subscribeOn runs the request on the network scheduler, and observeOn
                        // delivers the wrapped result on the UI scheduler.
                        return doubleMapService
                                .getSettings()
                                .compose(ResponseOrError.<SettingsResponse>toResponseOrErrorObservable())
                                .observeOn(uiScheduler)
                                .subscribeOn(networkScheduler);
                    }
                })
                .compose(MoreOperators.<ResponseOrError<SettingsResponse>>repeatOnErrorOrNetwork(networkObservableProvider, uiScheduler))
                .compose(ObservableExtensions.<ResponseOrError<SettingsResponse>>behaviorRefCount());
    }

    public Observable<ResponseOrError<SettingsResponse>> getSettingsOrError() {
        return settingsOrError;
    }
}
