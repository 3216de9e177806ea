/*
 * Binds AlertsPresenter.AlertItem rows to an inflated list row that shows the stop name, the route
 * name in the route colour, the alert time range and the next-bus time. Each bind replaces the
 * row's earlier subscriptions with new ones, and recycling drops them. In delete mode the row
 * shows a checkbox and sends its ticks back to the item.
 */
package com.pelvitro.iu.alerts;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.model.Route;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class AlertsViewManager implements ViewHolderManager {

    @Inject
    public AlertsViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem item) {
        // Claims only rows of type AlertsPresenter.AlertItem.
        return item instanceof AlertsPresenter.AlertItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        // Inflates with attachToRoot false, so the adapter adds the view to the parent itself.
        return new Holder(inflater.inflate(R.layout.alerts_stops_item, parent, false));
    }

    public class Holder extends BaseViewHolder<AlertsPresenter.AlertItem> {

        @Nonnull
        private final SerialSubscription subscription = new SerialSubscription();
        @Nonnull
        private final View layout;
        @Nonnull
        private final TextView nameText;
        @Nonnull
        private final TextView routesText;
        @Nonnull
        private final TextView alertTimeText;
        @Nonnull
        private final TextView nextBusText;
        @Nonnull
        private final CheckBox checkBox;
        @Nonnull
        private final View dotView;

        public Holder(@Nonnull View itemView) {
            super(itemView);
            layout = itemView;
            nameText = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_name);
            routesText = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_routes);
            alertTimeText = itemView.findViewById(R.id.stop_alert_time);
            nextBusText = itemView.findViewById(R.id.stop_next_bus_time);
            checkBox = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_delete_check);
            dotView = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_dot);
        }


        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            subscription.set(Subscriptions.empty());
        }

        @Override
        public void bind(@Nonnull final AlertsPresenter.AlertItem alertItem) {
            this.nameText.setText(alertItem.getStop().name);
            final Route route = alertItem.getRoute();
            // Builds an HTML font tag with the route colour as a hex value, so the route name is
            // drawn in that colour.
            this.routesText.setText(Html.fromHtml("<font color=\"#" + route.color + "\">" + route.name + "</font>"));
            this.alertTimeText.setText(alertItem.getAlertTime());
            subscription.set(Subscriptions.from(
                    alertItem.getNextBusObservable().subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer time) {
                            nextBusText.setText(itemView.getResources().getString(R.string.alerts_next_bus_text,time));
                        }
                    }),
                    RxView.clicks(layout).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // A tap on the row toggles the box only when it is visible, that is,
                            // in delete mode, and then reports the new state.
                            if(checkBox.getVisibility()==View.VISIBLE) {
                                checkBox.setChecked(!checkBox.isChecked());
                                alertItem.getCheckboxClickObserver().onNext(checkBox.isChecked());
                            }
                        }
                    }),
                    alertItem.getDeleteModeObservable().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isDeleteMode) {
                            // Delete mode shows the checkbox, makes the whole row clickable and
                            // hides the dot; leaving it does the reverse.
                            checkBox.setVisibility(isDeleteMode? View.VISIBLE : View.GONE);
                            layout.setClickable(isDeleteMode);
                            dotView.setVisibility(isDeleteMode ? View.GONE : View.VISIBLE);
                        }
                    }),
                    RxView.clicks(checkBox).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Sends the state the checkbox has after the click, which adds or
                            // removes this alert in the selection.
                            alertItem.getCheckboxClickObserver().onNext(checkBox.isChecked());
                        }
                    }),
                    alertItem.isItemChecked().subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isChecked) {
                            // Keeps the box in step with the presenter's selection, including
                            // clears made elsewhere.
                            checkBox.setChecked(isChecked);
                        }
                    })
            ));
        }
    }
}
