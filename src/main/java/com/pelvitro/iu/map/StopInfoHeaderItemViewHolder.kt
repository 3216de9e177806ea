/*
 * Binds HeaderItem rows by showing the stop name and an optional description. It then wires the
 * item's state streams to the alert and like icons and forwards icon clicks to the item. Click
 * streams are built once per view holder, while each bind creates fresh subscriptions held in one
 * SerialSubscription. Setting a new set on that SerialSubscription unsubscribes the previous
 * bind's set. Recycling clears it so that a reused view stops driving or listening to an old item.
 */
package com.pelvitro.iu.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import com.jakewharton.rxbinding.view.RxView
import javax.inject.Inject
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class StopInfoHeaderItemViewHolder @Inject constructor() : ViewHolderManager {

    inner class ViewHolder internal constructor(itemView: View) : ViewHolderManager.BaseViewHolder<HeaderItem>(itemView) {

        /**
         * Shared so every bind reuses a single click listener: the next bind subscribes before the
         * old subscription is released, and separate subscriptions would let the old teardown
         * clear the new listener.
         */
        private val likeClickObservable = RxView.clicks(itemView.findViewById<AppCompatImageView>(R.id.like_stop)).map { Unit }.share()
        private val alertClickObservable = RxView.clicks(itemView.findViewById<ImageView>(R.id.alert_stop)).map { Unit }.share()
        private val subscription = SerialSubscription()

        override fun bind(item: HeaderItem) {
            val stop = item.stop

            // A null description and an empty one are treated alike: both hide the description and
            // its divider.
            val hasDescription = !stop.description.isNullOrEmpty()

            val stopNameView = itemView.findViewById<TextView>(R.id.stop_name)
            val stopName = itemView.context.getString(R.string.stop_info_stop_name_text, stop.name)
            stopNameView.text = stopName

            val stopDescription = itemView.findViewById<TextView>(R.id.stop_description)
            stopDescription.visibility = if (hasDescription) View.VISIBLE else View.GONE
            stopDescription.text = stop.description

            val divider = itemView.findViewById<View>(R.id.stop_description_divider)
            divider.visibility = if (hasDescription) View.VISIBLE else View.GONE

            // HACK for screen readers:
            // re-focus `stop_name` after a short delay so TalkBack reads the new stop name.
            val v = itemView.findViewById<TextView>(R.id.stop_name)
            v.postDelayed(
                    { v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) },
                    600)

            // The four streams are subscribed while building the composite, and only then does set
            // unsubscribe the previous bind's streams; each icon click pushes this item's stop to
            // its subject.
            subscription.set(Subscriptions.from(
                    item.alertsEnabledObservable
                            .subscribe(RxView.visibility(itemView.findViewById<ImageView>(R.id.alert_stop))),
                    item.stopInFavouritesObservable
                            .subscribe(RxView.selected(itemView.findViewById<AppCompatImageView>(R.id.like_stop))),
                    likeClickObservable.switchMap { item.favouriteClickObservable() }.subscribe(),
                    alertClickObservable.switchMap { item.alertClickObservable() }.subscribe()))
        }

        override fun onViewRecycled() {
            // Swapping in an empty subscription releases all bound streams before the base class
            // handles recycling.
            subscription.set(Subscriptions.empty())
            super.onViewRecycled()
        }


    }

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolder {
        val view = inflater.inflate(R.layout.stop_info_header_item, parent, false)
        return ViewHolder(view)
    }

    override fun matches(baseAdapterItem: BaseAdapterItem): Boolean {
        return baseAdapterItem is HeaderItem
    }
}
