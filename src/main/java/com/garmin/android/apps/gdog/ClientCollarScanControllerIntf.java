/*
 * Scan callbacks report each found collar, known or new, with its address bytes, name and rssi, or
 * report that the scan failed.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientCollarScanControllerIntf {
    public abstract void foundCollar(byte[] address, String name, int rssi);

    public abstract void foundKnownCollar(byte[] address, String name, int rssi);

    public abstract void scanFailed();
}
