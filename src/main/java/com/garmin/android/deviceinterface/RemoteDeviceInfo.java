package com.garmin.android.deviceinterface;

import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.AbstractConnection;

import java.util.Arrays;
import java.util.UUID;

/**
 * Describes a discovered remote device. It is passed to FactoryInstantiable.init when a proxy is
 * built.
 */
public final class RemoteDeviceInfo {

    private String                           macAddress               = null;
    private String                           bluetoothFriendlyName    = null;
    private UUID[]                           supportedBluetoothUuids  = null;
    private AbstractConnection.ConnectionType connectionType          = null;

    public RemoteDeviceInfo(
            String         aMacAddress,
            String         aBluetoothFriendlyName,
            UUID[]         aSupportedBluetoothUuids,
            AbstractConnection.ConnectionType aConnectionType) {

        macAddress               = aMacAddress;
        connectionType           = aConnectionType;

        // A null or empty friendly name falls back to the MAC address, so the name is non-empty
        // whenever the MAC address is.
        bluetoothFriendlyName    = TextUtils.isEmpty(aBluetoothFriendlyName) ? aMacAddress : aBluetoothFriendlyName;
        supportedBluetoothUuids  = aSupportedBluetoothUuids;
    }

    /**
     *
     * @return
     *          The MAC address of a remote device.
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * @return
     *          The friendly name of a Bluetooth device.
     *          Is the Bluetooth MAC address if a friendly name was not provided.
     */
    public String getBluetoothFriendlyName() {
        return bluetoothFriendlyName;
    }


    public AbstractConnection.ConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     *
     * @return
     *          Array of supported Bluetooth UUIDs.
     */
    public UUID[] getSupportedBluetoothUuids() {
        return supportedBluetoothUuids;
    }

    /**
     *
     * @param aUuid
     *          The UUID which identifies a Bluetooth service.
     *
     * @return
     *          true  - if the aUuid provided is supported by the remote device.
     *          false - otherwise.
     */
    public boolean isBluetoothUuidSupported(UUID aUuid) {

        boolean match = false;

        // A null UUID array means no UUID is supported, and a null aUuid never matches.
        if (getSupportedBluetoothUuids() != null) {
            for (int i = 0; i < getSupportedBluetoothUuids().length; i++) {
                if (getSupportedBluetoothUuids()[i].equals(aUuid)) {
                    match = true;

                    break;
                }
            }
        }

        return match;
    }

    /**
     * Stores the given reference as is, with no copy made.
     */
    public void setSupportedBluetoothUuids(UUID[] aSupportedBluetoothUuids) {
        supportedBluetoothUuids = aSupportedBluetoothUuids;
    }

    @Override
    public String toString() {

        // Gives "[mac, name, [uuids], type]". A null UUID array prints as "null".
        StringBuffer sb = new StringBuffer();

        sb.append("[");
        sb.append(macAddress).append(", ");
        sb.append(bluetoothFriendlyName).append(", ");
        sb.append(Arrays.toString(supportedBluetoothUuids)).append(", ");

        sb.append(connectionType);

        sb.append("]");

        return sb.toString();
    }
}
