/*
 * Looks up the activity's views under a root view and assigns them to its fields, failing if a
 * required view is missing. It also wires the show-all and show-none buttons to their click
 * methods through a debouncing listener. The two clicked views are kept so that unbind can detach
 * their listeners. unbind also clears every field and can run only once per binding.
 */
package com.pelvitro.iu.routes;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitro.iu.R;

public class SelectRoutesActivity_ViewBinding implements Unbinder {
  private SelectRoutesActivity target;

  /**
   * Holds the show-all view so that unbind can remove its listener.
   */
  private View view2131623965;

  /**
   * Holds the show-none view so that unbind can remove its listener.
   */
  private View view2131623964;

  public SelectRoutesActivity_ViewBinding(SelectRoutesActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoutesActivity_ViewBinding(final SelectRoutesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the string names the
    // field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.routes_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.routes_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.routes_title, "field 'title'", TextView.class);
    target.save = Utils.findRequiredView(source, R.id.routes_save, "field 'save'");
    target.emptyView = Utils.findRequiredView(source, R.id.routes_empty_view, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.show_all, "method 'onShowAllClick'");
    view2131623965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_none, "method 'onShowNoneClick'");
    view2131623964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowNoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectRoutesActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.title = null;
    target.save = null;
    target.emptyView = null;

    view2131623965.setOnClickListener(null);
    view2131623965 = null;
    view2131623964.setOnClickListener(null);
    view2131623964 = null;
  }
}
