/*
 * Turns the DAO's announcements into UI-ready streams: one shared state stream that starts in a
 * progress state, plus derived streams for the item list, errors, the refresh indicator and
 * notification controls. The list, error and refreshing streams all read the same replayed source,
 * so they share one upstream subscription. Swipe-to-refresh reaches the DAO only after subscribe
 * is invoked, and the Subscription it returns must be kept to stop it.
 */
package com.pelvitro.iu.announcements

import arrow.core.Either
import arrow.core.Option
import arrow.core.Try
import arrow.core.getOrElse

import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.dagger.UiScheduler
import com.pelvitro.iu.buses.BusDaoNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.EmptyError
import com.pelvitro.iu.helpers.ProgressError
import com.pelvitro.iu.helpers.ReactiveHelpers

import javax.inject.Inject
import javax.inject.Named

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.Subscriptions

@ActivityScope
class AnnouncementsPresenter @Inject
constructor(
    @param:UiScheduler uiScheduler: Scheduler,
    busDao: BusDaoNew,
    announcementsDao: AnnouncementsDao,
    @param:Named("navigationClickObservable") val navigationClickObservable: Observable<Unit>,
    @param:Named("swipeRefreshLayoutObservable") swipeRefreshLayoutObservable: Observable<Unit>,
    @param:Named("notificationsSwitchClicked") val notificationsSwitchClicked: Observable<Unit>
) {
    // Handed to every AnnouncementItem, so a link click in any item comes out through
    // linkClickedObservable.
    private val linkClickedSubject = PublishSubject.create<String>()

    private val announcementsObservable: Observable<Either<DefaultError, List<AnnouncementItem>>>

    val subscribe: () -> Subscription
    val linkClickedObservable: Observable<String> = linkClickedSubject
    val refreshingObservable: Observable<Boolean>
    val systemColorObservable: Observable<Int>
    val announcementsListObservable: Observable<List<BaseAdapterItem>>
    val errorObservable: Observable<Option<DefaultError>>
    val subscribedToNotifications: Observable<Boolean>
    val notificationsVisibilityObservable: Observable<Boolean>

    init {
        // An empty result becomes Left(EmptyError) instead of an empty Right. startWith emits
        // ProgressError first, and replay(1).refCount() shares one upstream subscription among the
        // derived streams while giving late subscribers the latest state.
        this.announcementsObservable = ReactiveHelpers.mapRightWithEither(announcementsDao.announcementsObservable) { announcements ->
            if (announcements.isEmpty()) return@mapRightWithEither Either.left(EmptyError)
            // Announcements that fail to convert into items are skipped
            Either.right(announcements.map { it ->
                Try {
                    AnnouncementItem(it.date(), it.title(), it.message(), linkClickedSubject)
                }
            }.mapNotNull { it.getOrElse { null } })
        }
                .startWith(Either.left(ProgressError))
                .observeOn(uiScheduler)
                .replay(1).refCount()

        // Every emission, including the initial ProgressError, maps to false, so the refresh
        // indicator is cleared whenever any state arrives.
        this.refreshingObservable = announcementsObservable
                .map { false }

        this.systemColorObservable = busDao.busSystemColorObservable

        // Progress, empty and failure states all show an empty list; the error itself goes through
        // errorObservable.
        this.announcementsListObservable = announcementsObservable
                .map {
                    when (it) {
                        is Either.Left -> emptyList()
                        is Either.Right -> it.b
                    }
                }

        this.errorObservable = ReactiveHelpers.optionalErrorObservable(announcementsObservable)

        this.subscribedToNotifications = announcementsDao.isAlreadySubscribedObservable
        // True only when a bus system is present and its generalTopic is non-null and non-empty; a
        // missing system gives false.
        this.notificationsVisibilityObservable = busDao.busSystemObservable
                .map { it.map { !it.generalTopic.isNullOrEmpty() }.getOrElse { false } }

        // switchMap drops the previous refresh when a new swipe arrives; the refresh emissions
        // themselves are not used here.
        this.subscribe = {
            Subscriptions.from(
                    swipeRefreshLayoutObservable.switchMap { announcementsDao.refreshObservable }.subscribe()
            )
        }
    }

}
