/*
 * Watches system Wi-Fi broadcasts and passes them on to registered WifiStateListener observers.
 * register and unregister attach a receiver for adapter enabled and disabled changes. startPolling
 * and stopPolling attach a second receiver for connection changes. register must come first
 * because it stores the Context the other methods use. Each notify method walks the inherited
 * observer list while holding its lock.
 */
package com.garmin.android.lib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Observable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import com.garmin.android.lib.base.system.Logger;

public class WifiConnectionStatusReceiver extends Observable<WifiStateListener>
{
  public static final String TAG = "WifiConnectionStatusReceiver";
  private Context mContext;
  /**
   * Records whether a connected broadcast was seen since the last disconnect notice, and
   * suppresses disconnect notices that no connection preceded.
   */
  private boolean isConnected = false;

  public void restoreState(Bundle aSaveInstance)
  {

  }

  public void saveState(Bundle aOutState)
  {

  }

  private BroadcastReceiver mConnectionReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context aContext, Intent aIntent)
    {
      if (aIntent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
      {
        Bundle extras = aIntent.getExtras();
        if (extras != null)
        {
          int wifiState = extras.getInt(WifiManager.EXTRA_WIFI_STATE);
          // Only the disabled and enabled states notify; all other states, including the
          // transitional ones, are ignored.
          if (wifiState == WifiManager.WIFI_STATE_DISABLED)
          {
            Logger.v(TAG, "Wifi Disabled");
            notifiyWifiDisabled();
          }
          else if (wifiState == WifiManager.WIFI_STATE_ENABLED)
          {
            Logger.v(TAG, "Wifi Enabled");
            // this is the wifi enabled/disabled state, not an actual wifi connection change
            notifyWifiEnabled();
          }
        }
      }
    }
  };

  private BroadcastReceiver mNetworkStateChangedReceiver = new BroadcastReceiver()
  {

    @Override
    public void onReceive(Context aContext, Intent aIntent)
    {
      String action = aIntent.getAction();
      if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
      {
        NetworkInfo info = aIntent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (null != info)
        {
          // Every CONNECTED broadcast notifies, even when already connected, while other states
          // notify only on the first change away from connected. For example, CONNECTED,
          // CONNECTED, DISCONNECTED, DISCONNECTED gives two connected notices and one disconnected
          // notice.
          if (info.getState() == NetworkInfo.State.CONNECTED)
          {
            WifiInfo wifiInfo = aIntent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            Logger.d(TAG, "connected to " + (wifiInfo != null ? wifiInfo.getSSID() : "unknown"));
            isConnected = true;
            notifyWifiConnected();
          }
          else
          {
            if (isConnected)
            {
              isConnected = false;
              notifyWifiDisconnected();
            }
          }
        }
      }
    }
  };

  /**
   * Needs mContext from register. Context.unregisterReceiver throws IllegalArgumentException for a
   * receiver that is not registered, so stopPolling must follow startPolling and unregister must
   * follow register.
   */
  public void startPolling()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    mContext.registerReceiver(mNetworkStateChangedReceiver, filter);
  }

  public void stopPolling()
  {
    mContext.unregisterReceiver(mNetworkStateChangedReceiver);
  }

  public void register(Context aContext)
  {
    mContext = aContext;
    IntentFilter intent = new IntentFilter();
    intent.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    mContext.registerReceiver(mConnectionReceiver, intent);
  }

  public void unregister()
  {
    mContext.unregisterReceiver(mConnectionReceiver);
  }

  /**
   * Uses the passed Context, not mContext. Returns false without scanning when Wi-Fi is off, and
   * otherwise returns the result of startScan.
   */
  public boolean performScan(Context aContext)
  {
    WifiManager wifiManager = (WifiManager) aContext.getSystemService(Context.WIFI_SERVICE);
    boolean returnValue = false;
    if (wifiManager.isWifiEnabled())
    {
      returnValue = wifiManager.startScan();
    }
    return returnValue;
  }

  public void disconnectCurrentWifiNetwork()
  {
    ConnectivityManager theConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    disconnectCurrentWifiNetworkImpl(theConnectivityManager);
  }

  /**
   * Only clears the process-wide default network binding, and only on API 21 and later; it does
   * not disconnect the radio. Listeners are told about a disconnect unconditionally, even if no
   * connection was seen.
   */
  private void disconnectCurrentWifiNetworkImpl(ConnectivityManager aConnectivityManager)
  {
    // Clear the process default network
    if (Build.VERSION.SDK_INT >= 21) {
      ConnectivityManager.setProcessDefaultNetwork(null);
    }
    notifyWifiDisconnected();
    isConnected = false;
  }

  protected void notifyWifiConnected()
  {
    Logger.v(TAG, "notifyWiFiConnected");
    synchronized (mObservers)
    {
      // Iterating from the end lets a listener unregister itself during its callback without
      // skipping others, because the lock is reentrant on the same thread.
      for (int i = mObservers.size() - 1; i >= 0; i--)
      {
        WifiStateListener observer = mObservers.get(i);
        observer.wifiConnected();
      }
    }
  }

  protected void notifyWifiDisconnected()
  {
    Logger.v(TAG, "notifyWiFiDisconnected");
    synchronized (mObservers)
    {
      for (int i = mObservers.size() - 1; i >= 0; i--)
      {
        WifiStateListener observer = mObservers.get(i);
        observer.wifiDisconnected();
      }
    }
  }

  protected void notifyWifiEnabled()
  {
    synchronized (mObservers)
    {
      for (int i = mObservers.size() - 1; i >= 0; i--)
      {
        WifiStateListener observer = mObservers.get(i);
        observer.wifiEnabled();
      }
    }
  }

  protected void notifiyWifiDisabled()
  {
    synchronized (mObservers)
    {
      for (int i = mObservers.size() - 1; i >= 0; i--)
      {
        WifiStateListener observer = mObservers.get(i);
        observer.wifiDisabled();
      }
    }
  }
}
