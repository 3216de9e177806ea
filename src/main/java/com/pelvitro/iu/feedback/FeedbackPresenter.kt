/*
 * Turns a feedback form's submit clicks into validated, sent feedback and exposes the outcome to
 * the UI. Each click captures the latest name, email and message, the validation result is shared,
 * and valid feedback is sent with a device-info body built from a provider's format strings. The
 * single send stream is then split into error and success streams that deliver on the UI
 * scheduler. Nothing is sent until subscribe connects the published stream.
 */
package com.pelvitro.iu.feedback

import android.os.Build
import arrow.core.Either
import arrow.core.Option
import arrow.core.getOrElse
import com.appunite.rx.dagger.UiScheduler
import com.pelvitro.iu.BuildConfig
import com.pelvitro.iu.buses.BusDaoNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.helpers.BuildConfigUtils
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError
import com.pelvitro.iu.helpers.optionalErrorObservable
import com.pelvitro.iu.helpers.successOrEmptyObservable
import com.pelvitro.iu.helpers.switchMapRightWithEither
import com.pelvitro.iu.model.Feedback
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Func4
import rx.observables.ConnectableObservable
import rx.subscriptions.Subscriptions

@ActivityScope
class FeedbackPresenter @Inject constructor(@param:UiScheduler uiScheduler: Scheduler,
                                            feedbackDao: FeedbackDao,
                                            busDao: BusDaoNew,
                                            feedbackBodyProvider: FeedbackBodyProvider,
                                            @param:Named("submitClickObservable")
                                            submitClickObservable: Observable<Unit>,
                                            @param:Named("fullNameObservable")
                                            fullNameObservable: Observable<String>,
                                            @param:Named("emailObservable")
                                            emailObservable: Observable<String>,
                                            @param:Named("messageObservable")
                                            messageObservable: Observable<String>) {

    private val feedbackBodyProvider = feedbackBodyProvider

    private val validationObservable: Observable<Either<DefaultError, Feedback>>

    /**
     * Published so the error and success streams share one send per submission; it stays idle
     * until connect() is called through subscribe.
     */
    private val feedbackObservable: ConnectableObservable<Either<DefaultError, Any>>
    val feedbackErrorObservable: Observable<Option<DefaultError>>
    val feedbackSuccessObservable: Observable<out Any?>
    val systemColorObservable: Observable<Int>

    /**
     * Each call connects feedbackObservable, and unsubscribing the returned subscription
     * disconnects it; the UI should subscribe to the error and success streams first, since a
     * published stream drops events emitted before anyone listens.
     */
    val subscribe: () -> Subscription get() = {
        Subscriptions.from(feedbackObservable.connect())
    }

    init {
        // Seeding each field with an empty string lets withLatestFrom use a click before the user
        // has typed in every field; without it such clicks would be dropped, and with it they
        // yield empty values that fail validation.
        val fullNameStartingEmpty = fullNameObservable.startWith("")
        val emailStartingEmpty = emailObservable.startWith("")
        val messageStartingEmpty = messageObservable.startWith("")
        val submittedFeedbackObservable = submitClickObservable
                .withLatestFrom(fullNameStartingEmpty, emailStartingEmpty, messageStartingEmpty,
                        Func4<Unit, String, String, String, Feedback> { _, fullName, email, message ->
                            Feedback(email, fullName, message)
                        })
        // replay(1).refCount() shares one validation per click among subscribers and gives a newly
        // arriving subscriber the last result.
        this.validationObservable = submittedFeedbackObservable
                .map { it.validate() }
                .replay(1)
                .refCount()
        systemColorObservable = busDao.busSystemColorObservable
        // The lambda receives the validated feedback; take(1) reads the current bus system once
        // per submission, so later system changes do not resend, and its abbreviation, if any,
        // goes into the device info.
        this.feedbackObservable = validationObservable
                .switchMapRightWithEither { feedback ->
                    busDao.busSystemObservable
                            .take(1)
                            .map { system -> system.map { it.abbr } }
                            .flatMap {
                                // A ProgressError left is emitted before the send result, so
                                // observers can show progress while the request runs.
                                feedbackDao.sendFeedbackObservable(feedback,
                                        getDeviceInfo(it)
                                ).startWith(Either.left(ProgressError))
                            }
                }
                .publish()

        this.feedbackErrorObservable = this.feedbackObservable
                .optionalErrorObservable()
                .observeOn(uiScheduler)
        this.feedbackSuccessObservable = this.feedbackObservable
                .observeOn(uiScheduler)
                .successOrEmptyObservable()
    }

    /**
     * Returned device information that will be sent in feedback
     */
    fun getDeviceInfo(systemAbbr: Option<String>?): String {
        // Arguments fill the body format in this order: device, model, OS release, language name
        // in English, version name, version code, system abbreviation and app-naming part; a None
        // abbreviation becomes an empty string, while a null argument passes null, which a %s
        // placeholder renders as the text null.
        return String.format(feedbackBodyProvider.feedbackBody(),
                Build.DEVICE,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Locale.getDefault().getDisplayLanguage(Locale.ENGLISH),
                BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE,
                systemAbbr?.getOrElse { "" },
                whiteLabelInfo)
    }

    /**
     * Feedback body part naming the app: general format for the DoubleMap app, white-label format otherwise
     */
    val whiteLabelInfo: String
        get() = if (BuildConfigUtils.isDoubleMapApp()) {
            feedbackBodyProvider.feedbackBodyGeneralFormat()
        } else {
            // The white-label format needs one placeholder, filled with the app name, while the
            // general format is used unformatted.
            String.format(
                    feedbackBodyProvider.feedbackBodyWitheLabelFormat(),
                    feedbackBodyProvider.appName())
        }

    /**
     * Supplies the format strings; feedbackBody must accept the eight arguments getDeviceInfo
     * passes, in that order.
     */
    interface FeedbackBodyProvider {
        fun feedbackBody(): String
        fun feedbackBodyWitheLabelFormat(): String
        fun feedbackBodyGeneralFormat(): String
        fun appName(): String
    }
}
