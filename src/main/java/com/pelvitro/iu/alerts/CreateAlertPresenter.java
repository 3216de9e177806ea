/*
 * Turns two picked times of day, each an hours and minutes pair, together with the injected route
 * and stop, into alert registration requests for AlertsDao. The two behavior subjects hold the
 * latest left and right times, and combineLatest merges them into one request. Each send click
 * takes the latest request and pushes it into the DAO's register subject. Success responses from
 * the DAO trigger an alerts refresh and are passed on as plain objects. Both pushes into the DAO
 * happen inside doOnNext, so they run only while something subscribes, and once per subscriber for
 * each event.
 */
package com.pelvitro.iu.alerts;

import com.appunite.rx.functions.BothParams;
import com.appunite.rx.functions.Functions1;
import com.pelvitro.iu.model.Route;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.model.request.RegisterPartialRequest;
import com.pelvitro.iu.service.RegisterResponse;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class CreateAlertPresenter {

    /**
     * Holds the latest left time and, as a BehaviorSubject, replays it to late subscribers such as
     * the request combiner and the snackbar check.
     */
    @Nonnull
    private final BehaviorSubject<BothParams<Integer, Integer>> leftTimeSubject = BehaviorSubject.create();
    @Nonnull
    private final BehaviorSubject<BothParams<Integer, Integer>> rightTimeSubject = BehaviorSubject.create();
    /**
     * Any emitted value counts as one click; the value itself is ignored.
     */
    @Nonnull
    private final PublishSubject<Object> sendClickSubject = PublishSubject.create();
    @Nonnull
    private final Observable<RegisterPartialRequest> sendRequest;
    @Nonnull
    private final Observable<Object> successRegisterObservable;

    @Inject
    public CreateAlertPresenter(final @Nonnull AlertsDao alertsDao, final @Nonnull Route route, final @Nonnull Stop stop) {

        // Emits nothing until both subjects have a value, then a new request on every change of
        // either time.
        final Observable<RegisterPartialRequest> combineObservable = Observable.combineLatest(
                leftTimeSubject,
                rightTimeSubject,
                new Func2<BothParams<Integer, Integer>, BothParams<Integer, Integer>, RegisterPartialRequest>() {
                    @Override
                    public RegisterPartialRequest call(BothParams<Integer, Integer> leftTime, BothParams<Integer, Integer> rightTime) {

                        return new RegisterPartialRequest(
                                getMinutesFromParams(leftTime),
                                getMinutesFromParams(rightTime),
                                route.id,
                                stop.id);
                    }
                });


        // A click before both times are set is dropped, since withLatestFrom has nothing to pair
        // it with. Each click sends, so a failed registration can be sent again.
        sendRequest = sendClickSubject.withLatestFrom(combineObservable, new Func2<Object, RegisterPartialRequest, RegisterPartialRequest>() {
            @Override
            public RegisterPartialRequest call(Object o, RegisterPartialRequest registerPartialRequest) {
                return registerPartialRequest;
            }
        })
                .doOnNext(new Action1<RegisterPartialRequest>() {
                    @Override
                    public void call(RegisterPartialRequest registerPartialRequest) {
                        alertsDao.getRegisterSubject().onNext(registerPartialRequest);
                    }
                });

        // Each success asks the DAO to refresh its alert list by pushing null, then the response
        // is reduced to a bare Object, so subscribers only learn that a registration succeeded.
        successRegisterObservable = alertsDao
                .getRegisterSuccess()
                .doOnNext(new Action1<RegisterResponse>() {
                    @Override
                    public void call(RegisterResponse registerResponse) {
                        alertsDao.getAlertsRefreshSubject().onNext(null);
                    }
                })
                .map(Functions1.<RegisterResponse>toObject());

    }

    // param1 holds hours, param2 minutes; result is minutes since midnight
    private int getMinutesFromParams(BothParams<Integer, Integer> time) {
        // For 7 hours and 15 minutes this gives 420 + 15 = 435.
        return (int) (TimeUnit.HOURS.toMinutes(time.param1()) + time.param2());
    }

    @Nonnull
    public Observable<Boolean> errorSnackbarVisibility() {
        // True when the left time is not strictly before the right one, compared by hours first
        // and then by minutes. For example, 10:30 against 10:30 gives true, 9:50 against 10:00
        // gives false, and 11:05 against 10:40 gives true. Emits only after both times are set,
        // then again on every change.
        return
                Observable.combineLatest(leftTimeSubject,
                        rightTimeSubject,
                        new Func2<BothParams<Integer, Integer>, BothParams<Integer, Integer>, Boolean>() {
                            @Override
                            public Boolean call(BothParams<Integer, Integer> left, BothParams<Integer, Integer> right) {
                                if (left.param1() > right.param1()) {
                                    return true;

                                } else if (left.param1().equals(right.param1())) {
                                    if (left.param2() >= right.param2()) {
                                        return true;
                                    }
                                } else {
                                    return false;
                                }
                                return false;
                            }
                        });
    }

    /**
     * Exposed as an Observer so callers can push times in but cannot subscribe to them.
     */
    @Nonnull
    public Observer<BothParams<Integer, Integer>> getLeftTimeSubject() {
        return leftTimeSubject;
    }

    @Nonnull
    public Observer<BothParams<Integer, Integer>> getRightTimeSubject() {
        return rightTimeSubject;
    }

    @Nonnull
    public PublishSubject<Object> getSendClickSubject() {
        return sendClickSubject;
    }

    @Nonnull
    public Observable<RegisterPartialRequest> getSendRequest() {
        return sendRequest;
    }

    @Nonnull
    public Observable<Object> getSuccessRegisterObservable() {
        return successRegisterObservable;
    }
}
