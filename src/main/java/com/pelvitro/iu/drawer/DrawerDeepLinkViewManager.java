/*
 * Builds and fills RecyclerView rows for DrawerDeepLinkItem entries. The adapter calls matches to
 * choose this manager for an item and createViewHolder to inflate a row. bind then sets the label
 * text and start icon from the item's model and sends row clicks back through the item's click
 * subject.
 */
package com.pelvitro.iu.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class DrawerDeepLinkViewManager implements ViewHolderManager {

    @Inject
    public DrawerDeepLinkViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem baseAdapterItem) {
        return baseAdapterItem instanceof DrawerDeepLinkItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup viewGroup, @Nonnull LayoutInflater layoutInflater) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout params are built.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_drawer_deep_link, viewGroup, false));
    }

    class ViewHolder extends BaseViewHolder<DrawerDeepLinkItem> {

        @BindView(R.id.drawer_item)
        TextView label;

        public ViewHolder(@Nonnull View itemView) {
            super(itemView);
            // Fills label through the ViewBinding class; this must happen before any bind call
            // reads label.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(@Nonnull final DrawerDeepLinkItem item) {
            label.setText(item.getModel().getLabel());
            // The icon goes in the left slot; the zeros mean no top, right or bottom drawable.
            label.setCompoundDrawablesWithIntrinsicBounds(item.getModel().getIconResId(), 0, 0, 0);
            // The listener is replaced on every bind, so a recycled row always reports the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.clickAction();
                }
            });
        }

    }
}
