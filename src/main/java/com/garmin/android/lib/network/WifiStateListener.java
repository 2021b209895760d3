/*
 * Callbacks that WifiConnectionStatusReceiver sends when the Wi-Fi adapter is enabled or disabled
 * and when a connection is made or lost.
 */
package com.garmin.android.lib.network;

public interface WifiStateListener
{
  void wifiEnabled();
  void wifiDisabled();
  void wifiConnected();
  void wifiDisconnected();
}
