package com.pelvitro.iu.alerts;

import android.content.Context;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelvitro.iu.helpers.ReactiveHelpers;
import com.pelvitro.iu.model.Alert;
import com.pelvitro.iu.model.request.RegisterPartialRequest;
import com.pelvitro.iu.model.request.RegisterRequest;
import com.pelvitro.iu.model.request.UnregisterRequest;
import com.pelvitro.iu.service.AlertsService;
import com.pelvitro.iu.service.RegisterResponse;
import com.pelvitro.iu.service.UnregisterResponse;
import com.pelvitro.iu.storage.UserPreferences;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * The alerts of this device on the alerts server. The device is the recipient named by its push
 * token; registrations are made for the selected system. Failed requests are dropped: only
 * successes are emitted.
 */
@Singleton
public class AlertsDao {

    @Nonnull
    private final PublishSubject<Object> alertsRefreshSubject = PublishSubject.create();
    @Nonnull
    private final PublishSubject<RegisterPartialRequest> registerSubject = PublishSubject.create();
    @Nonnull
    private final PublishSubject<UnregisterRequest> unregisterSubject = PublishSubject.create();

    @Nonnull
    private final Observable<List<Alert>> alerts;
    @Nonnull
    private final Observable<RegisterResponse> registerSuccess;
    @Nonnull
    private final Observable<UnregisterResponse> unregisterSuccess;

    @Inject
    public AlertsDao(@Nonnull final AlertsService alertsService,
                     @UiScheduler @Nonnull final Scheduler uiScheduler,
                     @Nonnull final Context context,
                     @Nonnull final UserPreferences userPreferences,
                     @NetworkScheduler @Nonnull final Scheduler networkScheduler) {

        // The push token is asked for on each request.
        final Observable<String> recipient = Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return ReactiveHelpers.toObservable(FirebaseMessaging.getInstance().getToken());
            }
        });

        // Loaded on the first subscription and again on each refresh while subscribed; a
        // refresh replaces a load still in flight.
        alerts = alertsRefreshSubject
                .startWith((Object) null)
                .switchMap(new Func1<Object, Observable<ResponseOrError<List<Alert>>>>() {
                    @Override
                    public Observable<ResponseOrError<List<Alert>>> call(Object o) {
                        return recipient
                                .flatMap(new Func1<String, Observable<List<Alert>>>() {
                                    @Override
                                    public Observable<List<Alert>> call(String recipient) {
                                        return alertsService.getAlerts(recipient)
                                                .subscribeOn(networkScheduler);
                                    }
                                })
                                .compose(ResponseOrError.<List<Alert>>toResponseOrErrorObservable());
                    }
                })
                .compose(ResponseOrError.<List<Alert>>onlySuccess())
                .observeOn(uiScheduler)
                .compose(ObservableExtensions.<List<Alert>>behaviorRefCount());

        // Shared, so each request is sent once however many subscribe; nothing is sent while no
        // one subscribes. A response carrying an error is not a success.
        registerSuccess = registerSubject
                .flatMap(new Func1<RegisterPartialRequest, Observable<ResponseOrError<RegisterResponse>>>() {
                    @Override
                    public Observable<ResponseOrError<RegisterResponse>> call(final RegisterPartialRequest partialRequest) {
                        return recipient
                                .flatMap(new Func1<String, Observable<RegisterResponse>>() {
                                    @Override
                                    public Observable<RegisterResponse> call(String recipient) {
                                        return alertsService.register(RegisterRequest.fromPartial(partialRequest,
                                                userPreferences.getSystem().abbr, recipient))
                                                .subscribeOn(networkScheduler);
                                    }
                                })
                                .compose(ResponseOrError.<RegisterResponse>toResponseOrErrorObservable());
                    }
                })
                .compose(ResponseOrError.<RegisterResponse>onlySuccess())
                .filter(new Func1<RegisterResponse, Boolean>() {
                    @Override
                    public Boolean call(RegisterResponse registerResponse) {
                        return registerResponse.error == null;
                    }
                })
                .observeOn(uiScheduler)
                .share();

        unregisterSuccess = unregisterSubject
                .flatMap(new Func1<UnregisterRequest, Observable<ResponseOrError<UnregisterResponse>>>() {
                    @Override
                    public Observable<ResponseOrError<UnregisterResponse>> call(UnregisterRequest unregisterRequest) {
                        return alertsService.unregister(unregisterRequest)
                                .subscribeOn(networkScheduler)
                                .compose(ResponseOrError.<UnregisterResponse>toResponseOrErrorObservable());
                    }
                })
                .compose(ResponseOrError.<UnregisterResponse>onlySuccess())
                .filter(new Func1<UnregisterResponse, Boolean>() {
                    @Override
                    public Boolean call(UnregisterResponse unregisterResponse) {
                        return unregisterResponse.error == null;
                    }
                })
                .observeOn(uiScheduler)
                .share();
    }

    @Nonnull
    public Observable<List<Alert>> getAlerts() {
        return alerts;
    }

    @Nonnull
    public PublishSubject<Object> getAlertsRefreshSubject() {
        return alertsRefreshSubject;
    }

    @Nonnull
    public PublishSubject<RegisterPartialRequest> getRegisterSubject() {
        return registerSubject;
    }

    @Nonnull
    public Observable<RegisterResponse> getRegisterSuccess() {
        return registerSuccess;
    }

    @Nonnull
    public PublishSubject<UnregisterRequest> getUnregisterSubject() {
        return unregisterSubject;
    }

    @Nonnull
    public Observable<UnregisterResponse> getUnregisterSuccess() {
        return unregisterSuccess;
    }
}
