/*
 * Drives the announcements-notification dialog with Rx streams. Each positive click toggles the
 * notification subscription through the DAO, and one shared result stream feeds the success and
 * error outputs. Nothing in that stream runs until subscribe is invoked. Disposing the
 * subscription it returns stops the connection and both side chains.
 */
package com.pelvitro.iu.announcements

import arrow.core.Either
import arrow.core.Left
import arrow.core.Option
import com.pelvitro.iu.buses.BusDaoNew
import com.pelvitro.iu.dagger.DialogScope
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError
import com.pelvitro.iu.helpers.ReactiveHelpers
import com.pelvitro.iu.storage.UserPreferences
import javax.inject.Inject
import javax.inject.Named
import rx.Observable
import rx.Subscription
import rx.observables.ConnectableObservable
import rx.subscriptions.CompositeSubscription

@DialogScope
class AnnouncementsDialogPresenter @Inject constructor(
        announcementsDao: AnnouncementsDao,
        userPreferences: UserPreferences,
        busDao: BusDaoNew,
        @Named("positiveClickObservable")
        positiveClickObservable: Observable<Unit>,
        @Named("negativeClickObservable")
        val negativeClickObservable: Observable<Unit>,
        @Named("defaultSystemColor")
        defaultSystemColor: Int) {

    /**
     * switchMap drops an in-flight toggle when a new click arrives. publish makes every subscriber
     * share one DAO call per click, and nothing emits before connect.
     */
    private val notificationActionObservable: ConnectableObservable<Either<DefaultError, Unit>> =
            positiveClickObservable
                    .switchMap<Either<DefaultError, Unit>> {
                        // Each toggle first emits Left(ProgressError), so the error output sees a
                        // progress state before the real result.
                        announcementsDao.subscribeOrUnsubscribeNotificationsObservable()
                                .startWith(Left(ProgressError))
                    }
                    .publish()

    /**
     * take(1) on both sources yields a single snapshot of the starting state, not live updates.
     */
    val alreadySubscribedObservable: Observable<Pair<Boolean, String>> =
            announcementsDao.isAlreadySubscribedObservable.take(1).switchMap { alreadySubscribed ->
                userPreferences.systemObservable.take(1).map {
                    Pair(alreadySubscribed, it.name)
                }
            }

    val systemColorObservable: Observable<Int> = busDao.busSystemColorObservable

    val successObservable: Observable<*> = ReactiveHelpers.successOrEmptyObservable(notificationActionObservable)

    val errorObservable: Observable<Option<DefaultError>> = ReactiveHelpers.optionalErrorObservable(notificationActionObservable)

    /**
     * Records the asked flag for each emitted system. The last chain reruns
     * notificationsRefreshObservable after each successful toggle, and a newer success replaces
     * the earlier refresh.
     */
    val subscribe: () -> Subscription = {
        CompositeSubscription(
                userPreferences.systemObservable
                        .doOnNext { system ->
                            userPreferences.setAskedForAnnouncementsNotifications(system.abbr)
                        }
                        .subscribe(), // TODO: add error handling and retrying?
                notificationActionObservable.connect(),
                ReactiveHelpers.successOrEmptyObservable(notificationActionObservable)
                        .switchMap { announcementsDao.notificationsRefreshObservable }
                        .subscribe()
        )
    }
}
