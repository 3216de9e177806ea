/*
 * Adapter row for one stop on a route, keyed by stop id, carrying isFirst/isLast flags and
 * reporting clicks as the stop and route pair.
 */
package com.pelvitro.iu.alert

import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem
import rx.Observable
import rx.Observer

data class StopItem(val stop: Stop,
                    val route: Route,
                    val isFirst: Boolean,
                    val isLast: Boolean,
                    val alertItemClickObserver: Observer<Pair<Stop, Route>>) : KotlinBaseAdapterItem<Int> {
    override fun itemId(): Int {
        return stop.id
    }

    /**
     * Nothing is sent until subscribed.
     */
    fun clickObservable() = Observable.fromCallable {
        alertItemClickObserver.onNext(stop to route)
    }!!
}
