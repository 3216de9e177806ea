/*
 * Renders the bus info item shown in the map bottom sheet. matches accepts only
 * MapPresenterForBus.BusInfoItem entries, createViewHolder inflates bus_info_item, and the inner
 * Holder fills the views from the item's Bus and connects clicks and alert visibility through
 * RxJava subscriptions. Holder writes the bound bus into the manager's selectedBus field, which
 * every holder from the same manager shares, and the all-stops click reads it when the click
 * happens. Subscriptions made by one bind last until the next bind or onViewRecycled.
 */
package com.pelvitro.iu.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.model.Bus;
import com.jakewharton.rxbinding.view.RxView;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BusInfoViewManager implements ViewHolderManager {

	/**
	 * Written by every Holder.bind and read by the all-stops click mapping. Because it belongs to
	 * the manager and not to a holder, the most recent bind on any holder decides its value.
	 */
	private Bus selectedBus;

	@Inject
	BusInfoViewManager() {
	}

	@Override
	public boolean matches(@Nonnull BaseAdapterItem item) {
		return item instanceof MapPresenterForBus.BusInfoItem;
	}

	@Nonnull
	@Override
	public ViewHolderManager.BaseViewHolder<?> createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
		// attachToRoot is false, so the view is only inflated with the parent's layout params and
		// the adapter attaches it later.
		return new Holder(inflater.inflate(R.layout.bus_info_item, parent, false));
	}

	public class Holder extends ViewHolderManager.BaseViewHolder<MapPresenterForBus.BusInfoItem> {

		/**
		 * Null until the first bind; after that it holds the three subscriptions from the most
		 * recent bind.
		 */
		private CompositeSubscription compositeSubscription;

		@BindView(R.id.bus_bottom_sheet_route_rect)
		ImageView busInfoBottomSheetRouteRect;

		@BindView(R.id.bus_bottom_sheet_route_name)
		TextView busInfoBottomSheetRouteName;

		@BindView(R.id.bus_bottom_sheet_alert)
        ImageView busInfoBottomSheetAlert;

		@BindView(R.id.bus_bottom_sheet_bus_number)
		TextView busInfoBottomSheetBusNumber;

		@BindView(R.id.bus_bottom_sheet_heading)
		TextView busInfoBottomSheetHeading;

		@BindView(R.id.bus_bottom_sheet_load)
		TextView busInfoBottomSheetLoad;

		@BindView(R.id.bus_bottom_sheet_load_layout)
		LinearLayout busInfoBottomSheetLoadLayout;

		@BindView(R.id.bus_bottom_sheet_all_bus_stops)
		TextView busInfoBottomSheetAllStops;

		public Holder(@Nonnull View itemView) {
			super(itemView);
			// Fills every @BindView field through BusInfoViewManager$Holder_ViewBinding, and
			// throws if the layout lacks one of the ids.
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void onViewRecycled() {
			super.onViewRecycled();

			// The null check is needed because a holder can be recycled before it was ever bound.
			if (compositeSubscription != null) {
				compositeSubscription.unsubscribe();
			}
		}

		@Override
		public void bind(@Nonnull MapPresenterForBus.BusInfoItem item) {
			selectedBus = item.getBus();
			busInfoBottomSheetRouteName.setTextColor(selectedBus.color);
			busInfoBottomSheetRouteName.setText(selectedBus.getRouteName());
			busInfoBottomSheetBusNumber.setText(selectedBus.name);
			busInfoBottomSheetHeading.setText(MapFragmentHelper.getDirectionForDisplay(selectedBus));
			// Load and capacity both zero is read as having no load data, so the whole load row is
			// hidden. For example, load 0 with capacity 40 still shows the row.
			if (selectedBus.load == 0 && selectedBus.capacity == 0) {
				busInfoBottomSheetLoadLayout.setVisibility(View.GONE);
			}
			else {
				busInfoBottomSheetLoadLayout.setVisibility(View.VISIBLE);
				busInfoBottomSheetLoad.setText(MapFragmentHelper.getLoadForDisplay(selectedBus));
			}
			busInfoBottomSheetRouteRect.setBackgroundColor(selectedBus.color);

			// Subscriptions are created on every bind; the previous set is released first.
			if (compositeSubscription != null) {
				compositeSubscription.unsubscribe();
			}
			// The three subscriptions are: alert-icon clicks go to alertClickedObserver, all-stops
			// clicks are turned into a Bus for bottomSheetAllStopClickedObserver, and the alerts
			// observable drives the alert icon's visibility.
			compositeSubscription = new CompositeSubscription(
					RxView.clicks(busInfoBottomSheetAlert).subscribe(item.alertClickedObserver()),
					RxView.clicks(busInfoBottomSheetAllStops).switchMap(new Func1<Void, Observable<Bus>>() {
						@Override
						public Observable<Bus> call(Void o) {
							// Reads selectedBus when the click arrives, not when bind ran. just
							// emits once and completes, so switchMap has nothing left to cancel on
							// the next click.
							return Observable.just(selectedBus);
						}
					}).subscribe(item.bottomSheetAllStopClickedObserver()),

					item.getAlertsObservable().subscribe(RxView.visibility(busInfoBottomSheetAlert))
			);
		}
	}
}
