/*
 * Turns the user's selected bus system into a stream of logo downloads and splits the outcome into
 * a success stream and an error stream. Each system emitted by UserPreferences is mapped to a
 * service built for its abbreviation. switchMap then starts that service's logo request and drops
 * the request for an earlier system when a new one arrives. Both public streams come from one
 * request chain built once in the constructor, so callers read these streams rather than starting
 * requests themselves.
 */
package com.pelvitro.iu.system;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.observables.NetworkObservableProvider;
import com.appunite.rx.operators.MoreOperators;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.service.DoubleMapService;
import com.pelvitro.iu.storage.UserPreferences;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

@Singleton
public class LogoDao {

    /**
     * Logo bodies from successful responses only, with the latest body kept by cacheWithTimeout on
     * the UI scheduler.
     */
    @Nonnull
    private final Observable<ResponseBody> logoSuccess;

    /**
     * Failures from the same request chain, emitted as ordinary Throwable items.
     */
    @Nonnull
    private final Observable<Throwable> logoError;

    @Inject
    public LogoDao(@Nonnull final RetrofitCreator retrofitCreator,
                   @Nonnull final UserPreferences userPreferences,
                   @UiScheduler @Nonnull final Scheduler uiScheduler,
                   @NetworkScheduler @Nonnull final Scheduler networkScheduler,
                   @Nonnull final NetworkObservableProvider networkProvider) {

        final Observable<ResponseOrError<ResponseBody>> logoRequest =
                userPreferences
                        .getSystemObservable()
                        .map(new Func1<BusSystem, DoubleMapService>() {
                            @Override
                            public DoubleMapService call(final BusSystem busSystem) {
                                return retrofitCreator.create(busSystem.abbr);
                            }
                        })
                        .switchMap(new Func1<DoubleMapService, Observable<ResponseOrError<ResponseBody>>>() {
                            @Override
                            public Observable<ResponseOrError<ResponseBody>> call(final DoubleMapService doubleMapService) {
                                return doubleMapService
                                        .getLogo()
                                        .compose(ResponseOrError.toResponseOrErrorObservable())
                                        .observeOn(uiScheduler)
                                        .subscribeOn(networkScheduler);
                            }
                        })
                        .compose(MoreOperators.<ResponseBody>repeatOnErrorOrNetwork(networkProvider, uiScheduler))
                        .compose(ObservableExtensions.<ResponseOrError<ResponseBody>>behaviorRefCount());

        logoSuccess = logoRequest
                .compose(ResponseOrError.<ResponseBody>onlySuccess())
                .compose(MoreOperators.<ResponseBody>cacheWithTimeout(uiScheduler));

        logoError = logoRequest
                .compose(ResponseOrError.<ResponseBody>onlyError());
    }

    @Nonnull
    public Observable<Throwable> getLogoError() {
        return logoError;
    }

    @Nonnull
    public Observable<ResponseBody> getLogoSuccess() {
        return logoSuccess;
    }
}
