/*
 * Fetches the bus systems on the network scheduler, wraps failures as Either through toEither, and
 * keeps only the systems allowed by the white-label filters. Results are delivered on the UI
 * scheduler. On success it swaps the user's stored system for its matching entry. The last result
 * is cached for every subscriber. A separate boolean subject holds search mode.
 */
package com.pelvitro.iu.system

import arrow.core.Either
import arrow.core.Some
import arrow.core.firstOrNone

import com.appunite.rx.dagger.NetworkScheduler
import com.appunite.rx.dagger.UiScheduler
import com.pelvitro.iu.WhiteLabel
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.doOnRight
import com.pelvitro.iu.helpers.switchMapRight
import com.pelvitro.iu.helpers.toEither
import com.pelvitro.iu.model.BusSystem
import com.pelvitro.iu.service.BusSystemsService
import com.pelvitro.iu.storage.UserPreferences

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable
import rx.Observer
import rx.Scheduler
import rx.subjects.BehaviorSubject

@Singleton
class SystemDaoNew @Inject constructor(
        service: BusSystemsService,
        @NetworkScheduler networkScheduler: Scheduler,
        @UiScheduler uiScheduler: Scheduler,
        userPreferences: UserPreferences
) {
	private val searchModeSubject = BehaviorSubject.create(false)

	/**
	 * replay(1).autoConnect() starts the request at the first subscription and replays the last
	 * result to later subscribers.
	 */
	val busSystemsObservable: Observable<Either<DefaultError, List<BusSystem>>> =
				service.getSystems().subscribeOn(networkScheduler)
						.toEither()
						.switchMapRight {
							val systemFilters = WhiteLabel.config().systemFilters()
							// With no filters, the list passes unchanged; with filters [A],
							// systems A and B yield only A.
							if (systemFilters.isEmpty()) {
								Observable.just(it)
							} else {
								// toList emits one list after filtering, which is empty if nothing
								// matches.
								Observable.from(it)
										.filter { systemFilters.contains(it.abbr) }
										.toList()
							}
						}
						.observeOn(uiScheduler)
						.doOnRight {
							// Replace the stored system with its fresh copy from the loaded list
							val redirectSystem = it.firstOrNone { it.abbr == userPreferences.getSystem()?.abbr }
							// If nothing is stored or no abbr matches, the preferences stay
							// unchanged.
							when(redirectSystem) {
								is Some -> userPreferences.setSystem(redirectSystem.t)
								else -> Unit
							}
						}
						.replay(1)
						.autoConnect()

	/**
	 * The same subject is exposed read-only here and write-only below, so it starts false and
	 * replays its latest value.
	 */
	val searchModeObservable: Observable<Boolean> = searchModeSubject
	val searchModeObserver: Observer<Boolean> = searchModeSubject
}
