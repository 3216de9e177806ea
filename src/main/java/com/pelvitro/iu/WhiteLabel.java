/*
 * Lazily created single configuration that overrides the base defaults with fixed coordinates, an
 * abbreviation, an analytics id and a display name. Every other setting keeps its base default.
 */
package com.pelvitro.iu;

public class WhiteLabel extends BaseWhiteLabelConfig {
  private static WhiteLabel instance;

  public static WhiteLabel config() {
    if (instance == null) {
      instance = new WhiteLabel();
    }
    return instance;
  }

  @Override public Double lat() {
    return 43.792827d;
  }

  @Override public Double lon() {
    return -91.256674d;
  }

  @Override public String abbr() {
    return "lacrossemtu";
  }

  @Override public String analytics() {
    return "UA-105272272-33";
  }

  @Override public String name() {
    return "Municipal Transit Utility";
  }
}
