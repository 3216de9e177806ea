/*
 * Adapter item keyed by a stop id; each subscription to its click observable pushes that id onto
 * the shared subject.
 */
package com.pelvitro.iu.map

import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem
import rx.Observable
import rx.subjects.PublishSubject

data class OppositeStopItem(private val id: Int, private val showOppositeStopClickSubject: PublishSubject<Int>) : KotlinBaseAdapterItem<Int> {

    override fun itemId(): Int = id

    fun itemClickedObservable() = Observable.fromCallable { showOppositeStopClickSubject.onNext(id) }
}
