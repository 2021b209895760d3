/*
 * Validates a remote device's details and sends a local broadcast announcing that a handshake with
 * it completed, failed or timed out. Each entry point first runs one of the two validateArguments
 * overloads. These gather the names of all missing or out-of-range inputs into one comma-separated
 * message ending in " required". An empty message lets the call go on; otherwise an
 * IllegalArgumentException carries it. On success the device fields go into a Bundle under fixed
 * extra keys, and BroadcastUtil.broadcastLocal sends it with the action for that outcome. The
 * class keeps no state, so calls may come in any order.
 */
package com.garmin.android.deviceinterface;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.capabilities.GfdiProtocolHandling;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;

public class HandshakeBroadcaster {

    /**
     * Each action string is this prefix followed by the constant's own name, for example
     * "com.garmin.android.deviceinterface.HandshakeBroadcaster.ACTION_HANDSHAKE_TIMEOUT".
     */
    private static final String INTENT_PREFIX = "com.garmin.android.deviceinterface.HandshakeBroadcaster.";

    public class Broadcasts {

        public static final String ACTION_HANDSHAKE_COMPLETED = INTENT_PREFIX + "ACTION_HANDSHAKE_COMPLETED";
        public static final String ACTION_HANDSHAKE_FAILURE   = INTENT_PREFIX + "ACTION_HANDSHAKE_FAILURE";
        public static final String ACTION_HANDSHAKE_TIMEOUT   = INTENT_PREFIX + "ACTION_HANDSHAKE_TIMEOUT";
    }

    /**
     * Sends the fullest payload of the three outcomes: identity, product data and, where
     * available, capability and sports bitmasks.
     */
    public static void broadcastHandshakeCompleted(RemoteDeviceProxy aRdp, String aOriginatorTag, Context aContext) throws IllegalArgumentException {
        // Validation runs before any getter result is put into the bundle, so
        // getConnectionType().name() below is only reached once the connection type is known to be
        // non-null.
        StringBuilder invalidArgs = validateArguments(aRdp, aContext);
        if (invalidArgs.length() == 0) {

            Bundle bundle = new Bundle();

            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRdp.getMacAddress());
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME", aRdp.getBluetoothFriendlyName());
            bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", aRdp.getConnectionType().name());

            bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", aRdp.getUnitId());
            bundle.putInt("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_PRODUCT_NUMBER", aRdp.getProductNumber());
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_NAME", aRdp.getDeviceName());
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MODEL_NAME", aRdp.getDeviceModelName());
            bundle.putInt("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_SOFTWARE_VERSION", aRdp.getSoftwareVersion());

            // Both values default to 0 for proxies that do not implement GfdiProtocolHandling, so
            // receivers always find both extras.
            long remoteDeviceCapabilities = 0;
            long remoteDeviceSports       = 0;
            if ((aRdp != null) && (aRdp instanceof GfdiProtocolHandling)) {
                GfdiProtocolHandling gfdiRemoteDevice = (GfdiProtocolHandling) aRdp;
                remoteDeviceCapabilities = gfdiRemoteDevice.getRemoteDeviceCapabilities();
                remoteDeviceSports       = gfdiRemoteDevice.getRemoteDeviceSports();
            }
            bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_CAPABILITIES", remoteDeviceCapabilities);
            bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_SPORTS", remoteDeviceSports);

            BroadcastUtil.broadcastLocal(Broadcasts.ACTION_HANDSHAKE_COMPLETED, bundle, aOriginatorTag, aContext);
        } else {
            // For a proxy with an empty MAC and product number 0, the message is "MAC address,
            // Product number required".
            throw new IllegalArgumentException(invalidArgs.toString());
        }
    }

    /**
     * Unwraps the proxy to its MAC address and hands off to the string overload; a null proxy
     * throws here with its own message, before validation runs.
     */
    public static void broadcastHandshakeFailure(RemoteDeviceProxy aRemoteDeviceProxy, String aFailureReason, String aOriginatorTag, Context aContext) throws IllegalArgumentException {
        if (aRemoteDeviceProxy != null) {
            broadcastHandshakeFailure(aRemoteDeviceProxy.getMacAddress(), aFailureReason, aOriginatorTag, aContext);
        } else {
            throw new IllegalArgumentException("Remote device proxy required");
        }
    }

    /**
     * Sends only the MAC address and an optional reason; unlike the completed broadcast, it needs
     * no product or version data.
     */
    public static void broadcastHandshakeFailure(String aRemoteDeviceMacAddress, String aFailureReason, String aOriginatorTag, Context aContext) throws IllegalArgumentException {
        StringBuilder invalidArgs = validateArguments(aRemoteDeviceMacAddress, aContext);
        if (invalidArgs.length() == 0) {

            Bundle bundle = new Bundle();

            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
            // A null or empty reason leaves the extra out entirely, so a receiver reading it gets
            // null rather than an empty string.
            if (!TextUtils.isEmpty(aFailureReason)) {
                bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_REASON", aFailureReason);
            }

            BroadcastUtil.broadcastLocal(Broadcasts.ACTION_HANDSHAKE_FAILURE, bundle, aOriginatorTag, aContext);
        } else {
            throw new IllegalArgumentException(invalidArgs.toString());
        }
    }

    /**
     * Package-private. It carries only the MAC address and is checked by the same rules as the
     * failure broadcast.
     */
    static void broadcastHandshakeTimeout(String aRemoteDeviceMacAddress, String aOriginatorTag, Context aContext) throws IllegalArgumentException {
        StringBuilder invalidArgs = validateArguments(aRemoteDeviceMacAddress, aContext);
        if (invalidArgs.length() == 0) {
            Bundle b = new Bundle();
            b.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
            BroadcastUtil.broadcastLocal(Broadcasts.ACTION_HANDSHAKE_TIMEOUT, b, aOriginatorTag, aContext);
        } else {
            throw new IllegalArgumentException(invalidArgs.toString());
        }
    }

    /**
     * Checks every required proxy field and appends each failing name in a fixed order, inserting
     * ", " only after the first. The caller treats an empty builder as success.
     */
    private static StringBuilder validateArguments(RemoteDeviceProxy aRdp, Context aContext) {
        StringBuilder invalidArgs = new StringBuilder();
        // A null proxy produces just "Remote device proxy required"; none of the other checks,
        // Context included, are run in that case.
        if (aRdp == null) {
            invalidArgs.append("Remote device proxy");
        } else {
            if (TextUtils.isEmpty(aRdp.getMacAddress())) {
                invalidArgs.append("MAC address");
            }

            if (TextUtils.isEmpty(aRdp.getBluetoothFriendlyName())) {
                if (invalidArgs.length() > 0) invalidArgs.append(", ");
                invalidArgs.append("Bluetooth friendly name");
            }

            if (aRdp.getConnectionType() == null) {
                if (invalidArgs.length() > 0) invalidArgs.append(", ");
                invalidArgs.append("Connection type");
            }

            // Unit ID 0 passes and only negatives fail, whereas product number and software
            // version must be strictly positive.
            if (aRdp.getUnitId() < 0) {
                if (invalidArgs.length() > 0) invalidArgs.append(", ");
                invalidArgs.append("Unit ID");
            }

            if (aRdp.getProductNumber() <= 0) {
                if (invalidArgs.length() > 0) invalidArgs.append(", ");
                invalidArgs.append("Product number");
            }

            if (TextUtils.isEmpty(aRdp.getDeviceName())) {
                if (invalidArgs.length() > 0) invalidArgs.append(", ");
                invalidArgs.append("Device name");
            }

            if (aRdp.getSoftwareVersion() <= 0) {
                if (invalidArgs.length() > 0) invalidArgs.append(", ");
                invalidArgs.append("Software version");
            }

            if (aContext == null) {
                if (invalidArgs.length() > 0) invalidArgs.append(", ");
                invalidArgs.append("Context");
            }
        }

        // The suffix is appended once after all names, so three failures read "A, B, C required".
        if (invalidArgs.length() > 0) invalidArgs.append(" required");

        return invalidArgs;
    }

    /**
     * Used by the failure and timeout broadcasts: only the MAC address and context are required.
     * Both missing gives "MAC address, Context required".
     */
    private static StringBuilder validateArguments(String aMacAddress, Context aContext) {
        StringBuilder invalidArgs = new StringBuilder();

        if (TextUtils.isEmpty(aMacAddress)) {
            invalidArgs.append("MAC address");
        }

        if (aContext == null) {
            if (invalidArgs.length() > 0) invalidArgs.append(", ");
            invalidArgs.append("Context");
        }

        if (invalidArgs.length() > 0) invalidArgs.append(" required");

        return invalidArgs;
    }
}
