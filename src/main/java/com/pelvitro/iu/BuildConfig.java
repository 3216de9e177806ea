package com.pelvitro.iu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvitro.lacrosse";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "laCrosseProd";
  public static final int VERSION_CODE = 2303559;
  public static final String VERSION_NAME = "6.3.2";
  // Fields from product flavor: laCrosseProd
  public static final String FLAVOR_sdkVersion = "prod";
  public static final String FLAVOR_apiVersion = "laCrosse";
  // Fields from build type: release
  public static final boolean RELEASE = true;
}
