/*
 * Wraps a stop and route as an adapter row keyed by route id, reporting clicks as that pair.
 */
package com.pelvitro.iu.alert

import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem
import rx.Observable
import rx.Observer

data class RouteItem(val stop: Stop,
                     val route: Route,
                     val alertItemClickObserver: Observer<Pair<Stop, Route>>) : KotlinBaseAdapterItem<Int> {
    override fun itemId(): Int = route.id

    /**
     * Lazy: onNext fires only when subscribed, once per subscription.
     */
    fun clickObservable() = Observable.fromCallable {
        alertItemClickObserver.onNext(stop to route)
    }!!
}
