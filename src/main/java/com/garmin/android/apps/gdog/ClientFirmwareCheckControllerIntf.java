/*
 * Firmware check outcomes: an available update with its info, serial number and current version, a
 * failed check, an up-to-date collar, and collar connection changes.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientFirmwareCheckControllerIntf {
    public abstract void updateIsAvailable(GDogFirmwareInfo firmwareInfo, String serialNumber, int currentFirmwareVersion);

    public abstract void updateCheckFailed();

    public abstract void collarDisconnected();

    public abstract void collarConnected();

    public abstract void collarIsUpToDate();

    public abstract void collarConnectionFailed();
}
