/*
 * Immutable record of one device's display name and part number, the element type of the lists
 * that SupportedDevicesIntf returns.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public final class SupportedDevice {
    final String mName;
    final String mPartNumber;

    public SupportedDevice(String name,
                           String partNumber) {
        this.mName = name;
        this.mPartNumber = partNumber;
    }

    public String getName() {
        return this.mName;
    }

    public String getPartNumber() {
        return this.mPartNumber;
    }
}
