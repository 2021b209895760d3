/*
 * Supplies the name of the current Wi-Fi network from the system WifiManager, using the Context
 * given at construction.
 */
package com.garmin.android.lib.network;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WiFiInfoGetter extends WiFiInfoGetterIntf
{

  private Context mContext;

  public WiFiInfoGetter(Context aContext)
  {
    mContext = aContext;
  }

  /**
   * Returns null when the Wi-Fi service is unavailable, when there is no connection info, or when
   * association has not reached the COMPLETED supplicant state, so a network that is still
   * authenticating reports no SSID.
   */
  @Override
  public String getCurrentSsid()
  {
    WifiManager theWiFiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    if (theWiFiManager != null)
    {
      WifiInfo theWifiInfo = theWiFiManager.getConnectionInfo();
      if (theWifiInfo != null && theWifiInfo.getSupplicantState() == SupplicantState.COMPLETED)
      {
        return theWifiInfo.getSSID();
      }
    }
    return null;
  }
}
