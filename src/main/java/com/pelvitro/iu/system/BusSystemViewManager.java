/*
 * Renders selectable bus-system rows for SelectSystemPresenter.BusSystemItem entries. Each Holder
 * shows the system name, sends row clicks to the item and shows or hides a pick icon from the
 * item's checked-state stream, keeping both subscriptions in one SerialSubscription. The manager
 * keeps the highest animated position, shared by all its holders, so rows from position 10 on grow
 * and fade in once while scrolling down.
 */
package com.pelvitro.iu.system;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.helpers.AnimationHelper;
import com.pelvitro.iu.storage.UserPreferences;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class BusSystemViewManager implements ViewHolderManager {

	/**
	 * -1 means nothing animated yet, so the first bound position of 10 or more animates.
	 */
	private int mLastPosition = -1;
	@Nonnull
	private UserPreferences userPreferences;

	@Inject
	public BusSystemViewManager(@Nonnull UserPreferences userPreferences) {
		this.userPreferences = userPreferences;
	}

	@Override
	public boolean matches(@Nonnull BaseAdapterItem item) {
		return item instanceof SelectSystemPresenter.BusSystemItem;
	}

	@Nonnull
	@Override
	public BaseViewHolder createViewHolder(
			@Nonnull ViewGroup parent,
			@Nonnull LayoutInflater inflater) {
		return new Holder(inflater.inflate(R.layout.bus_system_item, parent, false));
	}

	public class Holder extends BaseViewHolder<SelectSystemPresenter.BusSystemItem> {

		@Nonnull
		private final TextView text;
		@Nonnull
		private final View layout;
		@Nonnull
		private final View picked;
		@Nonnull
		private final SerialSubscription subscription = new SerialSubscription();

		public Holder(@Nonnull View itemView) {
			super(itemView);
			this.layout = itemView;
			this.text = itemView
					.findViewById(R.id.bus_system_element_title);
			this.picked = itemView
					.findViewById(R.id.bus_system_pick_icon);
		}

		@Override
		public void onViewRecycled() {
			super.onViewRecycled();
			// Unsubscribes the old click and checked-state subscriptions so a row waiting for
			// reuse no longer reacts to its previous item.
			subscription.set(Subscriptions.empty());
		}

		@Override
		public void bind(@Nonnull SelectSystemPresenter.BusSystemItem item) {
			text.setText(item.getBusSystem().name);
			// Setting the SerialSubscription unsubscribes what the previous bind subscribed, so a
			// reused row never drives two items at once.
			subscription.set(Subscriptions.from(
					RxView.clicks(layout)
							.subscribe(item.itemClicked()),
					item.getCheckedState().subscribe(
							new Action1<Boolean>() {
								@Override
								public void call(Boolean checked) {
									picked.setVisibility(checked ? View.VISIBLE
											: View.GONE);
								}
							})));
			final int position = getAdapterPosition();
			// Positions 0 to 9 skip both animating and clearing, and leave mLastPosition
			// unchanged.
			if (position < 10) {
				return;
			}

			// Animate only items shown for the first time while scrolling down
			if (position > mLastPosition) {
				AnimatorSet animSetXY = new AnimatorSet();

				ObjectAnimator y = ObjectAnimator.ofFloat(itemView, "scaleY",
						0.5f, 1f);
				ObjectAnimator x = ObjectAnimator.ofFloat(itemView, "scaleX",
						0.5f, 1f);
				ObjectAnimator alpha = ObjectAnimator.ofFloat(itemView, "alpha",
						0.3f, 1f);
				// Scale grows from half size and alpha from 0.3 to full, all together over 115 ms.
				animSetXY.playTogether(x, y, alpha);
				animSetXY.setDuration(115).start();
				mLastPosition = position;
			}
			else {
				AnimationHelper.clear(itemView);
			}

		}
	}
}
