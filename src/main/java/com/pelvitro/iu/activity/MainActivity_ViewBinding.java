/*
 * Looks up the main screen's toolbar, navigation drawer, drawer labels and entries, logo views and
 * deep-link list by resource ID, stores each in a MainActivity field, and clears them all again on
 * unbind. All binding happens in the constructor, so the activity's layout must already be set
 * when it runs. Unbind may be called only once per binding, and after it the target's view fields
 * are null.
 */
package com.pelvitro.iu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitro.iu.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Binds against the activity window's decor view, so every ID looked up must exist somewhere in
   * the window's whole view tree.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source is the root searched for each ID; passing a narrower view limits every lookup to that
   * subtree.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if the ID is absent or, for
    // the typed form, if the view is of another class. A layout missing any one of these views
    // therefore stops binding at that line and leaves the later fields unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.drawerSectionControlsLabel = Utils.findRequiredViewAsType(source, R.id.drawer_section_controls, "field 'drawerSectionControlsLabel'", TextView.class);
    target.drawerSectionConfigurationLabel = Utils.findRequiredViewAsType(source, R.id.drawer_section_configuration, "field 'drawerSectionConfigurationLabel'", TextView.class);
    target.drawerSectionExternalLinksLabel = Utils.findRequiredViewAsType(source, R.id.drawer_section_external_links, "field 'drawerSectionExternalLinksLabel'", TextView.class);
    target.drawerAnnouncements = Utils.findRequiredViewAsType(source, R.id.drawer_announcements, "field 'drawerAnnouncements'", TextView.class);
    target.drawerRoutes = Utils.findRequiredViewAsType(source, R.id.drawer_routes, "field 'drawerRoutes'", TextView.class);
    target.drawerFavourites = Utils.findRequiredViewAsType(source, R.id.drawer_favourites, "field 'drawerFavourites'", TextView.class);
    target.drawerAlerts = Utils.findRequiredViewAsType(source, R.id.drawer_alerts, "field 'drawerAlerts'", TextView.class);
    target.drawerSystem = Utils.findRequiredViewAsType(source, R.id.drawer_system, "field 'drawerSystem'", TextView.class);
    target.drawerFeedback = Utils.findRequiredViewAsType(source, R.id.drawer_feedback, "field 'drawerFeedback'", TextView.class);
    target.drawerGoogleMaps = Utils.findRequiredViewAsType(source, R.id.drawer_google_maps, "field 'drawerGoogleMaps'", TextView.class);
    target.drawerTicketing = Utils.findRequiredViewAsType(source, R.id.drawer_tickets, "field 'drawerTicketing'", LinearLayout.class);
    target.drawerPlanATrip = Utils.findRequiredViewAsType(source, R.id.drawer_plan_trip, "field 'drawerPlanATrip'", TextView.class);
    target.drawerVersionName = Utils.findRequiredViewAsType(source, R.id.drawer_version_name, "field 'drawerVersionName'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.main_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.drawer_logo, "field 'logo'", ImageView.class);
    target.logoBig = Utils.findRequiredViewAsType(source, R.id.drawer_logo_big, "field 'logoBig'", ImageView.class);
    // The untyped lookup keeps the result as a plain View, so the layout may use any view class
    // here; the same holds for logoTextLayout below.
    target.logoLayout = Utils.findRequiredView(source, R.id.drawer_logo_layout, "field 'logoLayout'");
    target.logoText = Utils.findRequiredViewAsType(source, R.id.drawer_logo_text, "field 'logoText'", TextView.class);
    target.logoTextLayout = Utils.findRequiredView(source, R.id.drawer_logo_text_layout, "field 'logoTextLayout'");
    target.drawerWhiteFilter = Utils.findRequiredViewAsType(source, R.id.drawer_white_filter, "field 'drawerWhiteFilter'", ImageView.class);
    target.drawerWebsitesLayout = Utils.findRequiredViewAsType(source, R.id.drawer_websites_layout, "field 'drawerWebsitesLayout'", LinearLayout.class);
    target.drawerDeepLinks = Utils.findRequiredViewAsType(source, R.id.drawer_deep_links_list, "field 'drawerDeepLinks'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before any view fields are nulled,
    // so a second call finds null and throws instead of clearing again.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so code that reads these
    // fields after unbind sees null.
    target.toolbar = null;
    target.drawer = null;
    target.drawerSectionControlsLabel = null;
    target.drawerSectionConfigurationLabel = null;
    target.drawerSectionExternalLinksLabel = null;
    target.drawerAnnouncements = null;
    target.drawerRoutes = null;
    target.drawerFavourites = null;
    target.drawerAlerts = null;
    target.drawerSystem = null;
    target.drawerFeedback = null;
    target.drawerGoogleMaps = null;
    target.drawerTicketing = null;
    target.drawerPlanATrip = null;
    target.drawerVersionName = null;
    target.toolbarTitle = null;
    target.logo = null;
    target.logoBig = null;
    target.logoLayout = null;
    target.logoText = null;
    target.logoTextLayout = null;
    target.drawerWhiteFilter = null;
    target.drawerWebsitesLayout = null;
    target.drawerDeepLinks = null;
  }
}
