package com.garmin.android.deviceinterface.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

/**
 * A helper class to perform some common bluetooth operations.
 */
public class BluetoothUtils {

    private static final String TAG = BluetoothUtils.class.getSimpleName();

    /**
     * Performs bonding (pairing) with a remote device.
     * 
     * @param aRemoteDevice - Remote device
     */
    public static void createDeviceBond(BluetoothDevice aRemoteDevice) {
        if(aRemoteDevice != null){
            try{
                // createBond is reached by reflection and called with no arguments. Any exception,
                // including a missing method, is only logged, and the invoke result is dropped, so
                // callers get no sign of success.
                Method m = aRemoteDevice.getClass().getMethod("createBond", (Class<?>[]) null);
                m.invoke(aRemoteDevice, (Object[]) null);
            }
            catch(Exception e){
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Removes bond (pairing) with a remote device.
     * 
     * @param aRemoteDevice - remote device
     */
    public static void removeDeviceBond(BluetoothDevice aRemoteDevice) {
        if(aRemoteDevice != null){
            try{
                // Same reflective pattern as createDeviceBond: failures are logged and swallowed,
                // and no result reaches the caller.
                Method m = aRemoteDevice.getClass().getMethod("removeBond", (Class<?>[]) null);
                m.invoke(aRemoteDevice, (Object[]) null);
            }
            catch(Exception e){
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }
    
    /**
     * Returns true if the provided MAC address is available in the bonded devices.
     * 
     * @param aRemoteDeviceMacAddress remote device macaddress
     * @return true if the remote device is bonded.
     */
    public static boolean isDeviceCurrentlyBonded(String aRemoteDeviceMacAddress) {
        if(!TextUtils.isEmpty(aRemoteDeviceMacAddress)){
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> devices = ba.getBondedDevices();
            // A null or empty bonded set ends the search at once with false.
            if ((devices == null) || (devices.size() <= 0)){
                return false;
            } else {
                for (BluetoothDevice device : devices){
                    if (device != null){
                        // The address match ignores case, so "aa:bb:cc:dd:ee:ff" matches
                        // "AA:BB:CC:DD:EE:FF".
                        if (device.getAddress().equalsIgnoreCase(aRemoteDeviceMacAddress)){
                            Log.d(TAG, "isDeviceCurrentlyBonded: Yes!");
                            return true;
                        }
                    }
                }//end for - devices
            }
        }
        return false;
    }
    
    /**
     * Returns the bonded bluetooth device.
     * 
     * @param aRemoteDeviceMacAddress bonded device macaddress
     *
     * @return Remote device.
     */
    public static BluetoothDevice getBondedBluetoothDevice(String aRemoteDeviceMacAddress) {
        if(!TextUtils.isEmpty(aRemoteDeviceMacAddress)){
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            Set<BluetoothDevice> devices = ba.getBondedDevices();
            if ((devices == null) || (devices.size() <= 0)){
                return null;
            } else {
                for (BluetoothDevice device : devices){
                    if (device != null){
                        // The match ignores case. The first bonded device whose address matches is
                        // returned.
                        if (device.getAddress().equalsIgnoreCase(aRemoteDeviceMacAddress)){
                            return device;
                        }
                    }
                }//end for - devices
            }
        }
        return null;
    }
    
    /**
     * Returns the Android BluetoothAdapter.  On API 18 and above the adapter is taken from
     * the BluetoothManager; otherwise, or if that fails, the default adapter is used.
     * 
     * @param anAppContext the context to the Android app.
     * 
     * @return returns the BluetoothAdapter.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context anAppContext){
        BluetoothAdapter btAdapter = null;
        try {            
          // BluetoothManager is only available from API 18 (JELLY_BEAN_MR2). Older devices and a
          // null context skip straight to the default adapter.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && anAppContext != null) {
              BluetoothManager btManager =
                (BluetoothManager) anAppContext.getSystemService(Context.BLUETOOTH_SERVICE);
              btAdapter = btManager.getAdapter();
          }
          // This fallback also covers a manager that returned no adapter.
          if (btAdapter == null) {
            btAdapter = BluetoothAdapter.getDefaultAdapter();
          }
        } catch (Throwable e) {
          // Crash protection
          btAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        // This may still be null when the device has no Bluetooth adapter.
        return btAdapter;
    }
    
    /**
     * Returns true if the Android device supports Bluetooth Low Energy.
     * 
     * @param anAppContext a pointer to the app context.
     * 
     * @return true if Bluetooth Low Energy is supported.  false otherwise.
     */
    public static boolean isBleSupported(Context anAppContext){
        boolean result = false;
        try{
            // Below API 18, with a null context, or on any Throwable, the result stays false.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
               anAppContext != null){
                PackageManager packageManager = anAppContext.getPackageManager();
                result = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            }
        } catch(Throwable e){
            // Crash protection
        }
        return result;
    }
  
}
