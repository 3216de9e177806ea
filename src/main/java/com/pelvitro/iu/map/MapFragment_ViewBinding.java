/*
 * Binds nine views from a MapFragment layout into the fragment's fields and clears them again on
 * unbind. The constructor must run after the layout is inflated, and unbind may be called only
 * once per binding.
 */
package com.pelvitro.iu.map;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitro.iu.R;
import com.pelvitro.iu.bottomactivity.InterceptableFrameLayout;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException naming the field if the id is absent from
    // source, so a layout missing any of these ids fails here rather than later.
    target.rootView = Utils.findRequiredView(source, R.id.main_content, "field 'rootView'");
    // The AsType variant also casts to the given class, so the view at this id must be a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.interceptableFrameLayout = Utils.findRequiredViewAsType(source, R.id.interceptable_frame_layout, "field 'interceptableFrameLayout'", InterceptableFrameLayout.class);
    target.dragView = Utils.findRequiredView(source, R.id.drag_view, "field 'dragView'");
    target.trafficOverlayToggle = Utils.findRequiredView(source, R.id.traffic_overlay_toggle, "field 'trafficOverlayToggle'");
    target.noRoutesSelectedView = Utils.findRequiredViewAsType(source, R.id.no_routes_fake_toast, "field 'noRoutesSelectedView'", TextView.class);
    target.centerOnTransit = Utils.findRequiredView(source, R.id.center_on_transit, "field 'centerOnTransit'");
    target.locationNotGrantedPlaceholder = Utils.findRequiredView(source, R.id.location_not_granted_placeholder, "field 'locationNotGrantedPlaceholder'");
    target.myLocationButtonSpace = Utils.findRequiredView(source, R.id.my_location_button_space, "field 'myLocationButtonSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the fragment was holding.
    target.rootView = null;
    target.recyclerView = null;
    target.interceptableFrameLayout = null;
    target.dragView = null;
    target.trafficOverlayToggle = null;
    target.noRoutesSelectedView = null;
    target.centerOnTransit = null;
    target.locationNotGrantedPlaceholder = null;
    target.myLocationButtonSpace = null;
  }
}
