package com.garmin.android.apps.gdog;

public final class Manifest
{
  /**
   * Permission constants defined in the AndroidManifest.xml.
   */
  public static final class permission
  {
    /**
     * This must match the permission name declared in AndroidManifest.xml exactly.
     */
    public static final String RECEIVE_BROADCASTS =
        "com.garmin.android.apps.gdog.permission.RECEIVE_BROADCASTS";
  }
}
