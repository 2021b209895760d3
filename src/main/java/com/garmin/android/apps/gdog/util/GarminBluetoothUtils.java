package com.garmin.android.apps.gdog.util;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Static utility class containing useful Bluetooth functions.
 */
public class GarminBluetoothUtils {

    private static final String TAG = GarminBluetoothUtils.class.getSimpleName();

    /**
     * @return true if bluetooth is supported otherwise false
     */
    public static boolean isBluetoothSupported() {
        // A null default adapter means the device has no Bluetooth.
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * @return true if bluetooth is enabled otherwise false.
     */
    public static boolean isBluetoothEnabled() {
        boolean theResult = false;

        // Support is checked first, so isEnabled is never called on a null adapter.
        if (isBluetoothSupported() && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            theResult = true;
        }

        return theResult;
    }

    /**
     * Determines the reason why BLE is not supported, if it is the case in first place.
     *
     * @return reason why BLE is not supported, or null if it is.
     */
    @TargetApi(18)
    public static BluetoothLowEnergyNotSupportedReasonEnum reasonBluetoothLowEnergyNotSupported(Context aContext) {
        // A null result means BLE is supported. Checks run in order, so the first failing reason
        // is the one returned.
        BluetoothLowEnergyNotSupportedReasonEnum theResult = null;
        if (!isBluetoothSupported()) {
            theResult = BluetoothLowEnergyNotSupportedReasonEnum.ADAPTER_NULL;
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // API 18 is the first level with the BLE APIs that GoogleBluetoothLowEnergyCheck uses.
            theResult = BluetoothLowEnergyNotSupportedReasonEnum.ANDROID_API_LEVEL_TOO_LOW;
        }

        //Check if system features are ok.
        else {
            // Any Throwable from the check maps to SYSTEM_FEATURE_NULL, so callers get a reason
            // instead of a crash.
            try {
                if (!GoogleBluetoothLowEnergyCheck.hasBluetoothService(aContext)) {
                    theResult = BluetoothLowEnergyNotSupportedReasonEnum.SYSTEM_FEATURE_NULL;
                }
            }
            catch (Throwable theThrowable) {
                //Either something is wrong with the AndroidManifest file or
                //there may be some issues with the current Android OS
                theResult = BluetoothLowEnergyNotSupportedReasonEnum.SYSTEM_FEATURE_NULL;
            }
        }

        return theResult;
    }

    /**
     * Builds and returns a set containing all of the currently bonded BLE-Type
     * Bluetooth devices. If the bluetooth adapter is null, return null.
     *
     * @return A set containing all of the bonded BLE-Type devices.
     */
    public static Set<String> getBondedBleDevices(Context aContext) {
        // Stays null, not empty, when the context or adapter is missing or nothing is bonded. An
        // empty set means bonded devices exist but none is BLE.
        Set<String> theResults = null;

        BluetoothAdapter theBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (aContext != null && theBluetoothAdapter != null) {

            Set<BluetoothDevice> theBluetoothDevices = theBluetoothAdapter.getBondedDevices();
            if (theBluetoothDevices != null && theBluetoothDevices.size() > 0) {

                //Initialize results
                theResults = new HashSet<>();

                //Build results
                Iterator<BluetoothDevice> theBluetoothDeviceIterator = theBluetoothDevices.iterator();
                while (theBluetoothDeviceIterator.hasNext()) {
                    BluetoothDevice theBluetoothDevice = theBluetoothDeviceIterator.next();
                    if (isBleDevice(theBluetoothDevice, aContext)) {
                        // The set holds addresses, so membership is tested by address string, not
                        // by device object.
                        theResults.add(theBluetoothDevice.getAddress());
                    }
                }
            }
        }

        return theResults;
    }

    /**
     * @return true is aBluetoothDevice is a BLE-Type bluetooth device, otherwise false. This method
     * may return false if passed null.
     */
    public static boolean isBleDevice(BluetoothDevice aBluetoothDevice, Context aContext) {
        // Any Throwable is logged and turned into false, so callers never see an exception from
        // here.
        try {
            if ((aBluetoothDevice != null) &&
                    (aContext != null) &&
                    (GoogleBluetoothLowEnergyCheck.hasBluetoothService(aContext))) {
                return GoogleBluetoothLowEnergyCheck.isBleDevice(aBluetoothDevice);
            }
        }
        catch (Throwable aThrowable) {
            Log.w(TAG, "Handled " + aThrowable.getMessage());
        }

        return false;
    }

    /**
     * @return true if aBluetoothDevice is bonded to the device.
     */
    public static boolean isDeviceBonded(BluetoothDevice aBluetoothDevice, Context aContext) {
        boolean theResult = false;

        Set<String> theBondedBleDevices = getBondedBleDevices(aContext);
        if (theBondedBleDevices != null) {
            // Only bonded BLE devices are in the set, so a bonded classic device gives false.
            // aBluetoothDevice must be non-null here.
            theResult = theBondedBleDevices.contains(aBluetoothDevice.getAddress());
        }
        return theResult;
    }

    /**
     * Removes all the bonded devices from the default Bluetooth adapter, including phones,
     * Garmin devices, etc.
     */
    public static void removeAllBondedDevices() {
        Set<BluetoothDevice> theBluetoothDevices = isBluetoothSupported() ? BluetoothAdapter.getDefaultAdapter().getBondedDevices() : null;
        if (theBluetoothDevices != null && !theBluetoothDevices.isEmpty()) {
            // Every bonded device, BLE or classic, is unbonded one at a time. A failure for one is
            // logged and does not stop the rest.
            for (BluetoothDevice theDevice : theBluetoothDevices) {
                // Devices with an empty address are skipped.
                if (!TextUtils.isEmpty(theDevice.getAddress())) {
                    removeDeviceBond(theDevice);
                }
            }
        }
    }

    /**
     * Removes the bond between aBluetoothDevice and the cell device if there is
     * one.
     *
     * @param aBluetoothDevice The Bluetooth device to remove the bond from.
     */
    public static void removeDeviceBond(BluetoothDevice aBluetoothDevice) {
        //Retrieve the hidden removeBond method from the bluetooth device to invoke.
        try {
            if (aBluetoothDevice != null) {
                // removeBond is looked up by reflection because BluetoothDevice does not expose it
                // publicly. Any failure is logged, not thrown.
                Method theMethod = aBluetoothDevice.getClass().getMethod("removeBond", (Class[]) null);
                theMethod.invoke(aBluetoothDevice, (Object[]) null);
                Log.d(TAG, "Successfully removed device bond via reflection: " + aBluetoothDevice.toString());
            }
        }
        catch (Exception ex) {
            Log.e(TAG, String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Removes the bond between the device with aMacAddress and the cell device if there is
     * one.
     *
     * @param aMacAddress The MAC address of the device to remove the bond from.
     */
    public static void removeDeviceBond(String aMacAddress) {
        BluetoothDevice theDeviceToRemove = null;
        if (!TextUtils.isEmpty(aMacAddress) && BluetoothAdapter.getDefaultAdapter() != null) {

            Set<BluetoothDevice> theBluetoothDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            if (theBluetoothDevices != null && !theBluetoothDevices.isEmpty()) {
                for (BluetoothDevice theDevice : theBluetoothDevices) {
                    // The address match is exact and case-sensitive, and the first match wins.
                    // With no match, null is passed on, and that call does nothing.
                    if (!TextUtils.isEmpty(theDevice.getAddress()) && theDevice.getAddress().equals(aMacAddress)) {
                        theDeviceToRemove = theDevice;
                        break;
                    }
                }
            }
        }

        //Remove the bonded device. Method will handle null.
        removeDeviceBond(theDeviceToRemove);
    }

    /**
     * Defines the possible reasons a BLE-connection is not supported on a device.
     */
    public enum BluetoothLowEnergyNotSupportedReasonEnum {
        //Bluetooth adapter is null.
        ADAPTER_NULL,
        //The android API level on the device is too low.
        ANDROID_API_LEVEL_TOO_LOW,
        //The BLE system feature or Bluetooth service is unavailable.
        SYSTEM_FEATURE_NULL
    }

}
