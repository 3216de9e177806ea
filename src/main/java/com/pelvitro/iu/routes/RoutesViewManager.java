/*
 * Supplies list rows for route items. It claims only SelectRoutesPresenter.RouteItem and inflates
 * the route row layout. Each holder shows a route's name and color and links its switch and row
 * clicks to the item. Each bind replaces the holder's previous subscriptions and recycling clears
 * them, so a reused row never drives the item it showed before.
 */
package com.pelvitro.iu.routes;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.appunite.rx.functions.Functions1;
import com.pelvitro.iu.R;
import com.pelvitro.iu.helpers.DrawableTintHelper;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class RoutesViewManager implements ViewHolderManager {

    /**
     * Set both by the constructor and by field injection. It must stay non-private because the
     * members injector assigns it directly.
     */
    @Inject
    Resources resources;

    @Inject
    public RoutesViewManager(Resources resources) {
        this.resources = resources;
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        return item instanceof SelectRoutesPresenter.RouteItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        return new Holder(inflater.inflate(R.layout.route_item, parent, false));
    }

    public class Holder extends ViewHolderManager.BaseViewHolder<SelectRoutesPresenter.RouteItem> {

        @Nonnull
        private final TextView text;
        @Nonnull
        private final SwitchCompat status;
        /**
         * Holds the current item's subscriptions. Setting a new one unsubscribes the previous one,
         * which detaches the old item on rebind or recycle.
         */
        @Nonnull
        private final SerialSubscription subscription = new SerialSubscription();
        @Nonnull
        private final View layout;
        @Nonnull
        private final ImageView rect;

        public Holder(@Nonnull View itemView) {
            super(itemView);
            this.text = itemView.findViewById(com.pelvitro.lacrosse.R.id.route_name);
            this.status = itemView.findViewById(R.id.route_switch);
            this.layout = itemView.findViewById(R.id.route_item_layout);
            this.rect = itemView.findViewById(com.pelvitro.lacrosse.R.id.route_rect);
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            subscription.set(Subscriptions.empty());
        }

        @Override
        public void bind(@Nonnull final SelectRoutesPresenter.RouteItem item) {
            text.setText(item.getRoute().name);
            status.setContentDescription(resources.getString(R.string.accessibility_routes_switch, item.getRoute().name));
            // With touch exploration on, the switch is hidden and the row click remains the
            // control for the route.
            AccessibilityManager accessibilityManager = (AccessibilityManager) itemView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            if (accessibilityManager != null) {
                if(accessibilityManager.isTouchExplorationEnabled()) {
                    status.setVisibility(View.GONE);
                }
            }
            text.setTextColor(item.getRoute().makeColor());
            // Tints the row's existing drawable with the same route color used for the text.
            rect.setImageDrawable(DrawableTintHelper.tint(rect.getDrawable(),item.getRoute().makeColor()));
            subscription.set(Subscriptions.from(
                    RxCompoundButton.checkedChanges(status).skip(1).map(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean aBoolean) {
                            return !status.isChecked();
                        }
                    }).subscribe(item.switchClicked())
                    ,
                    RxView.clicks(layout).map(Functions1.toObject()).subscribe(item.itemClicked()),
                    item.getCheckedObservable().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            status.setChecked(aBoolean);

                        }
                    })
            ));
        }
    }
}
