/*
 * Fetches the bus systems on the network scheduler and keeps only each system's abbr, delivered as
 * Either<DefaultError, List<String>> so a failure arrives as a value.
 */
package com.pelvitro.iu.deeplink

import arrow.core.Either

import com.appunite.rx.dagger.NetworkScheduler
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.cacheWithTimeout
import com.pelvitro.iu.helpers.toEither
import com.pelvitro.iu.service.BusSystemsService

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable
import rx.Scheduler

@Singleton
class DeeplinkDao @Inject constructor(
      service: BusSystemsService,
      @NetworkScheduler networkScheduler: Scheduler
) {
    /**
     * cacheWithTimeout comes last, so what it holds is the Either of abbreviations rather than the
     * raw system list.
     */
    val systemsAbbrObservable: Observable<Either<DefaultError, List<String>>> =
          service.getSystems().subscribeOn(networkScheduler)
                .map { systemList -> systemList.map { it.abbr } }
                .toEither()
                .cacheWithTimeout(networkScheduler)

}
