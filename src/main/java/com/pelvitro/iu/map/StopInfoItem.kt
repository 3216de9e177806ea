/*
 * Holds one route's name, colour and arrival text for a stop list row, keyed by its Int id.
 */
package com.pelvitro.iu.map

import android.graphics.Color
import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem

data class StopInfoItem(private val id: Int,
                        val routeColor: String,
                        val routeName: String,
                        val routeShortName: String,
                        val times: String) : KotlinBaseAdapterItem<Int> {

    /**
     * Expects routeColor as bare hex digits such as "FF0000"; Color.parseColor throws on anything
     * unparsable.
     */
    fun makeColor(): Int {
        return Color.parseColor("#" + routeColor)
    }

    override fun itemId(): Int {
        return id
    }
}
