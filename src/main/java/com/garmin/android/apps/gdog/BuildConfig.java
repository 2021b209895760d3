package com.garmin.android.apps.gdog;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garmin.android.apps.gdog";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "legacy";
  public static final int VERSION_CODE = 32319928;
  public static final String VERSION_NAME = "4.2.5.181928";
  // Fields from the variant
  public static final boolean BL2_BUILD = false;
  public static final boolean DELTA_SMART_BUILD = false;
  public static final String BUILD_TIME = "2018-06-22 17:58:05";
  public static final String CRASHLYTICS_ID = "YOUR_CRASHLYTICS_ID";
}
