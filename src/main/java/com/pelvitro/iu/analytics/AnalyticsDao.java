/*
 * Sends an analytics event tagged with the device's advertising ID for each bus system emitted by
 * UserPreferences, starting as soon as an instance is built. The constructor fetches the ID on the
 * network scheduler and pairs it with the latest bus system. For each pair it calls the event
 * tracking service with fixed version, hit type and page values, plus that system's analytics
 * field and hostname. Results are wrapped as ResponseOrError values. The constructor subscribes
 * twice: once to drive the successes and once to report errors to Crashlytics and the debug log.
 * Nothing is kept in fields, so these subscriptions are the object's only effect.
 */
package com.pelvitro.iu.analytics;

import android.content.Context;
import android.util.Log;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.functions.BothParams;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.service.EventTrackingService;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class AnalyticsDao {

    /**
     * Sent with every event as the version, page and hit type fields of the tracking call.
     */
    private final static String VERSION = "1";
    private final static String PAGE = "/map/android";
    private final static String HIT_TYPE = "event";

    @Inject
    public AnalyticsDao(final @Nonnull EventTrackingService eventTrackingService,
                        final @Nonnull UserPreferences prefs,
                        final @UiScheduler @Nonnull Scheduler uiScheduler,
                        final @NetworkScheduler @Nonnull Scheduler networkScheduler,
                        final @Nonnull Context context) {

        final Observable<ResponseOrError<ResponseBody>> responseOrErrorObservable;

        // Emits the advertising ID info once and does not complete, and a failed lookup is passed
        // on as an error. The lookup runs on the network scheduler, and the ID is read from the
        // info on the UI scheduler.
        final Observable<String> advertisementIdObservable = Observable.create(
                new Observable.OnSubscribe<AdvertisingIdClient.Info>() {
                    @Override
                    public void call(Subscriber<? super AdvertisingIdClient.Info> subscriber) {
                        try {
                            subscriber.onNext(AdvertisingIdClient.getAdvertisingIdInfo(context));
                        } catch (Exception e) {
                            subscriber.onError(e.fillInStackTrace());
                        }
                    }
                }).subscribeOn(networkScheduler)
                .observeOn(uiScheduler)
                .map(new Func1<AdvertisingIdClient.Info, String>() {
                    @Override
                    public String call(AdvertisingIdClient.Info info) {
                        return info.getId();
                    }
                })
                .compose(ObservableExtensions.<String>behaviorRefCount());

        // Emits only once both the ID and a bus system are known; a later bus system emission
        // reuses the latest ID and triggers another request.
        final Observable<BothParams<String, BusSystem>> zipped = Observable.combineLatest(
                advertisementIdObservable,
                prefs.getSystemObservable(),
                new Func2<String, BusSystem, BothParams<String, BusSystem>>() {
                    @Override
                    public BothParams<String, BusSystem> call(String advertisementId, BusSystem busSystem) {
                        return BothParams.of(advertisementId, busSystem);
                    }
                }
        );

        responseOrErrorObservable = zipped
                .flatMap(new Func1<BothParams<String, BusSystem>, Observable<ResponseOrError<ResponseBody>>>() {
                    @Override
                    public Observable<ResponseOrError<ResponseBody>> call(BothParams<String, BusSystem> zipped) {
                        // The request runs on the network scheduler and is converted into
                        // ResponseOrError inside flatMap, so a failed request becomes a value
                        // instead of ending the outer stream, and later bus system emissions are
                        // still tracked.
                        return eventTrackingService.trackEvent(
                                VERSION,
                                HIT_TYPE,
                                zipped.param2().analytics,
                                zipped.param1(),
                                AppConstants.getAnalyticsHostname(zipped.param2().abbr),
                                PAGE)
                                .subscribeOn(networkScheduler)
                                .compose(ResponseOrError.<ResponseBody>toResponseOrErrorObservable());
                    }
                })
                .subscribeOn(networkScheduler)
                .observeOn(uiScheduler)
                .compose(ObservableExtensions.<ResponseOrError<ResponseBody>>behaviorRefCount());


        // Successful bodies are ignored. Like the error subscription below, subscribing here is
        // what starts the ID lookup and the requests.
        responseOrErrorObservable.compose(ResponseOrError.<ResponseBody>onlySuccess()).subscribe();

        responseOrErrorObservable
                .compose(ResponseOrError.<ResponseBody>onlyError())
                .subscribe(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        Log.d("googleAnalytics", "failure " + throwable.getCause());
                    }
                });


    }

}
