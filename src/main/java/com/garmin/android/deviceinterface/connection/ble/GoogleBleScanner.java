/*
 * Scans for Bluetooth LE devices through one shared instance and sends a global broadcast for each
 * advertisement that passes its filters. startScan cancels any earlier scan, arms a 90-second
 * one-shot timer that stops scanning, and then startScan0 checks the adapter, stores the product
 * filter, starts a periodic result watcher and starts the platform scan with this object as the
 * callback. onLeScan parses each advertisement and passes qualifying devices through onDeviceFound
 * to broadcastDeviceFound. The result watcher restarts the platform scan when advertisements stop
 * arriving. The scanning flag, product list and timers are guarded by the lock array, while
 * lastDiscovery and firstScanningPass are written without it.
 */
package com.garmin.android.deviceinterface.connection.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.AbstractConnection;
import com.garmin.android.deviceinterface.utils.BluetoothUtils;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Utility to use BLE functionalities posted on Android 4.3 (Jelly Bean MR2) and onwards.
 */
@TargetApi(18)
public class GoogleBleScanner implements BluetoothAdapter.LeScanCallback {

    /**
     * Tick period of the result watcher, which checks how stale the last discovery is, for ticks
     * at 0, 5555, 11110 ms and so on.
     */
    private static final int RESCAN_PERIOD_MILLISECONDS = 5555;//5.555 seconds
    /**
     * Staleness limit. With the last callback at t=1000 and a check at t=5555, 4555 > 3055, so the
     * scan is restarted.
     */
    private static final int DISCOVERY_MAX_ELAPSED_TIME_MILLISECONDS = 3055; //3.055 second

    /**
     * Created on the first getInstance call. Every later call returns this instance, still bound
     * to the first context passed in.
     */
    private static GoogleBleScanner self = null;

    private Timer scanningWatcher = null;
    private Timer scanningResultWatcher = null;
    private boolean firstScanningPass = false;
    /**
     * -1 until the first scan callback. It is updated by the callback thread and read by the
     * result-watcher thread.
     */
    private long lastDiscovery = -1;
    /**
     * Null or empty means every product number is accepted in onLeScan.
     */
    private List<String> productNumberList = null;
    private boolean scanningInProgress = false;
    private Context appContext = null;
    /**
     * Zero-length array used only as a monitor object.
     */
    private final byte[] lock = new byte[0];
    
    /**
     * private constructor. Use {@link GoogleBleScanner#getInstance(Context)} instead for singleton
     */
    private GoogleBleScanner(Context anAppContext){
        appContext = anAppContext;
    }

    /**
     * Use this method to retrieve an instance of {@link GoogleBleScanner}
     * @return the shared instance
     */
    public static GoogleBleScanner getInstance(Context anAppContext) {
        if (self == null) {
            self = new GoogleBleScanner(anAppContext);
        }
        return self;
    }

    /**
     * Starts the Bluetooth LE device scanning process, which is shut down after 90 seconds.
     * To stop the scan before the timeout, call {@link GoogleBleScanner#stopScan()}.
     * <p>
     * Note: Android 4.3 is required.
     * </p>
     * 
     * @param serviceUuids the service(s) to scan for.
     * If null or empty, devices are scanned without a service filter.
     */
    public void startScan(final UUID[] serviceUuids, final List<String> aProductNumberList) {
        Log.d(getTag(), "startScan: begin " + aProductNumberList);
        // Stops the previous platform scan, cancels its result watcher and clears the flag, so the
        // new scan starts from a known state.
        stopScan();//just in case previous instance is not stopped yet
        stopScanningWatcher();//just in case previous instance is not stopped yet
        // Stops scanning after a pre-defined scan period.
        scanningWatcher = new Timer("GDI_BleScanningWatcher");
        // Fires once after 90000 ms and cancels this timer and the scan. It stays armed even when
        // startScan0 returns early because Bluetooth is off.
        scanningWatcher.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.w(getTag(), "Scanning time's up!");
                stopScanningWatcher();
                stopScan();
            }
        }, 90000);

        startScan0(serviceUuids, aProductNumberList);
        Log.d(getTag(), "startScan: end");
    }

    public void stopScan(){
        // The 90-second timer is cancelled before the platform scan, so it cannot fire against a
        // scan that was already stopped.
        stopScanningWatcher();
        stopScan0();
    }

    private void startScan0(final UUID[] serviceUuids, final List<String> aProductNumberList){
        try {
            BluetoothAdapter btAdapter = BluetoothUtils.getBluetoothAdapter(appContext);
            // Returns without touching any state, so isScanning stays false and no result watcher
            // is created.
            if (btAdapter == null || !btAdapter.isEnabled()) {
                Log.w(getTag(), "Ignored start scan request. Bluetooth " + "not enabled.");
                return;
            }

            if (!BluetoothUtils.isBleSupported(appContext)) {
                Log.w(getTag(), "Ignored start scan request. Bluetooth " +
                        "Low Energy not supported.");
                return;
            }

            // Starts scanning.
            synchronized (lock) {
                // Flag, filter and watcher are set before startLeScan, so a callback arriving
                // right away already sees the new product list.
                scanningInProgress = true;
                productNumberList = aProductNumberList;
                startScanningResultWatcher();
            }
            // With UUIDs the platform filters by service. Without them every advertiser is
            // reported, and onLeScan does the filtering.
            if(serviceUuids != null && serviceUuids.length>0){
                btAdapter.startLeScan(serviceUuids, this);
            }
            else{
                btAdapter.startLeScan(this);
            }
        } catch (Throwable tr) {
            // Any failure rolls back the flag and the result watcher. The 90-second timer from
            // startScan is left as is.
            Log.w(getTag(), "startScan0 failed: " + tr);
            synchronized (lock) {
                stopScanningResultWatcher();
                scanningInProgress = false;
            }
        }
    }

    private void stopScan0(){
        try {
            BluetoothAdapter btAdapter = BluetoothUtils.getBluetoothAdapter(appContext);
            // With no adapter there is nothing to stop, so the flag and result watcher keep their
            // values.
            if (btAdapter == null) {
                return;
            }
            if (!BluetoothUtils.isBleSupported(appContext)) {
                Log.w(getTag(), "Ignored stop scan request. " +
                        "Bluetooth Low Energy not supported.");
                return;
            }
            synchronized (lock) {
                // Done under the lock so it cannot interleave with the watcher's stop-and-restart
                // sequence.
                btAdapter.stopLeScan(this);
                stopScanningResultWatcher();
                scanningInProgress = false;
            }
        } catch (Throwable tr) {
            Log.w(getTag(), "stopScan0 failed: " + tr);
            synchronized (lock) {
                stopScanningResultWatcher();
                scanningInProgress = false;
            }
        }
    }

    /**
     * Checks if scanning is in progress
     * @return true if scanning is in progress, false otherwise
     */
    public boolean isScanning(){
        boolean toRet = false;
        // The flag is read under the same lock that writes it, so the value set by scan threads is
        // visible here.
        synchronized (lock) {
            toRet = scanningInProgress;
        }
        return toRet;
    }

    /**
     * When a Bluetooth LE device is found, it will be checked if the device advertises the
     * Garmin generic service or the fitness service.
     * If so, and the device is in pair mode with the canine service and matches the requested
     * product numbers, it is broadcast as found.
     * <p>
     * Note: Android 4.3 is required.
     * </p>
     * 
     * @param device the BLE remote device found.
     * @param rssi the signal strength of the remote device
     * @param scanRecord the advertising record of the remote device
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        // Stamped on every callback before any filtering, so even an ignored advertisement keeps
        // the result watcher from restarting the scan.
        lastDiscovery = System.currentTimeMillis();

        if (device == null) {
            return;
        }

        if (scanRecord == null || scanRecord.length <= 0) {
            return;
        }

        // Only LE-only devices pass; classic and dual-mode devices are dropped.
        boolean isBleDevice = (device.getType() == BluetoothDevice.DEVICE_TYPE_LE);
        if (isBleDevice == false) {
            return;
        }

        Set<UUID> parsedUuids = BleAdvertisingData.parseUUIDs(scanRecord);
        StringBuffer buff = new StringBuffer("onLeScan - ");
        
        buff.append("friendly name=").append(device.getName());
        buff.append(", address=").append(device.getAddress());
        buff.append(", UUIDs=").append(parsedUuids.toString());
        
        // Advertisements without the generic or fitness service UUID are dropped without logging.
        if (parsedUuids.contains(BleUuidDefinition.GARMIN_GENERIC_SERVICE_UUID) ||
                parsedUuids.contains(BleUuidDefinition.FITNESS_SERVICE_UUID)) {
            
            BleAdvertisingData ad = new BleAdvertisingData(scanRecord, parsedUuids);
            if (ad != null) {
                buff.append(", isBleDevice=").append(isBleDevice);
                buff.append(", rssi=").append(rssi);
                buff.append(", serviceDataOptions=").append(ad.getServiceDataOptions());
                buff.append(", decimal passkey=").append(ad.getDecimalPasskey());
                buff.append(", hexadecimal passkey=").append(ad.getHexadecimalPasskey());
                buff.append(", inPairMode=").append(ad.isInPairMode());
                buff.append(", hasConnectMobileService=").append(ad.hasConnectMobileService());
                buff.append(", companyId=").append(ad.getCompanyIdentifier());
                buff.append(", productNumber=").append(ad.getProductNumber());
                buff.append(", vivoki serial number=").append(ad.getVivokiSerialNumber());
                buff.append(", localName=").append(ad.getLocalName());
                buff.append(", scanRecord=").append(DumpByteUtil.arrayToHexString(scanRecord));
                
                Log.v(getTag(), buff.toString());

                Log.v(getTag(), "IsInPairMode: " + ad.isInPairMode() + ", " +
                        "HasCanineService: " + ad.hasCanineService());

                // Both the pair-mode and the canine-service bits must be set. A device that only
                // advertises pair mode is never broadcast.
                if (ad.isInPairMode() && ad.hasCanineService()) {

                    boolean toBroadcast = false;

                    synchronized (lock) {
                        // The match is an exact string match through List.contains. For example, a
                        // list holding "123" rejects a product number of "0123".
                        if (productNumberList != null && productNumberList.size() > 0) {
                            if (productNumberList.contains(ad.getProductNumber())) {
                                toBroadcast = true;
                            }
                        }
                        else {
                            toBroadcast = true;
                        }
                    }

                    if (toBroadcast) {

                        String s = null;
                        // The decimal passkey wins. The hexadecimal one is only a fallback and may
                        // itself be null, in which case no passkey extra is added.
                        if (ad.getDecimalPasskey() != null) {
                            s = ad.getDecimalPasskey();
                        } else {
                            s = ad.getHexadecimalPasskey();
                        }

                        onDeviceFound(device.getAddress(), device.getName(),
                                ad.getServiceDataOptions(), s,
                                ad.getProductNumber(), rssi);
                    }
                }
            }
        }
    }
    
    private void startScanningResultWatcher(){
        // Cancels any earlier watcher first, so at most one periodic task exists at a time.
        stopScanningResultWatcher();
        firstScanningPass = true;
        scanningResultWatcher = new Timer("GDI_BleScanningResultWatcher");
        // First run is immediate (delay 0), then every 5555 ms at a fixed rate.
        scanningResultWatcher.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Skips the immediate first run, when lastDiscovery may still be -1 or left over
                // from an earlier scan and would force a restart at once.
                if(firstScanningPass){
                    firstScanningPass = false;
                }
                else if (System.currentTimeMillis() - lastDiscovery > DISCOVERY_MAX_ELAPSED_TIME_MILLISECONDS) {
                    try{
                        BluetoothManager btManager = (BluetoothManager)appContext.getSystemService(Context.BLUETOOTH_SERVICE);
                        if (btManager != null) {
                            BluetoothAdapter btAdapter = btManager.getAdapter();
                            if (btAdapter != null && btAdapter.isEnabled()) {
                                Log.i(getTag(), "The last device discovery is too long ago. Another startLeScan...");
                                synchronized (lock) {
                                    // Rechecked under the lock so a scan stopped in the meantime
                                    // is not restarted. The restart has no service-UUID filter, so
                                    // from then on every advertiser reaches onLeScan.
                                    if (scanningInProgress) {
                                        btAdapter.stopLeScan(GoogleBleScanner.this);
                                        btAdapter.startLeScan(GoogleBleScanner.this);
                                    }
                                }
                            }
                        }
                    } catch (Throwable tr) {
                    }

                }
            }
        }, 0, RESCAN_PERIOD_MILLISECONDS);
    }


    private void onDeviceFound(String aRemoteDeviceMacAddress, String aBluetoothFriendlyName,
                               int serviceDataOptions, String aPairingPasskey,
                               String aProductNumber, int anRssi){

        // Devices without an address are dropped. A missing name is replaced by the address, so
        // the name extra is always present.
        if (TextUtils.isEmpty(aRemoteDeviceMacAddress)){
            return;
        }

        broadcastDeviceFound(aRemoteDeviceMacAddress,
                ( TextUtils.isEmpty(aBluetoothFriendlyName) ? aRemoteDeviceMacAddress : aBluetoothFriendlyName ),
                serviceDataOptions,
                aPairingPasskey,
                aProductNumber, anRssi);
    }

    private void broadcastDeviceFound(String aRemoteDeviceMacAddress, String aFriendlyBluetoothName, 
            int serviceDataOptions, String aPairingPasskey, String aProductNumber, int anRssi) {

        Bundle bundle = new Bundle();
        // The connection type is sent as the enum constant's name string.
        bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE",
                AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY.name());
        bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
        // Optional extras are left out when empty, so receivers must handle the case where the
        // friendly name, passkey or product number is absent.
        if (!TextUtils.isEmpty(aFriendlyBluetoothName)) {
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME",
                    aFriendlyBluetoothName);
        }
        bundle.putInt("com.garmin.android.gdi.EXTRA_SERVICE_DATA_OPTIONS", serviceDataOptions);
        if (!TextUtils.isEmpty(aPairingPasskey)){
            bundle.putString("com.garmin.android.gdi.EXTRA_PAIRING_PASSKEY", aPairingPasskey);
        }
        if (!TextUtils.isEmpty(aProductNumber)){
            bundle.putString("com.garmin.android.gdi.EXTRA_PRODUCT_NUMBER", aProductNumber);
        }

        bundle.putInt("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_RSSI", anRssi);

        // Options and RSSI are always included. The bundle is sent under the device-found action
        // using this object's tag.
        BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_BLE_DEVICE_FOUND", bundle, getTag(), appContext);
    }


    private void stopScanningWatcher(){
        // Also called from within the timer's own task. Java monitors are reentrant, so calls made
        // while the lock is already held do not deadlock.
        synchronized (lock) {
            if (scanningWatcher != null) {
                scanningWatcher.cancel();
                // purge removes the cancelled tasks from the queue. Setting the field to null
                // makes a second call a no-op.
                scanningWatcher.purge();
                scanningWatcher = null;
                Log.d(getTag(), "stopScanningWatcher: ScanningWatcher cancelled");
            }
        }
    }

    private void stopScanningResultWatcher(){
        // Called from stopScan0 and startScan0 while the lock is already held, which works because
        // the monitor is reentrant.
        synchronized (lock) {
            if (scanningResultWatcher != null) {
                scanningResultWatcher.cancel();
                scanningResultWatcher.purge();
                scanningResultWatcher = null;
                Log.d(getTag(), "stopScanningResultWatcher: ScanningResultWatcher cancelled");
            }
        }
    }
    
    private String getTag(){
        // The tag is rebuilt on every call.
        return Tag.create("GDI#", this);
    }
}
