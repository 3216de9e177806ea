/*
 * A single shared adapter item whose id is always -1L.
 */
package com.pelvitro.iu.alert

import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem

object MessageItem : KotlinBaseAdapterItem<Long> {

    override fun itemId() = -1L
}
