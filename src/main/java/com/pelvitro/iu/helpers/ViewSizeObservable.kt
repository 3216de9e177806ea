/*
 * Emits a view's width and height at subscription and before every draw while the view is laid out
 * with a positive size. Each subscriber gets its own pre-draw listener, removed on unsubscribe.
 */
package com.pelvitro.iu.helpers

import android.view.View
import android.view.ViewTreeObserver
import com.appunite.rx.android.internal.Preconditions
import rx.Observable
import rx.Subscriber
import rx.android.MainThreadSubscription

class ViewSizeObservable(private val view: View) : Observable.OnSubscribe<ViewSizeObservable.ViewSize> {

  data class ViewSize(val width: Int, val height: Int)

  override fun call(subscriber: Subscriber<in ViewSize>) {
    Preconditions.checkUiThread()

    val listener = object : ViewTreeObserver.OnPreDrawListener {
      // Emits at once, so an already laid-out view reports without waiting for a draw.
      init {
        sendSizeIfValid()
      }

      override fun onPreDraw(): Boolean {
        sendSizeIfValid()
        return true
      }

      private fun sendSizeIfValid() {
        val width = view.width
        val height = view.height
        // Skips 0x0 sizes before first layout and stale sizes while a layout is pending; equal
        // sizes still repeat on each draw.
        if (!subscriber.isUnsubscribed &&
            width > 0 && height > 0 &&
            !view.isLayoutRequested) {

          subscriber.onNext(ViewSize(width, height))
        }
      }
    }

    view.viewTreeObserver.addOnPreDrawListener(listener)
    /**
     * Removal runs on the main thread, matching the UI-thread check above.
     */
    subscriber.add(object : MainThreadSubscription() {
      override fun onUnsubscribe() {
        view.viewTreeObserver.removeOnPreDrawListener(listener)
      }
    })
  }
}
