/*
 * Adapter item for a stop's header. It carries streams for the stop's favourite and alert state,
 * and turns clicks into emissions of the stop on subjects passed in from outside.
 */
package com.pelvitro.iu.map

import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem
import rx.Observable
import rx.subjects.PublishSubject

data class HeaderItem(
    val stop: Stop,
    val stopInFavouritesObservable: Observable<Boolean>,
    val alertsEnabledObservable: Observable<Boolean>,
    private val favouriteClickSubject: PublishSubject<Stop>,
    private val alertClickSubject: PublishSubject<Stop>) : KotlinBaseAdapterItem<Int> {

    override fun itemId(): Int = stop.id

    /**
     * Each subscription pushes this stop to the favourite subject once and emits Unit, so every
     * click triggers exactly one push.
     */
    fun favouriteClickObservable() = Observable.fromCallable { favouriteClickSubject.onNext(stop) }

    fun alertClickObservable() = Observable.fromCallable { alertClickSubject.onNext(stop) }
}
