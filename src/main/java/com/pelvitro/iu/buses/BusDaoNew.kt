/*
 * Turns the selected bus system into a shared stream of bus lists and load errors, and exposes the
 * stored system and its colour. Each system emitted by UserPreferences.systemObservable picks a
 * Retrofit service, and the request is combined with an interval through refresh. Because
 * busObservable is shared with replay(1).refCount(), the list and error streams draw on one
 * upstream while both stay subscribed.
 */
package com.pelvitro.iu.buses

import arrow.core.Either
import arrow.core.Option
import arrow.core.toOption

import com.appunite.rx.dagger.NetworkScheduler
import com.pelvitro.iu.helpers.BusSystemColorParser
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.ProgressError
import com.pelvitro.iu.helpers.errorOrEmptyObservable
import com.pelvitro.iu.helpers.refresh
import com.pelvitro.iu.helpers.successOrEmptyObservable
import com.pelvitro.iu.helpers.toEither
import com.pelvitro.iu.model.Bus
import com.pelvitro.iu.model.BusSystem
import com.pelvitro.iu.network.AppConstants
import com.pelvitro.iu.network.RetrofitCreator
import com.pelvitro.iu.storage.UserPreferences

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable
import rx.Scheduler

@Singleton
class BusDaoNew @Inject constructor(
      @NetworkScheduler networkScheduler: Scheduler,
      userPreferences: UserPreferences,
      busSystemColorParser: BusSystemColorParser,
      retrofitCreator: RetrofitCreator
) {

    /**
     * Each system change maps to a new Retrofit service, and switchMap drops the earlier system's
     * request. Each request emits ProgressError first, then one Either.
     */
    private val busObservable: Observable<Either<DefaultError, List<Bus>>> = userPreferences.systemObservable
          .map { system -> retrofitCreator.create(system.abbr) }
          .switchMap { service ->
                service.buses
                      .subscribeOn(networkScheduler)
                      .toEither()
                      .startWith(Either.left(ProgressError))
          }
          .refresh(Observable.interval(AppConstants.SECONDS_BETWEEN_BUS_DOWNLOADS.toLong(), TimeUnit.SECONDS))
          .replay(1)
          .refCount()

    /**
     * replay(1).refCount() hands a late subscriber the last emitted list at once, as long as
     * another subscriber is still attached.
     */
    val allBusesObservable: Observable<List<Bus>> = busObservable.successOrEmptyObservable()
          .replay(1)
          .refCount()

    /**
     * Has no replay of its own, but a new subscriber still gets busObservable's last replayed
     * Either.
     */
    val busErrorObservable: Observable<DefaultError> = busObservable.errorOrEmptyObservable()

    /**
     * Reads userPreferences.system once per connection and ignores later changes, unlike
     * busObservable, which follows systemObservable.
     */
    val busSystemObservable: Observable<Option<BusSystem>> = Observable.fromCallable { userPreferences.system.toOption() }
          .replay(1)
          .refCount()

    /**
     * Parses once per subscriber from the replayed Option, so None also reaches
     * safeParseSystemColor.
     */
    val busSystemColorObservable: Observable<Int> = busSystemObservable
          .map { busSystem -> busSystemColorParser.safeParseSystemColor(busSystem) }
}
