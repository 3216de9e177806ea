/*
 * Turns bottom sheet state changes into an RxJava 1 stream that emits Unit each time the sheet
 * settles into one chosen state. Subscribing installs a callback on the behavior that filters
 * states, and unsubscribing removes it again on the main thread. The stream never completes or
 * errors on its own.
 */
package com.pelvitro.iu.helpers

import android.view.View
import com.appunite.rx.android.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription

class BottomSheetStateChangeObservable(private val bottomSheetBehavior: BottomSheetBehavior<*>,
                                       val desiredState: Int) : Observable.OnSubscribe<Unit> {
    override fun call(subscriber: Subscriber<in Unit>) {
        // Subscribing must happen on the UI thread, because the behavior and its callback are
        // touched there; otherwise the precondition check fails.
        Preconditions.checkUiThread()

        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Other states are dropped, so a drag that passes through dragging and settling
                // before reaching desiredState emits exactly once.
                if (!subscriber.isUnsubscribed && newState == desiredState) {
                    subscriber.onNext(Unit)
                }
            }
        }
        // This setter keeps a single callback, so a later subscription on the same behavior
        // displaces an earlier one's.
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)


        subscriber.add(object : MainThreadSubscription() {
            override fun onUnsubscribe() {
                // Clearing to null detaches the callback, so the behavior no longer calls into
                // this subscriber after it unsubscribes.
                bottomSheetBehavior.setBottomSheetCallback(null)
            }
        })
    }

}
