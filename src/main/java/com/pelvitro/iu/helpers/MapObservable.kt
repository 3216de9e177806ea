/*
 * Wraps the fragment's asynchronous map loading as an RxJava 1 stream that emits the GoogleMap
 * once it is ready. Subscribing must happen on the UI thread. The stream never completes, and
 * unsubscribing leaves the pending map request in place, only suppressing delivery.
 */
package com.pelvitro.iu.helpers

import com.appunite.rx.android.internal.Preconditions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription

class MapObservable(private val mapFragment: SupportMapFragment) : Observable.OnSubscribe<GoogleMap> {
    override fun call(subscriber: Subscriber<in GoogleMap>) {
        Preconditions.checkUiThread()
        // The map arrives later, on the main thread, once the fragment has it ready.
        mapFragment.getMapAsync { map: GoogleMap ->
            if (!subscriber.isUnsubscribed) {
                subscriber.onNext(map)
            }
        }
        subscriber.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() {

            }
        })
    }
}
