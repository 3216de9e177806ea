/*
 * Gives adapter items an identity based on itemId: matches compares ids, same uses equals, and
 * adapterId hashes the id.
 */
package com.pelvitro.iu.universaladapter

import com.appunite.rx.android.adapter.BaseAdapterItem

interface KotlinBaseAdapterItem<T> :  BaseAdapterItem {
	override fun adapterId(): Long = itemId().hashCode().toLong()

	override fun matches(item: BaseAdapterItem): Boolean = item is KotlinBaseAdapterItem<*> && itemId() == item.itemId()

	override fun same(item: BaseAdapterItem): Boolean = this == item

	fun itemId(): T
}
