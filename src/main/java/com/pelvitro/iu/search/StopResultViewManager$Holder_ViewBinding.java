/*
 * Fills and releases the stop name view of a stop result holder.
 */
package com.pelvitro.iu.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitro.lacrosse.R;

public class StopResultViewManager$Holder_ViewBinding implements Unbinder {
  private StopResultViewManager.Holder target;

  public StopResultViewManager$Holder_ViewBinding(StopResultViewManager.Holder target, View source) {
    this.target = target;

    // Throws if the inflated row has no TextView with this id.
    target.stopName = Utils.findRequiredViewAsType(source, R.id.stop_name, "field 'stopName'", TextView.class);
  }

  @Override
  public void unbind() {
    StopResultViewManager.Holder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stopName = null;
  }
}
