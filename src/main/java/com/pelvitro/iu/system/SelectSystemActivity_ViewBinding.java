/*
 * Binds the views of a SelectSystemActivity to its fields and later releases them. The constructor
 * looks up each required view by id under the source view and assigns it to the activity. unbind
 * nulls every bound field and clears the stored target, so a binding can be undone only once.
 */
package com.pelvitro.iu.system;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitro.lacrosse.R;

public class SelectSystemActivity_ViewBinding implements Unbinder {
  private SelectSystemActivity target;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set when this runs.
   */
  public SelectSystemActivity_ViewBinding(SelectSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSystemActivity_ViewBinding(SelectSystemActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or, for the typed variants, if the view has
    // another class. The quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.system_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.pelvitro.iu.R.id.system_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchIcon = Utils.findRequiredView(source, com.pelvitro.iu.R.id.select_system_search_icon, "field 'searchIcon'");
    target.defaultLayout = Utils.findRequiredView(source, com.pelvitro.iu.R.id.select_system_default_layout, "field 'defaultLayout'");
    target.searchText = Utils.findRequiredViewAsType(source, com.pelvitro.iu.R.id.select_system_search_text, "field 'searchText'", AppCompatEditText.class);
    target.cancelSearch = Utils.findRequiredView(source, com.pelvitro.iu.R.id.select_system_search_cancel, "field 'cancelSearch'");
    target.emptyView = Utils.findRequiredView(source, com.pelvitro.iu.R.id.select_system_empty_view, "field 'emptyView'");
    target.emptySystemImage = Utils.findRequiredViewAsType(source, com.pelvitro.iu.R.id.select_system_empty_image, "field 'emptySystemImage'", ImageView.class);
    target.searchLayout = Utils.findRequiredView(source, com.pelvitro.iu.R.id.select_system_search_layout, "field 'searchLayout'");
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any field is nulled, so a second unbind call fails
    // with IllegalStateException instead of clearing fields again.
    SelectSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.searchIcon = null;
    target.defaultLayout = null;
    target.searchText = null;
    target.cancelSearch = null;
    target.emptyView = null;
    target.emptySystemImage = null;
    target.searchLayout = null;
  }
}
