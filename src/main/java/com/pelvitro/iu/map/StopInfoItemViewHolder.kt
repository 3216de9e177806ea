package com.pelvitro.iu.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import com.pelvitro.iu.helpers.BuildConfigUtils
import com.pelvitro.iu.helpers.DrawableTintHelper
import javax.inject.Inject

class StopInfoItemViewHolder @Inject constructor() : ViewHolderManager {

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ViewHolder {
        val view = inflater.inflate(R.layout.stop_info_item, parent, false)
        return ViewHolder(view)
    }

    override fun matches(baseAdapterItem: BaseAdapterItem): Boolean {
        return baseAdapterItem is StopInfoItem
    }

    inner class ViewHolder(itemView: View) : ViewHolderManager.BaseViewHolder<StopInfoItem>(itemView) {

        override fun bind(item: StopInfoItem) {
            // The Laguna Beach build shows the full route name; every other build shows the short
            // name.
            itemView.findViewById<TextView>(R.id.route_name).text = if (BuildConfigUtils.isLagunaBeachApp()) item.routeName else item.routeShortName

            // Screen readers always get the full route name, even when the short name is shown.
            itemView.findViewById<TextView>(R.id.route_name).contentDescription = item.routeName
            itemView.findViewById<TextView>(R.id.route_name).setTextColor(item.makeColor())

            itemView.findViewById<TextView>(R.id.route_info).text = item.times
            itemView.findViewById<TextView>(R.id.route_info).contentDescription = generateContentDescriptionForEta(item.times)

            // The rectangle's drawable is tinted in place with the route color on every bind.
            val drawable = itemView.findViewById<ImageView>(R.id.route_rect).drawable
            DrawableTintHelper.tint(drawable, item.makeColor())
        }

        // Turns the displayed ETA text into a spoken description for accessibility.
        private fun generateContentDescriptionForEta(etas: String): String {
            val descriptionPrefix = "Times to arrive: "
            // Example: "5-8 min, 12 min" becomes ["5 to 8", "12"]: removing "min" leaves double
            // spaces and a trailing space, so the text is trimmed and split on runs of spaces.
            val times = etas.replace("min", "")
                    .replace(",", "").trim().split(Regex(" +"))
                    .map { it.replace("-", " to ") }
            // Each entry ends with " minutes, ", so no further separator is joined in.
            return descriptionPrefix + times.joinToString("") { it + " minutes, " }
        }
    }
}
