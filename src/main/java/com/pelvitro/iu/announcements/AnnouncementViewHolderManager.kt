/*
 * Turns AnnouncementItem rows into views: matches claims those items, createViewHolder inflates
 * the row layout, and bind fills the title and HTML body and routes tapped links back to the
 * item's observer.
 */
package com.pelvitro.iu.announcements

import android.text.Html
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.appunite.rx.android.adapter.BaseAdapterItem
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import javax.inject.Inject

class AnnouncementViewHolderManager @Inject constructor() : ViewHolderManager {
    override fun createViewHolder(parent: ViewGroup,
                                  inflater: LayoutInflater): AnnouncementViewHolderManager.ViewHolder {
        return ViewHolder(
                inflater.inflate(R.layout.announcements_item,
                        parent, false))
    }

    override fun matches(baseAdapterItem: BaseAdapterItem): Boolean {
        return baseAdapterItem is AnnouncementItem
    }

    inner class ViewHolder internal constructor(itemView: View) : ViewHolderManager.BaseViewHolder<AnnouncementItem>(itemView) {
        override fun bind(item: AnnouncementItem) {
            itemView.findViewById<TextView>(R.id.announcement_title).text = item.title
            // Windows line breaks become <br /> before HTML parsing, which would otherwise
            // collapse them into whitespace.
            itemView.findViewById<TextView>(R.id.announcement_body).text = Html.fromHtml(
                    item.message.replace("\r\n", "<br />"))

            val bodyText = itemView.findViewById<TextView>(R.id.announcement_body)
            // Linkify runs after the HTML text is set; returning true marks the click handled, so
            // the url goes to the item's observer instead of the default opener.
            BetterLinkMovementMethod.linkify(Linkify.ALL, bodyText).setOnLinkClickListener { _, url ->
                item.clickObservable(url)
                true
            }
        }
    }
}
