/*
 * Renders route stop rows. Each view holder binds a RouteStopItem's name, accessibility text and
 * line colour, and forwards row taps into the item's own click observable. The top stripe is
 * hidden for the first stop and the bottom stripe for the last, so the line runs only between
 * stops. A per-holder SerialSubscription keeps only the current item's click handler active and
 * drops it on recycle.
 */
package com.pelvitro.iu.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import com.jakewharton.rxbinding.view.RxView
import javax.inject.Inject
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class RouteStopItemHolderManager @Inject constructor() : ViewHolderManager {
    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater) =
            ViewHolder(inflater.inflate(R.layout.route_stop_item, parent, false))

    override fun matches(baseAdapterItem: BaseAdapterItem) = baseAdapterItem is RouteDetailsPresenterNew.RouteStopItem

    inner class ViewHolder(itemView: View) : ViewHolderManager.BaseViewHolder<RouteDetailsPresenterNew.RouteStopItem>(itemView) {
        /**
         * Created once per holder and shared, so every rebind reuses one click source instead of
         * attaching new listeners.
         */
        private val clickObservable = RxView.clicks(itemView).map { Unit }.share()
        private val subscription = SerialSubscription()

        override fun bind(item: RouteDetailsPresenterNew.RouteStopItem) {
            with(itemView) {

                findViewById<TextView>(R.id.route_stop_text).apply {
                    text = item.stop.name
                    contentDescription = resources.getString(R.string.accessibility_stop_name, item.stop.name)
                }
                findViewById<ImageView>(R.id.route_stop_stripe_top).apply {
                    setBackgroundColor(item.color)
                    visibility = if (item.isFirst) View.INVISIBLE else View.VISIBLE
                }
                findViewById<ImageView>(R.id.route_stop_stripe_bot).apply {
                    setBackgroundColor(item.color)
                    visibility = if (item.isLast) View.INVISIBLE else View.VISIBLE
                }
                // switchMap subscribes to the item's click observable on each tap and drops the
                // previous inner one, and setting the SerialSubscription ends the binding left
                // from the previously bound item.
                subscription.set(clickObservable.switchMap { item.clickObservable() }.subscribe())
            }
        }

        override fun onViewRecycled() {
            // Clearing the subscription keeps a recycled row from driving the old item's clicks.
            subscription.set(Subscriptions.empty())
            super.onViewRecycled()
        }
    }
}
