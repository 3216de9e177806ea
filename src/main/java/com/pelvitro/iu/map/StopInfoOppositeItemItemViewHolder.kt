/*
 * Binds list rows for OppositeStopItem entries, sending row taps to the bound item's click
 * observable. Each holder builds one shared click stream once; bind replaces the subscription so
 * only the latest item reacts, and recycling clears it.
 */
package com.pelvitro.iu.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import com.jakewharton.rxbinding.view.RxView
import javax.inject.Inject
import rx.Observable
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class StopInfoOppositeItemItemViewHolder @Inject constructor() : ViewHolderManager {

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolder {
        val view = inflater.inflate(R.layout.stop_info_opposite_stop_item, parent, false)
        return ViewHolder(view)
    }

    override fun matches(baseAdapterItem: BaseAdapterItem): Boolean {
        return baseAdapterItem is OppositeStopItem
    }

    inner class ViewHolder(itemView: View) : ViewHolderManager.BaseViewHolder<OppositeStopItem>(itemView) {

        private val clickObservable: Observable<Unit>
        /**
         * Setting a new subscription unsubscribes the previous one.
         */
        private val subscription = SerialSubscription()

        init {
            this.clickObservable = RxView.clicks(itemView)
                    .map<Unit> { _ -> Unit }
                    .share()
        }

        override fun bind(item: OppositeStopItem) {
            // On each tap, switchMap subscribes to item.itemClickedObservable() and drops any
            // still running from the previous tap.
            subscription.set(clickObservable.switchMap { item.itemClickedObservable() }
                    .subscribe())
        }

        override fun onViewRecycled() {
            // Unsubscribes the current binding before the row is reused.
            subscription.set(Subscriptions.empty())
            super.onViewRecycled()
        }
    }
}
