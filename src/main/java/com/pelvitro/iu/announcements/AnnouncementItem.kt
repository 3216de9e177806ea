/*
 * Adapter row for an announcement, keyed by its date, that forwards link clicks to an observer.
 */
package com.pelvitro.iu.announcements

import com.pelvitro.iu.universaladapter.KotlinBaseAdapterItem
import rx.Observer

data class AnnouncementItem(val date: Long,
                            val title: String,
                            val message: String,
                            private val linkClickedObserver: Observer<String>) : KotlinBaseAdapterItem<Long> {

    override fun itemId(): Long {
        return date
    }

    /**
     * Pushes the url at once rather than returning an observable.
     */
    fun clickObservable(url: String) = linkClickedObserver.onNext(url)
}
