/*
 * Supplies per-deployment settings as overridable methods with defaults, and turns some of them
 * into a JSON string. A subclass overrides only the values it needs. getJsonConfigString reads
 * each value through these methods, so a subclass's overrides, not the defaults, end up in the
 * JSON.
 */
package com.pelvitro.iu;

import com.pelvitro.iu.model.MenuDeepLinkModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

abstract class BaseWhiteLabelConfig {

  public String abbr() {
    return null;
  }

  public boolean haveChooseSystemOption() {
    return false;
  }

  public boolean alerts() {
    return true;
  }

  public String generalAlerts() {
    return null;
  }

  public String analytics() {
    return null;
  }

  public boolean areBoundariesEnabled() {
    return false;
  }

  /**
   * Each list default builds a new empty list on every call, so a caller that adds to one leaves
   * every other caller's list unchanged.
   */
  public List<String> systemFilters() {
    return new ArrayList<>();
  }

  public List<String> additionalBoundaryAbbrs() {
    return new ArrayList<>();
  }

  public List<MenuDeepLinkModel> menuDeepLinks() {
    return new ArrayList<>();
  }

  public Double lat() {
    return null;
  }

  public Double lon() {
    return null;
  }

  public String name() {
    return null;
  }

  /**
   * These return string resource ids for the drawer section titles, not the text itself.
   */
  public int drawerSectionConfigurationLabel() {
    return R.string.drawer_option_config;
  }

  public int drawerSectionControlsLabel() {
    return R.string.drawer_option_control;
  }

  public int drawerSectionExternalLinksLabel() {
    return R.string.drawer_option_external_link;
  }

  public String getJsonConfigString() {
    return new Gson().toJson(new JsonConfigModel(this));
  }

  /**
   * Snapshot of seven config values for Gson. Gson skips null fields by default, so with every
   * default left in place the JSON is just {"alerts":true}.
   */
  static class JsonConfigModel {
    @SerializedName("abbr")
    final String abbr;

    @SerializedName("alerts")
    final boolean alerts;

    @SerializedName("analytics")
    final String analytics;

    @SerializedName("lat")
    final Double lat;

    @SerializedName("lon")
    final Double lon;

    @SerializedName("name")
    final String name;

    @SerializedName("general_topic")
    final String generalTopic;

    JsonConfigModel(BaseWhiteLabelConfig whiteLabel) {
      this.abbr = whiteLabel.abbr();
      this.alerts = whiteLabel.alerts();
      this.analytics = whiteLabel.analytics();
      this.lat = whiteLabel.lat();
      this.lon = whiteLabel.lon();
      this.name = whiteLabel.name();
      this.generalTopic = whiteLabel.generalAlerts();
    }
  }
}
