/*
 * Looks up each view that BusInfoViewManager.Holder needs in the inflated item view, checks its
 * type and stores it in the holder's field. unbind later clears those fields and this binding's
 * link to the holder. The constructor must run before the holder reads any field, and unbind may
 * be called only once.
 */
package com.pelvitro.iu.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitro.iu.R;

public class BusInfoViewManager$Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It is set to null by unbind, which marks this binding as
   * cleared.
   */
  private BusInfoViewManager.Holder target;

  public BusInfoViewManager$Holder_ViewBinding(BusInfoViewManager.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is not found under source or the
    // view is not of the given class. The quoted text names the field in that error.
    target.busInfoBottomSheetRouteRect = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_route_rect, "field 'busInfoBottomSheetRouteRect'", ImageView.class);
    target.busInfoBottomSheetRouteName = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_route_name, "field 'busInfoBottomSheetRouteName'", TextView.class);
    target.busInfoBottomSheetAlert = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_alert, "field 'busInfoBottomSheetAlert'", ImageView.class);
    target.busInfoBottomSheetBusNumber = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_bus_number, "field 'busInfoBottomSheetBusNumber'", TextView.class);
    target.busInfoBottomSheetHeading = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_heading, "field 'busInfoBottomSheetHeading'", TextView.class);
    target.busInfoBottomSheetLoad = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_load, "field 'busInfoBottomSheetLoad'", TextView.class);
    target.busInfoBottomSheetLoadLayout = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_load_layout, "field 'busInfoBottomSheetLoadLayout'", LinearLayout.class);
    target.busInfoBottomSheetAllStops = Utils.findRequiredViewAsType(source, R.id.bus_bottom_sheet_all_bus_stops, "field 'busInfoBottomSheetAllStops'", TextView.class);
  }

  @Override
  public void unbind() {
    BusInfoViewManager.Holder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the holder's references to views of the discarded layout.
    target.busInfoBottomSheetRouteRect = null;
    target.busInfoBottomSheetRouteName = null;
    target.busInfoBottomSheetAlert = null;
    target.busInfoBottomSheetBusNumber = null;
    target.busInfoBottomSheetHeading = null;
    target.busInfoBottomSheetLoad = null;
    target.busInfoBottomSheetLoadLayout = null;
    target.busInfoBottomSheetAllStops = null;
  }
}
