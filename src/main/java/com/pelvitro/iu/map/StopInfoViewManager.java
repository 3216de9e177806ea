/*
 * Renders one route row in the stop info list for MapPresenter.StopInfoItem items: the route name,
 * the arrival times and a coloured marker. The visible name depends on
 * BuildConfigUtils.isLagunaBeachApp(), while the content description always uses the full route
 * name. The times text gets a spoken-style description built by parsing the same string that is
 * displayed.
 */
package com.pelvitro.iu.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.android.adapter.ViewHolderManager;
import com.pelvitro.iu.R;
import com.pelvitro.iu.helpers.BuildConfigUtils;
import com.pelvitro.iu.helpers.DrawableTintHelper;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.inject.Inject;

public class StopInfoViewManager implements ViewHolderManager {
    @Inject
    StopInfoViewManager() {
    }

    @Override
    public boolean matches(@Nonnull BaseAdapterItem baseAdapterItem) {
        return baseAdapterItem instanceof MapPresenter.StopInfoItem;
    }

    @Nonnull
    @Override
    public BaseViewHolder createViewHolder(@Nonnull ViewGroup parent,
                                           @Nonnull LayoutInflater inflater) {
        return new Holder(inflater.inflate(R.layout.stop_info_item, parent, false));
    }

    public class Holder extends ViewHolderManager.BaseViewHolder<MapPresenter.StopInfoItem> {

        @Nonnull
        private final TextView routeName;
        @Nonnull
        private final TextView routeInfo;
        @Nonnull
        private final ImageView rect;

        public Holder(@Nonnull View itemView) {
            super(itemView);
            routeName = itemView.findViewById(com.pelvitro.lacrosse.R.id.route_name);
            routeInfo = itemView.findViewById(com.pelvitro.lacrosse.R.id.route_info);
            rect = itemView.findViewById(com.pelvitro.lacrosse.R.id.route_rect);
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
        }

        @Override
        public void bind(@Nonnull final MapPresenter.StopInfoItem item) {
            // Shows the full route name when isLagunaBeachApp() is true and the short name
            // otherwise.
            routeName.setText(BuildConfigUtils.isLagunaBeachApp() ? item.getRouteName() :
                    item.getRouteShortName());
            routeName.setContentDescription(item.getRouteName());
            routeInfo.setText(item.getTimes());
            routeInfo.setContentDescription(generateContentDescriptionForEta(item.getTimes()));
            routeName.setTextColor(item.makeColor());
            // Tints the rect's current drawable with the item's colour; makeColor() is called once
            // for the text and again here.
            rect.setImageDrawable(
                    DrawableTintHelper.tint(rect.getDrawable(), item.makeColor()));
        }

        /**
         * Turns the times text into a spoken form. For "5-10 min, 15 min", removing "min" and
         * commas leaves "5-10  15 ", and splitting on runs of spaces gives ["5-10", "15"] because
         * split drops trailing empty pieces. Dashes then become " to ", giving "Times to arrive: 5
         * to 10 minutes, 15 minutes, ". A leading space in the input would produce an empty first
         * piece.
         */
        private String generateContentDescriptionForEta(String eta) {
            final String[] removeMinString =
                    eta.replace("min", "")
                            .replace(",", "") // remove commas
                            .split(" +"); // split this string by runs of spaces
            ArrayList<String> etaArray = new ArrayList<>();
            for (String aRemoveMinString : removeMinString) {
                etaArray.add(aRemoveMinString.replace("-", " to "));
            }
            StringBuilder contentDescBuilder = new StringBuilder("Times to arrive: ");
            for (String time : etaArray) {
                contentDescBuilder.append(time).append(" minutes, ");
            }
            return contentDescBuilder.toString();
        }
    }
}
