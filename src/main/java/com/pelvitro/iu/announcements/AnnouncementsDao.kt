/*
 * Provides a shared stream of announcements for the user's currently selected system, and a toggle
 * for that system's notification topic. Announcements are refetched whenever the selected system
 * changes, and again when a refresh is requested. Each subscription to refreshObservable or
 * notificationsRefreshObservable pushes a signal into a private subject, and those subjects drive
 * re-emission of the announcement and subscription-state streams.
 */
package com.pelvitro.iu.announcements

import arrow.core.Either
import arrow.core.Left
import com.appunite.rx.dagger.NetworkScheduler
import com.appunite.rx.dagger.UiScheduler
import com.appunite.rx.observables.NetworkObservableProvider
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.FirebaseTopicError
import com.pelvitro.iu.helpers.ReactiveHelpers
import com.pelvitro.iu.model.Announcement
import com.pelvitro.iu.network.RetrofitCreator
import com.pelvitro.iu.storage.UserPreferences
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import rx.Observable
import rx.Scheduler
import rx.subjects.PublishSubject

@Singleton
class AnnouncementsDao @Inject constructor(
        retrofitCreator: RetrofitCreator,
        @NetworkScheduler networkScheduler: Scheduler,
        @UiScheduler uiScheduler: Scheduler,
        networkObservableProvider: NetworkObservableProvider,
        userPreferences: UserPreferences) {

    /**
     * PublishSubjects keep no past values, so a refresh signal sent while nothing observes the
     * streams is lost.
     */
    private val refreshSubject = PublishSubject.create<Unit>()
    private val notificationsRefreshSubject = PublishSubject.create<Unit>()

    val announcementsObservable: Observable<Either<DefaultError, List<Announcement>>>

    init {
        // switchMap drops the request for the previous system when the selection changes, so
        // results for a stale system are not emitted.
        val network = userPreferences.systemObservable
                .switchMap { system ->
                    ReactiveHelpers.toEither<DefaultError, List<Announcement>>(
                            retrofitCreator.create(system.abbr)
                                    .announcements
                                    .subscribeOn(networkScheduler)
                    )
                }

        val repeat = ReactiveHelpers.repeatOnErrorOrNetwork(network,
                networkObservableProvider, uiScheduler)

        // throttleFirst keeps only the first signal in each one-second window, so triggers at 0.0s
        // and 0.4s cause a single refresh.
        val onRefresh = refreshSubject.throttleFirst(1, TimeUnit.SECONDS,
                uiScheduler)
        announcementsObservable = ReactiveHelpers.refresh(repeat, onRefresh)
    }

    /**
     * replay(1).refCount() shares one upstream subscription and hands the latest state to late
     * subscribers, so take(1) in the toggle reads the current value.
     */
    val isAlreadySubscribedObservable = ReactiveHelpers.refresh(
            userPreferences.isCurrentSystemSubscribedToNotificationsObservable(),
            notificationsRefreshSubject.throttleFirst(1, TimeUnit.SECONDS, uiScheduler)
    )
            .replay(1).refCount()

    // Toggles the current system's general topic subscription; any failure is reported as FirebaseTopicError
    val subscribeOrUnsubscribeNotificationsObservable = {
        val result = isAlreadySubscribedObservable.take(1).switchMap { isAlreadySubscribed ->
            userPreferences.systemObservable.take(1).switchMap { system ->
                if (system.generalTopic?.isNotEmpty() != true) {
                    // A null or empty topic fails immediately, without calling Firebase or
                    // changing preferences.
                    Observable.just(Left(FirebaseTopicError))
                } else {
                    // The preference is updated only after the Firebase call succeeds, so the
                    // stored flag follows the topic's real state.
                    ReactiveHelpers.doOnRight(ReactiveHelpers.toEither<DefaultError, Void?>(
                            ReactiveHelpers.toObservable(
                                    if (isAlreadySubscribed)
                                        FirebaseMessaging.getInstance().unsubscribeFromTopic(system.generalTopic!!)
                                    else
                                        FirebaseMessaging.getInstance().subscribeToTopic(system.generalTopic!!)
                            )
                                    .subscribeOn(networkScheduler)
                    )
                    ) {
                        userPreferences.addOrRemoveNotificationSubscription(system.generalTopic)
                    }
                }
            }
        }

        ReactiveHelpers.mapLeft(ReactiveHelpers.mapRight(result) {}
        ) { FirebaseTopicError }
    }

    /**
     * fromCallable is lazy, so nothing is sent until subscription, and each subscription sends
     * exactly one signal.
     */
    val refreshObservable = Observable.fromCallable { refreshSubject.onNext(Unit) }
    val notificationsRefreshObservable = Observable.fromCallable { notificationsRefreshSubject.onNext(Unit) }

}
