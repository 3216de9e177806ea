/*
 * Supplies the list row for adapter items of type SelectSystemPresenter.BusSystemAllHeaderItem:
 * matches picks those items out by type, and createViewHolder inflates a fixed header layout whose
 * holder binds no per-item data.
 */
package com.pelvitro.iu.system;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class BusSystemAllHeaderViewManager implements ViewHolderManager {

	@Nonnull
	private final Context context;
	
	@Inject
	BusSystemAllHeaderViewManager(@Nonnull Context context) {
		this.context = context;
	}

	/**
	 * The choice rests on type alone, so every BusSystemAllHeaderItem gets this same header row.
	 */
	@Override
	public boolean matches(@Nonnull BaseAdapterItem item) {
		return item instanceof SelectSystemPresenter.BusSystemAllHeaderItem;
	}

	@Nonnull
	@Override
	public BaseViewHolder createViewHolder(
			@Nonnull ViewGroup parent,
			@Nonnull LayoutInflater inflater) {
		// Passing parent with attachToRoot false gives the row the parent's layout params but
		// leaves attaching it to the adapter.
		return new Holder(inflater.inflate(R.layout.bus_system_all_header_item, parent, false));
	}

	private class Holder extends BaseViewHolder<SelectSystemPresenter.BusSystemAllHeaderItem> {

		Holder(@Nonnull View itemView) {
			super(itemView);
		}

		/**
		 * Left empty because the row's content comes wholly from the layout.
		 */
		@Override
		public void bind(@Nonnull SelectSystemPresenter.BusSystemAllHeaderItem item) {
		}
	}
}
