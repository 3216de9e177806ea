package com.pelvitro.iu.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.helpers.VectorHelperKt;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Adapter row manager for MapPresenter.EmptyItem, shown when there is no stop info.
 */
public class EmptyViewManager implements ViewHolderManager {

	@Inject
	EmptyViewManager() {
	}

	@Override
	public boolean matches(@Nonnull BaseAdapterItem item) {
		return item instanceof MapPresenter.EmptyItem;
	}

	@Nonnull
	@Override
	public ViewHolderManager.BaseViewHolder<?> createViewHolder(@Nonnull ViewGroup parent, @Nonnull LayoutInflater inflater) {
		// attachToRoot is false so the adapter adds the row itself.
		return new Holder(inflater.inflate(R.layout.stop_info_empty_item, parent, false));
	}

	public class Holder extends ViewHolderManager.BaseViewHolder<MapPresenter.EmptyItem> {

		@Nonnull
		private final ImageView image;

		public Holder(@Nonnull View itemView) {
			super(itemView);

            // The id comes from the com.pelvitro.lacrosse R class while the layout comes from
            // this package's R; both must refer to the same view in stop_info_empty_item, or image
            // is null and bind throws.
            image = itemView.findViewById(com.pelvitro.lacrosse.R.id.stop_info_empty_view);
		}

		@Override
		public void onViewRecycled() {
			super.onViewRecycled();
		}

		@Override
		public void bind(@Nonnull MapPresenter.EmptyItem item) {
            // Tints the empty-stop drawable with the item's system color on every bind, so
            // recycled rows pick up the current color.
            VectorHelperKt.changeImageColor(itemView.getContext(), image, R.drawable.ic_empty_stop, item.getSystemColor());
		}
	}

}
