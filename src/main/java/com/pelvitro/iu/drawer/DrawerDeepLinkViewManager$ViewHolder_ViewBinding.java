/*
 * Looks up the ViewHolder's label in the inflated row when constructed, and clears it in unbind,
 * which may run only once.
 */
package com.pelvitro.iu.drawer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitro.iu.R;

public class DrawerDeepLinkViewManager$ViewHolder_ViewBinding implements Unbinder {
  private DrawerDeepLinkViewManager.ViewHolder target;

  public DrawerDeepLinkViewManager$ViewHolder_ViewBinding(DrawerDeepLinkViewManager.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.drawer_item is missing or is not a TextView; the quoted text names the field
    // in that error.
    target.label = Utils.findRequiredViewAsType(source, R.id.drawer_item, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerDeepLinkViewManager.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind ends here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
