/*
 * Renders the header row of a stop info list and claims adapter items of type
 * MapPresenter.HeaderItem. Each bind fills in the stop's name and optional description, then joins
 * four streams into one SerialSubscription. Like-button clicks are mapped to the stop,
 * alert-button clicks are pushed to the item's alert observer, the liked-stops list from
 * UserPreferences drives the like button's selected state, and the bus system's alerts flag drives
 * the alert button's visibility. Rebinding replaces the previous subscriptions and recycling
 * clears them, so a reused holder drops the streams of its previous stop.
 */
package com.pelvitro.iu.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Stop;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.common.base.Strings;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class StopInfoHeaderViewManager implements ViewHolderManager {
    @Nonnull
    private final UserPreferences userPreferences;

    @Inject
    StopInfoHeaderViewManager(@Nonnull UserPreferences userPreferences) {
        this.userPreferences = userPreferences;
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem baseAdapterItem) {
        return baseAdapterItem instanceof MapPresenter.HeaderItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
        // attachToRoot is false so that the adapter, not the inflater, adds the row to the parent.
        return new Holder(inflater.inflate(R.layout.stop_info_header_item, parent, false));
    }

    public class Holder extends ViewHolderManager.BaseViewHolder<MapPresenter.HeaderItem> {

        @Nonnull
        private final View likeView;
        @Nonnull
        private final View alertView;
        @Nonnull
        private final TextView nameText;
        @Nonnull
        private final TextView descriptionTv;
        @Nonnull
        private final View descriptionDivider;
        @Nonnull
        private final Observable<Void> likeClickObservable;
        @Nonnull
        private final Observable<Void> alertClickObservable;
        /**
         * Holds the current bind's subscriptions as one unit; setting a new value unsubscribes the
         * one it replaces.
         */
        @Nonnull
        private final SerialSubscription subscription = new SerialSubscription();

        public Holder(@Nonnull View itemView) {
            super(itemView);
            likeView = itemView.findViewById(com.pelvitro.lacrosse.R.id.like_stop);
            alertView = itemView.findViewById(com.pelvitro.lacrosse.R.id.alert_stop);
            nameText = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_name);
            descriptionTv = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_description);
            descriptionDivider = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_description_divider);

            // share() lets a single click listener on the view feed every subscriber; the click
            // Observable is built once per holder and reused across binds.
            likeClickObservable = RxView.clicks(likeView)
                    .share();

            alertClickObservable = RxView.clicks(alertView)
                    .share();
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            // Setting an empty subscription unsubscribes the last bind's streams, including the
            // preference streams that would otherwise keep updating this recycled view.
            subscription.set(Subscriptions.empty());
        }

        @Override
        public void bind(@Nonnull final MapPresenter.HeaderItem item) {
            // The stop name fills the placeholder of a localized format string from resources.
            nameText.setText(String.format(itemView.getResources().getString(R.string.stop_info_stop_name_text), item.getStop().name));
            descriptionTv.setText(item.getStop().description);
            // A null or empty description hides both the description text and its divider with
            // GONE; any other value shows both.
            final boolean hasDescription = !Strings.isNullOrEmpty(item.getStop().description);
            descriptionTv.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
            descriptionDivider.setVisibility(hasDescription ? View.VISIBLE : View.GONE);

            // After a 600 ms delay, a focus accessibility event is sent for the name view.
            nameText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nameText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, 600);

            // All four streams go into one composite, so the next set() or the recycle call
            // unsubscribes them together.
            subscription.set(Subscriptions.from(
                    likeClickObservable.map(new Func1<Void, Stop>() {
                        @Override
                        public Stop call(final Void aVoid) {
                            return item.getStop();
                        }
                    })
                            .subscribe(item.likeClickObserver()),
                    alertClickObservable.subscribe(new Action1<Void>() {
                        @Override
                        public void call(final Void aVoid) {
                            item.alertClickObserver().onNext(item.getStop());
                        }
                    }),
                    userPreferences.getLikedStopsObservable()
                            .map(new Func1<List<Stop>, Boolean>() {
                                @Override
                                public Boolean call(final List<Stop> stops) {
                                    // Relies on Stop equality: the like button shows as selected
                                    // when the liked list contains a stop equal to this item's
                                    // stop.
                                    return stops.contains(item.getStop());
                                }
                            })
                            .subscribe(RxView.selected(likeView)),
                    userPreferences.getSystemObservable()
                            .map(new Func1<BusSystem, Boolean>() {
                                @Override
                                public Boolean call(final BusSystem busSystem) {
                                    // A true alerts flag makes the alert view visible;
                                    // RxView.visibility hides it with GONE when the flag is false.
                                    return busSystem.alerts;
                                }
                            })
                            .subscribe(RxView.visibility(alertView))
            ));
        }
    }
}
