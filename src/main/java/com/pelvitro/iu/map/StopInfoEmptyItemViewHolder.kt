/*
 * Builds and binds rows for EmptyItem. It inflates the empty layout, and on each bind it tints the
 * empty-stop drawable with the item's color. The adapter routes items to this manager through
 * matches.
 */
package com.pelvitro.iu.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import com.pelvitro.iu.helpers.changeImageColor
import javax.inject.Inject

class StopInfoEmptyItemViewHolder @Inject constructor() : ViewHolderManager {

    inner class ViewHolder internal constructor(itemView: View) : ViewHolderManager.BaseViewHolder<EmptyItem>(itemView) {

        override fun bind(item: EmptyItem) {
            val context = itemView.context
            val view = itemView.findViewById<ImageView>(R.id.stop_info_empty_view)
            // Recolors the empty-stop drawable with the item's color on every bind, so a recycled
            // view never keeps an earlier tint.
            changeImageColor(context, view, R.drawable.ic_empty_stop, item.color)
        }
    }

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolder {
        val view = inflater.inflate(R.layout.stop_info_empty_item, parent, false)
        return ViewHolder(view)
    }

    override fun matches(baseAdapterItem: BaseAdapterItem): Boolean {
        // Accepts only EmptyItem and returns false for every other item type.
        return baseAdapterItem is EmptyItem
    }
}
