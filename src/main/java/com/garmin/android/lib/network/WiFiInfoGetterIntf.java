package com.garmin.android.lib.network;

import android.support.annotation.Keep;

/**
 * This class is meant to get network information about the current WiFi connection
 */
@Keep
public abstract class WiFiInfoGetterIntf
{
  /**
   * @return current SSID of WiFi connection
   */
  public abstract String getCurrentSsid();
}
