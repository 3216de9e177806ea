/*
 * Exposes boundary responses for the user's current bus system and for each extra abbreviation
 * listed in WhiteLabel config, as one merged stream of (abbreviation, response) pairs plus a
 * parallel stream of fetch errors. The constructor builds one ResponseOrError chain per boundary,
 * splits each chain into its successes and its errors, and merges each side across all boundaries.
 * The root chain follows the system preference and refetches when it changes, while the extra
 * chains fetch by fixed abbreviation. Each chain fetches on the network scheduler and delivers on
 * the UI scheduler.
 */
package com.pelvitro.iu.boundaries;

import androidx.core.util.Pair;

import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.observables.NetworkObservableProvider;
import com.appunite.rx.operators.MoreOperators;
import com.pelvitro.iu.WhiteLabel;
import com.pelvitro.iu.model.BoundariesResponse;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.service.BoundariesService;
import com.pelvitro.iu.storage.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

@Singleton
public class BoundariesDao {

    @Nonnull
    private final BoundariesService boundariesService;
    @Nonnull
    private final UserPreferences userPreferences;
    @Nonnull
    private final Scheduler uiScheduler;
    @Nonnull
    private final Scheduler networkScheduler;
    @Nonnull
    private final NetworkObservableProvider networkObservableProvider;
    /**
     * Pairs are keyed by the abbreviation that was requested, so after merging consumers can tell
     * which boundary a response belongs to.
     */
    @Nonnull
    private final Observable<Pair<String, BoundariesResponse>> boundariesObservable;
    @Nonnull
    private final Observable<Throwable> boundariesErrorObservable;

    @Inject
    public BoundariesDao(@Nonnull BoundariesService boundariesService,
                         @Nonnull UserPreferences userPreferences,
                         @UiScheduler @Nonnull Scheduler uiScheduler,
                         @NetworkScheduler @Nonnull Scheduler networkScheduler,
                         @Nonnull NetworkObservableProvider networkObservableProvider) {
        this.boundariesService = boundariesService;
        this.userPreferences = userPreferences;
        this.uiScheduler = uiScheduler;
        this.networkScheduler = networkScheduler;
        this.networkObservableProvider = networkObservableProvider;

        // With boundaries turned off in config, both streams are empty: subscribers get completion
        // with no items and no request is made.
        if (!WhiteLabel.config().areBoundariesEnabled()) {
            boundariesObservable = Observable.empty();
            boundariesErrorObservable = Observable.empty();
        } else {
            // Index 0 is the root chain and the rest follow the config's abbreviation order, but
            // merge interleaves emissions by arrival, not by list position.
            List<Observable<ResponseOrError<Pair<String, BoundariesResponse>>>> allBoundariesObservables = createBoundariesObservableList();

            // Successes and errors are composed separately from the same chains with no sharing
            // operator here, so each subscription to either stream subscribes to those chains on
            // its own.
            boundariesObservable = Observable.merge(toSuccessObservables(allBoundariesObservables));
            boundariesErrorObservable = Observable.merge(toErrorObservables(allBoundariesObservables));
        }
    }

    private List<Observable<ResponseOrError<Pair<String, BoundariesResponse>>>> createBoundariesObservableList() {
        final List<Observable<ResponseOrError<Pair<String, BoundariesResponse>>>> allBoundariesObservables = new ArrayList<>();
        allBoundariesObservables.add(createRootBoundaryObservable());
        for (final String abbr : WhiteLabel.config().additionalBoundaryAbbrs()) {
            allBoundariesObservables.add(createAdditionalBoundaryObservable(abbr));
        }
        return allBoundariesObservables;
    }

    /**
     * switchMap drops the pending request for the previous system when the preference emits a new
     * one, so a late reply for an old system never reaches the merged stream.
     */
    private Observable<ResponseOrError<Pair<String, BoundariesResponse>>> createRootBoundaryObservable() {
        //noinspection unchecked
        return userPreferences.getSystemObservable()
                .switchMap(new Func1<BusSystem, Observable<? extends ResponseOrError<Pair<String, BoundariesResponse>>>>() {
                    @Override
                    public Observable<? extends ResponseOrError<Pair<String, BoundariesResponse>>> call(final BusSystem busSystem) {
                        //noinspection unchecked
                        return boundariesService.getBoundaries(createBoundariesUrl(busSystem.abbr))
                                .subscribeOn(networkScheduler)
                                .map(new Func1<BoundariesResponse, Pair<String, BoundariesResponse>>() {
                                    @Override
                                    public Pair<String, BoundariesResponse> call(BoundariesResponse response) {
                                        // busSystem.abbr is captured per emission, so the key
                                        // always matches the URL this response was fetched from.
                                        return new Pair<>(busSystem.abbr, response);
                                    }
                                })
                                .compose(ResponseOrError.<Pair<String, BoundariesResponse>>toResponseOrErrorObservable())
                                .observeOn(uiScheduler);
                    }
                })
                .compose(MoreOperators.<ResponseOrError<Pair<String, BoundariesResponse>>>repeatOnErrorOrNetwork(networkObservableProvider, uiScheduler));

    }

    /**
     * Unlike the root chain, the URL never changes: abbr is read once from config at construction.
     * Errors are turned into ResponseOrError items before repeatOnErrorOrNetwork is applied, so a
     * failure reaches the error stream as a value.
     */
    private Observable<ResponseOrError<Pair<String, BoundariesResponse>>> createAdditionalBoundaryObservable(final String abbr) {
        //noinspection unchecked
        return boundariesService.getBoundaries(createBoundariesUrl(abbr))
                .subscribeOn(networkScheduler)
                .map(new Func1<BoundariesResponse, Pair<String, BoundariesResponse>>() {
                    @Override
                    public Pair<String, BoundariesResponse> call(BoundariesResponse response) {
                        return new Pair<>(abbr, response);
                    }
                })
                .compose(ResponseOrError.<Pair<String, BoundariesResponse>>toResponseOrErrorObservable())
                .compose(MoreOperators.<ResponseOrError<Pair<String, BoundariesResponse>>>repeatOnErrorOrNetwork(networkObservableProvider, uiScheduler))
                .observeOn(uiScheduler);
    }

    /**
     * Keeps list order: result i is the success-only view of input i, with error items filtered
     * out.
     */
    private List<Observable<Pair<String, BoundariesResponse>>> toSuccessObservables(List<Observable<ResponseOrError<Pair<String, BoundariesResponse>>>> observables) {
        final List<Observable<Pair<String, BoundariesResponse>>> keptObservables = new ArrayList<>();
        for (Observable<ResponseOrError<Pair<String, BoundariesResponse>>> observable : observables) {
            //noinspection unchecked
            keptObservables.add(observable.compose(ResponseOrError.<Pair<String, BoundariesResponse>>onlySuccess()));
        }
        return keptObservables;
    }

    /**
     * Mirror of toSuccessObservables: result i emits only the Throwables carried by error items of
     * input i.
     */
    private List<Observable<Throwable>> toErrorObservables(List<Observable<ResponseOrError<Pair<String, BoundariesResponse>>>> observables) {
        final List<Observable<Throwable>> keptObservables = new ArrayList<>();
        for (Observable<ResponseOrError<Pair<String, BoundariesResponse>>> observable : observables) {
            //noinspection unchecked
            keptObservables.add(observable.compose(ResponseOrError.<Pair<String, BoundariesResponse>>onlyError()));
        }
        return keptObservables;
    }

    /**
     * Base URL built by AppConstants from the abbreviation, followed by the service's boundaries
     * path; for "abc" that is getTapRideUrlFromPart("abc") + BOUNDARIES_PATH.
     */
    private String createBoundariesUrl(String abbr) {
        return AppConstants.getTapRideUrlFromPart(abbr) + BoundariesService.BOUNDARIES_PATH;
    }

    @Nonnull
    public Observable<Throwable> getBoundariesErrorObservable() {
        return boundariesErrorObservable;
    }

    @Nonnull
    public Observable<Pair<String, BoundariesResponse>> getBoundariesObservable() {
        return boundariesObservable;
    }

}
