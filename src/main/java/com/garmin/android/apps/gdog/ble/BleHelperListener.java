/*
 * Callbacks that a BleHelper's owner implements: finishing state, the Bluetooth enable prompt,
 * service connection changes and status messages.
 */
package com.garmin.android.apps.gdog.ble;

import android.os.Message;

import com.garmin.android.deviceinterface.RemoteGdiService;

public interface BleHelperListener
{
    void finish();
    boolean isFinishing();
    void enableBluetooth();
    void serviceConnected(RemoteGdiService aService);
    void serviceDisconnected();
    void handleStatusMessage(Message aMessage);
}
