package com.garmin.android.apps.gdog.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * This class contains strictly Google BLE-stack-Related code that can only
 * be instantiated if the current device API level is greater than or equal
 * to Build.VERSION_CODES.JELLY_BEAN_MR2.
 */
@TargetApi(18)
public class GoogleBluetoothLowEnergyCheck {

    /**
     * Method to check if bluetooth module is available or not.
     */
    public static boolean hasBluetoothService(Context aAppContext) {
        boolean theResult = false;

        // This guard keeps BluetoothManager, which exists only from API 18, from being touched on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            final BluetoothManager theBluetoothManager =
                    (BluetoothManager) aAppContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (theBluetoothManager != null) {

                final BluetoothAdapter theBluetoothAdapter = theBluetoothManager.getAdapter();
                // Both an adapter and the BLE system feature must be present for a true result.
                if ((theBluetoothAdapter != null) &&
                        (aAppContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))) {
                    theResult = true;
                }
            }
        }

        return theResult;
    }

    /**
     * Method to check if the Ble type if correctly stored in the device.
     * Return false if the type is Dual or Classic.
     * Behavior of this method dependent upon the SDK version level.
     */
    public static boolean isBleDevice(BluetoothDevice aDevice) {
        boolean theResult = false;

        if (aDevice != null) {
            // Below API 18, any non-null device counts as BLE because getType is unavailable. From
            // API 18, only DEVICE_TYPE_LE passes, so DUAL and CLASSIC give false.
            theResult = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                //Checks to make sure this device's type is BLE Bluetooth
                if (aDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                    theResult = false;
                }
            }
        }

        return theResult;
    }
}
