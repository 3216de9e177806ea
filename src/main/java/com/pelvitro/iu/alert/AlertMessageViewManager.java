/*
 * Supplies the view holder for MessageItem rows in the alert choose list. matches accepts only
 * MessageItem. createViewHolder inflates the message row layout. The holder's bind fills the row's
 * single text view. The text comes from a fixed string resource, so every message row shows the
 * same wording whatever the item contains.
 */
package com.pelvitro.iu.alert;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class AlertMessageViewManager implements ViewHolderManager {

    @Inject
    AlertMessageViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof MessageItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        // Passing the parent gives the row its layout params. Passing false leaves attaching the
        // row to the list.
        return new Holder(inflater.inflate(R.layout.alert_choose_message_item, parent, false));
    }

    public class Holder extends BaseViewHolder<MessageItem> {
        @Nonnull
        private final TextView text;

        public Holder(@Nonnull View root) {
            super(root);
            text = root.findViewById(R.id.alert_message);
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
        }

        @Override
        public void bind(@Nonnull MessageItem item) {
            // The item is not read; only the row's context is used to look up the string.
            text.setText(itemView.getContext().getString(R.string.alert_choose_message));
        }
    }
}
