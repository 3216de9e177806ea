/*
 * Builds and binds favourite-stop rows for a reactive list adapter. The manager claims only
 * StopItem entries and inflates the row layout. Each ViewHolder routes row and checkbox clicks to
 * the bound item's own observables, and reflects the item's delete mode and checked state. A bind
 * replaces the previous item's subscriptions, and recycling clears them.
 */
package com.pelvitro.iu.favorites

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import com.jakewharton.rxbinding.view.RxView
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class FavouritesStopsViewHolderManager @Inject constructor() : ViewHolderManager {

    inner class ViewHolder(itemView: View) : ViewHolderManager.BaseViewHolder<FavouritesStopsPresenterNew.StopItem>(itemView) {
        /**
         * Calling set unsubscribes whatever was held before, so a rebound holder stops reacting to
         * its previous item.
         */
        private val subscription = SerialSubscription()
        private val clickObservable: Observable<Void>
        private val checkboxClickObservable: Observable<Void>

        init {
            // The click streams are built once per holder and shared, so every bind reuses the
            // same view listeners instead of adding new ones.
            clickObservable = RxView.clicks(itemView).share()
            checkboxClickObservable = RxView.clicks(itemView.findViewById(R.id.stop_delete_check)).share()

        }

        override fun bind(item: FavouritesStopsPresenterNew.StopItem) {
            val row = itemView

            row.findViewById<TextView>(R.id.stop_name).text = item.stop.name
            row.findViewById<TextView>(R.id.stop_routes).text = Html.fromHtml(item.stopRoutes)

            // switchMap starts the item's action on each click, and a newer click drops an action
            // still running from the one before.
            subscription.set(Subscriptions.from(
                    clickObservable.switchMap { _ -> item.clickObservable() }.subscribe(),

                    item.deleteModeObservable.subscribe({ isDeleteMode ->
                        val checkbox = row.findViewById<CheckBox>(R.id.stop_delete_check)
                        // In delete mode the checkbox replaces the dot, and outside it the dot
                        // returns.
                        checkbox.visibility = if (isDeleteMode) View.VISIBLE else View.GONE
                        row.findViewById<ImageView>(R.id.stop_dot).visibility = if (isDeleteMode) View.GONE else View.VISIBLE
                    }),

                    checkboxClickObservable.switchMap { _ -> item.checkboxClickObservable() }.subscribe(),

                    item.itemToDeleteObservable.subscribe(
                            row.findViewById<CheckBox>(R.id.stop_delete_check)::setChecked)))
        }

        override fun onViewRecycled() {
            super.onViewRecycled()

            // Setting an empty subscription unsubscribes all four bindings, so a recycled row no
            // longer tracks its old item.
            subscription.set(Subscriptions.empty())
        }
    }

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolder {
        val rootView = inflater.inflate(R.layout.favourite_stops_item, parent, false)
        return ViewHolder(rootView)
    }

    override fun matches(baseAdapterItem: BaseAdapterItem): Boolean {
        return baseAdapterItem is FavouritesStopsPresenterNew.StopItem
    }
}
