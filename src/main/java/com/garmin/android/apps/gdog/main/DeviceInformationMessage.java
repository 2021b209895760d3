/*
 * Copies the details of a remote device from the extras of an Intent into final fields once, in
 * the constructor, and then serves them through getters. Absent integer and long extras fall back
 * to -1, except the capabilities mask, which falls back to 0. Absent string extras come back as
 * null. Two derived accessors combine or measure fields, and toString formats most of them for
 * logging.
 */
package com.garmin.android.apps.gdog.main;

import android.content.Intent;

import java.util.Locale;

public class DeviceInformationMessage {

    private final String macAddress;
    private final long unitId;
    private final int productNumber;
    private final String deviceName;
    private final String deviceModelName;
    private final String bluetoothFriendlyName;
    private final int softwareVersion;
    private final String connectionType;
    private final long capabilitiesMask;

    /**
     * Reads every extra at construction and does not keep the Intent, so later changes to the
     * Intent do not reach this object. A -1 unit id, product number or software version means the
     * extra was absent only if the sender never sends -1 itself.
     */
    public DeviceInformationMessage(Intent aIntent) {
        macAddress = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
        unitId = aIntent.getLongExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", -1L);
        productNumber = aIntent.getIntExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_PRODUCT_NUMBER", -1);
        deviceName = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_NAME");
        deviceModelName = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MODEL_NAME");
        bluetoothFriendlyName = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME");
        softwareVersion = aIntent.getIntExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_SOFTWARE_VERSION", -1);
        connectionType = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE");
        // Defaults to 0 rather than -1, so a missing mask reads as having no capability bits set.
        capabilitiesMask = aIntent.getLongExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_CAPABILITIES", 0);
    }

    public String getMacAddress() {
        return macAddress;
    }

    public long getUnitId() {
        return unitId;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public String getBluetoothFriendlyName() {
        return bluetoothFriendlyName;
    }

    public int getSoftwareVersion() {
        return softwareVersion;
    }

    public String getConnectionType() {
        return connectionType;
    }

    /**
     * Joins the name and the model with one space, and string concatenation renders a null part as
     * the text null. For example, a name "Alpha" with no model gives "Alpha null".
     */
    public String getFullDeviceName() {
        return getDeviceName() + " " + getDeviceModelName();
    }

    /**
     * Returns -1 when no model name was sent, so callers can tell that apart from an empty model
     * name, which gives 0.
     */
    public int getDeviceModelNameSize() {
        return getDeviceModelName() != null ? getDeviceModelName().length() : -1;
    }

    public long getCapabilitiesMask() {
        return capabilitiesMask;
    }

    @Override
    public String toString() {
        // Uses the default locale, which can change how the %d numbers are rendered. Null strings
        // print as null, and the MAC address and capabilities mask are not included.
        String toReturn = String.format(Locale.getDefault(),
                                        "[device info] unit id: %1$d, product number: %2$d, " +
                                                "device name: %3$s, device model name: %4$s, " +
                                                "bluetooth friendly name: %5$s, software version: %6$d, " +
                                                "connection type: %7$s",
                                        getUnitId(), getProductNumber(), getDeviceName(),
                                        getDeviceModelName(), getBluetoothFriendlyName(),
                                        getSoftwareVersion(), getConnectionType());
        return toReturn;
    }
}
