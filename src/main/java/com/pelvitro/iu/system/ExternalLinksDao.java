/*
 * Keeps one long-lived stream of external links for whichever bus system the user has selected.
 * The constructor connects the system stream from UserPreferences to a per-system network service
 * made by RetrofitCreator. switchMap drops a pending request when the system changes, so only the
 * latest system's links are emitted. Results arrive as ResponseOrError values and are read through
 * getExternalLinksOrError.
 */
package com.pelvitro.iu.system;

import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.network.RetrofitCreator;
import com.pelvitro.iu.service.DoubleMapService;
import com.pelvitro.iu.service.ExternalLinksResponse;
import com.pelvitro.iu.storage.UserPreferences;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

@Singleton
public class ExternalLinksDao {

    /**
     * Built once in the constructor; no sharing operator is applied, so each subscriber starts its
     * own subscription to the system stream and its own requests.
     */
    @Nonnull
    private final Observable<ResponseOrError<ExternalLinksResponse>> externalLinksOrError;

    @Inject
    public ExternalLinksDao(@Nonnull final RetrofitCreator retrofitCreator,
                            @Nonnull final UserPreferences userPreferences,
                            @NetworkScheduler @Nonnull final Scheduler networkScheduler) {
        // Example: if the system changes from A to B while A's request is pending, switchMap
        // unsubscribes from A's request and delivers only B's links.
        externalLinksOrError = userPreferences.getSystemObservable()
                .map(new Func1<BusSystem, DoubleMapService>() {
                    @Override
                    public DoubleMapService call(BusSystem busSystem) {
                        // A new service is created for each emitted system, keyed by
                        // busSystem.abbr.
                        return retrofitCreator.create(busSystem.abbr);
                    }
                })
                .switchMap(new Func1<DoubleMapService, Observable<ResponseOrError<ExternalLinksResponse>>>() {
                    @Override
                    public Observable<ResponseOrError<ExternalLinksResponse>> call(DoubleMapService service) {
                        // Each request subscribes on the network scheduler and its result is
                        // wrapped as a ResponseOrError.
                        return service.getExternalLinks()
                                .subscribeOn(networkScheduler)
                                .compose(ResponseOrError.<ExternalLinksResponse>toResponseOrErrorObservable());
                    }
                })
                .subscribeOn(networkScheduler);
    }

    @Nonnull
    public Observable<ResponseOrError<ExternalLinksResponse>> getExternalLinksOrError() {
        return externalLinksOrError;
    }

}
