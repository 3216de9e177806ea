/*
 * Polls the bus list for the user's selected bus system and exposes it as a stream of successful
 * bus lists and a stream of fetch errors. Each system emitted by the preferences gets its own
 * DoubleMapService, switchMap keeps only the latest system's request, and a fixed interval on the
 * UI scheduler drives repeated refreshes. The ResponseOrError chain is shared before it is split,
 * so both getters draw from one upstream.
 */
package com.pelvitro.iu.buses;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.functions.Functions1;
import com.appunite.rx.operators.MoreOperators;
import com.pelvitro.iu.model.Bus;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.service.DoubleMapService;
import com.pelvitro.iu.storage.UserPreferences;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

@Singleton
public class BusDao {

    @Nonnull
    private final Observable<List<Bus>> allBus;
    @Nonnull
    private final Observable<Throwable> busError;

    @Inject
    public BusDao(@Nonnull final RetrofitCreator retrofitCreator,
                  @UiScheduler @Nonnull final Scheduler uiScheduler,
                  @Nonnull final UserPreferences preferences,
                  @NetworkScheduler @Nonnull final Scheduler networkScheduler) {

        // Ticks every SECONDS_BETWEEN_BUS_DOWNLOADS seconds; ticks are mapped to plain Objects
        // because only their arrival serves as the refresh trigger, not the count.
        final Observable<Object> intervalObservable = Observable
                .interval(AppConstants.SECONDS_BETWEEN_BUS_DOWNLOADS, TimeUnit.SECONDS, uiScheduler)
                .map(Functions1.toObject());

        final Observable<ResponseOrError<List<Bus>>> buses =
                preferences.getSystemObservable().map(new Func1<BusSystem, DoubleMapService>() {
                    @Override
                    public DoubleMapService call(BusSystem system) {
                        // A new service is created for every system emission, bound to that
                        // system's abbreviation.
                        return retrofitCreator.create(system.abbr);
                    }
                }).switchMap(new Func1<DoubleMapService, Observable<ResponseOrError<List<Bus>>>>() {
                    // The request is subscribed on the network scheduler, and its list or wrapped
                    // error is delivered on the UI scheduler.
                    @Override
                    public Observable<ResponseOrError<List<Bus>>> call(DoubleMapService busApi) {
                        // switchMap: a reply still pending for the previous system is dropped when
                        // the system changes.
                        return busApi.getBuses()
                                .compose(ResponseOrError.<List<Bus>>toResponseOrErrorObservable())
                                .observeOn(uiScheduler)
                                .subscribeOn(networkScheduler);
                    }
                }).compose(MoreOperators.<ResponseOrError<List<Bus>>>refresh(intervalObservable))
                        .compose(ObservableExtensions.<ResponseOrError<List<Bus>>>behaviorRefCount());

        // allBus and busError are two views of the same shared stream: the first keeps success
        // items, the second only the Throwables of error items.
        allBus = buses.compose(ResponseOrError.<List<Bus>>onlySuccess());
        busError = buses.compose(ResponseOrError.<List<Bus>>onlyError());

    }

    @Nonnull
    public Observable<List<Bus>> getAllBuses() {
        return allBus;
    }

    @Nonnull
    public Observable<Throwable> getBusError() {
        return busError;
    }
}
