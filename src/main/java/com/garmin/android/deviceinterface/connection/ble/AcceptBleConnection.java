/*
 * Accepts and tracks BLE connections from remote devices. activate() builds the BLE engine, resets
 * the shared state and pre-registers a ServiceDiscoveryMonitor for each invited address; connect
 * requests then arm a 20-second watcher. BLE layer callbacks move a device through connected,
 * permission check, service discovery and bonding to approval, which sets CONNECTED and assigns
 * service subscribers from the GdiRegistry. Failures are stored on the device's monitor and
 * reported as global broadcasts only when onDeviceDisconnected runs. The monitor map, the watcher
 * timer, the connection state and the current device are changed under connlock, and
 * characteristic traffic is routed to the subscriber registered for the MAC address and service
 * UUID pair.
 */
package com.garmin.android.deviceinterface.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.GdiRegistry;
import com.garmin.android.deviceinterface.RemoteDeviceInfo;
import com.garmin.android.deviceinterface.connection.AbstractConnection;
import com.garmin.android.deviceinterface.connection.FailureCode;
import com.garmin.android.deviceinterface.utils.BluetoothUtils;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.OccurrenceRecorder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accepts Bluetooth Low Energy connections from remote devices and reports the result of the
 * connection attempts.
 */
public class AcceptBleConnection extends AbstractConnection implements BleDeviceConnectivity.Callback, BleServiceSubscription.Commands {

    /**
     * Test switch that tells callers whether to discard a packet. Its flags are static, so they
     * hold for every connection in the process until disabled again.
     */
    public static class PacketDropper {

        /**
         * Both flags start false, so shouldDrop* returns false until the matching setEnabled*
         * method is called.
         */
        private static boolean enabledOnRx = false;
        private static boolean enabledOnTx = false;

        public static boolean shouldDropPacketOnReceiving() {
            if (enabledOnRx) {
                // Drops when the wall-clock millisecond count is a multiple of 100, about one call
                // in a hundred: at a time ending in ...500 ms it returns true, at ...501 ms false.
                return (System.currentTimeMillis() % 100 == 0);
            }

            return false;
        }

        public static boolean shouldDropPacketOnTransmitting() {
            if (enabledOnTx) {
                return (System.currentTimeMillis() % 100 == 0);
            }

            return false;
        }

        /**
         * Besides setting the flag, each enable and disable call logs a warning, so the switch
         * shows up in the log.
         */
        public static void setEnabledOnReceiving() {
            Log.w("GDI#BLE_TEST", "Packet Dropper (RX) ENABLED!!!");
            enabledOnRx = true;
        }

        public static void setDisabledOnReceiving() {
            Log.w("GDI#BLE_TEST", "Packet Dropper (RX) disabled");
            enabledOnRx = false;
        }

        public static boolean isEnabledOnReceiving() {
            return enabledOnRx;
        }

        public static void setEnabledOnTransmitting() {
            Log.w("GDI#BLE_TEST", "Packet Dropper (TX) ENABLED!!!");
            enabledOnTx = true;
        }

        public static void setDisabledOnTransmitting() {
            Log.w("GDI#BLE_TEST", "Packet Dropper (TX) disabled");
            enabledOnTx = false;
        }

        public static boolean isEnabledOnTransmitting() {
            return enabledOnTx;
        }
    }

    // The core of the BLE communication
    private BleDeviceConnectivity.Operations mBleOps = null;
    /**
     * Obtained from GoogleBleScanner.getInstance(), so the scanner may be shared; this class only
     * stops its scans before connecting, on disconnect, on connect and on deactivate.
     */
    private GoogleBleScanner mBleDeviceDiscoveryOps = null;

    // Cancels the connection attempt if services are not discovered within 20 seconds.
    private Timer mConnectingWatcher = null;

    // my collection of ServiceDiscoveryMonitor objects
    // key is device mac address
    private final ConcurrentHashMap<String, ServiceDiscoveryMonitor> serviceDiscoveryMonitors = new ConcurrentHashMap<>();

    // my collection of time occurrences of BLE connection failures during the restore process
    private final OccurrenceRecorder bleRestoreFailures = new OccurrenceRecorder();

    // my collection of time occurrences of BLE connection failures during the process of initiating
    // connection with some remote device
    private final OccurrenceRecorder bleConnectRequestFailures = new OccurrenceRecorder();

    /**
     * A zero-length array used only as a monitor object. Java monitors are reentrant, so methods
     * that hold it, such as onServicesDiscovered, can call others that take it again, such as
     * onServicesApproved and stopConnectingWatcher.
     */
    private final byte[] connlock = new byte[0];

    public AcceptBleConnection(String aConnectionId, ConnectionCallback aConnectionCallback, Context context) {
        super(aConnectionId, aConnectionCallback, context);
    }

    /**
     * Returns null on success, or the reason activation was refused. Bluetooth must be on and BLE
     * supported, otherwise nothing is built and no device is invited.
     */
    @Override
    public ActivateFailureCode activate(String[] macAddresses) {
        ActivateFailureCode failureCode = null;

        Log.v(getTag(), "activate: begin");

        BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter(getAppContext());
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (BluetoothUtils.isBleSupported(getAppContext())) {
                synchronized (connlock) {
                    // The engine and scanner are created only on the first activation;
                    // deactivate() resets the engine but keeps the reference, so a later
                    // activate() reuses the same instance.
                    if (mBleOps == null) {
                        mBleOps = new GoogleBle(this, getAppContext());
                    }

                    Log.d(getTag(), "BLE worker1: " + mBleOps);

                    if (mBleDeviceDiscoveryOps == null) {
                        mBleDeviceDiscoveryOps = GoogleBleScanner.getInstance(getAppContext());
                    }

                    Log.d(getTag(), "BLE worker2: " + mBleDeviceDiscoveryOps);

                    // Each activation starts from a clean slate: no current device, no pending
                    // monitors, and empty failure histories, so restore-failure counts from an
                    // earlier session cannot trigger the too-many-failures broadcast.
                    setConnectionState(ConnectionState.DISCONNECTED);
                    setCurrentDevice(null);

                    serviceDiscoveryMonitors.clear();

                    bleRestoreFailures.clear();
                    bleConnectRequestFailures.clear();
                }

                // invite the initial remote devices
                inviteDevices(macAddresses);
            } else {
                Log.d(getTag(), "activate: Bluetooth Low Energy not supported, exiting...");
                // Both failure paths leave mBleOps untouched, so a connection that was never
                // activated keeps mBleOps null and the connect, disconnect and characteristic
                // methods do nothing or throw.
                failureCode = ActivateFailureCode.BLUETOOTH_LOW_ENERGY_NOT_SUPPORTED;
            }
        } else {
            Log.d(getTag(), "activate: Bluetooth not enabled, exiting...");
            failureCode = ActivateFailureCode.BLUETOOTH_DISABLED;
        }

        Log.v(getTag(), "activate: end");

        return failureCode;
    }

    @Override
    protected void deactivate() {
        Log.v(getTag(), "deactivate: begin");

        // Cancels the watcher first, so a pending 20-second timeout cannot fire a timeout
        // broadcast and a disconnect after deactivation.
        stopConnectingWatcher();

        // cleanup some stuff
        serviceDiscoveryMonitors.clear();

        // Scanning is stopped and the engine reset only when BLE is supported; the monitor map is
        // cleared in every case.
        if (BluetoothUtils.isBleSupported(getAppContext())) {
            if (mBleDeviceDiscoveryOps != null) {
                mBleDeviceDiscoveryOps.stopScan();
            }
            if (mBleOps != null) {
                // reset the BLE engine
                mBleOps.reset();
            }
        }

        Log.v(getTag(), "deactivate: end");
    }

    /**
     * Starts a user-initiated connection to a remote device.
     * @param aRemoteDeviceMacAddress MAC address of the remote device
     * @param willEnterPasskeyLater whether the passkey will be supplied later
     */
    public void connectDevice(String aRemoteDeviceMacAddress, boolean willEnterPasskeyLater) {
        Log.v(getTag(aRemoteDeviceMacAddress),
                "connectDevice(String, boolean): begin - aRemoteDeviceMacAddress=" + aRemoteDeviceMacAddress
                + ", willEnterPasskeyLater=" + willEnterPasskeyLater);

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            // The monitor is stored under the address exactly as given, not uppercased, so later
            // callbacks find it only if the BLE layer reports the same spelling.
            ServiceDiscoveryMonitor sdm =
                    new ServiceDiscoveryMonitor(aRemoteDeviceMacAddress, willEnterPasskeyLater);

            // Marking it user-initiated makes later failures go to the connect-request history and
            // be broadcast as connecting failures, rather than being treated as silent restore
            // attempts.
            sdm.setUserInitiated();

            // Registering before connecting lets the connected, discovered and bonded callbacks
            // find the monitor; a monitor already stored for this address is replaced.
            addServiceDiscoveryMonitor(aRemoteDeviceMacAddress, sdm);

            connectDevice(aRemoteDeviceMacAddress);
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "connectDevice(String, boolean): end");
    }

    /**
     * Starts a user-initiated connection to a remote device with the given service data options
     * and passkey.
     * @param aRemoteDeviceMacAddress MAC address of the remote device
     * @param serviceDataOptions service data options
     * @param passkey bonding passkey
     */
    public void connectDevice(String aRemoteDeviceMacAddress, int serviceDataOptions, String passkey) {
        Log.v(getTag(aRemoteDeviceMacAddress),
                "connectDevice(String, int, String): begin - aRemoteDeviceMacAddress=" + aRemoteDeviceMacAddress
                        + ", serviceDataOptions=" + serviceDataOptions + ", passkey="
                        + (TextUtils.isEmpty(passkey) ? "<none>" : "***"));

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            // Same flow as the other public overload, but the monitor also carries the service
            // data options and the bonding passkey.
            ServiceDiscoveryMonitor sdm =
                    new ServiceDiscoveryMonitor(aRemoteDeviceMacAddress, serviceDataOptions, passkey);

            sdm.setUserInitiated();

            addServiceDiscoveryMonitor(aRemoteDeviceMacAddress, sdm);

            connectDevice(aRemoteDeviceMacAddress);
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "connectDevice(String, int, String): end");
    }

    /**
     * Shared last step of both public connectDevice overloads. Scanning is stopped first; with an
     * empty address or no engine nothing else happens and the state is left unchanged.
     */
    private void connectDevice(String aRemoteDeviceMacAddress) {
        Log.i(getTag(aRemoteDeviceMacAddress),
            "connectDevice(String): begin - aRemoteDeviceMacAddress=" + aRemoteDeviceMacAddress);

        if (mBleDeviceDiscoveryOps != null) {
            mBleDeviceDiscoveryOps.stopScan();
        }

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            if (mBleOps != null) {
                // all mac addresses are uppercased...
                final String macAddress = aRemoteDeviceMacAddress.toUpperCase(Locale.US);
                // State change and watcher replacement happen together under the lock, so no other
                // thread sees CONNECTING without a live watcher.
                synchronized (connlock) {
                    // Update Connection State
                    setConnectionState(ConnectionState.CONNECTING);

                    // Cancels any earlier watcher, so only one timeout is ever pending; without
                    // this an older timer would still fire and disconnect the new attempt.
                    stopConnectingWatcher();

                    // Each Timer owns its own thread, named after the uppercased address, which
                    // keeps watcher threads easy to tell apart in thread dumps.
                    mConnectingWatcher = new Timer("GDI_BleConnectingWatcher_" + macAddress);

                    // Fires 20000 ms after scheduling unless onServicesDiscovered,
                    // onDeviceConnectingFailure, onDeviceDisconnected, deactivate or a newer
                    // connect call cancels it first.
                    mConnectingWatcher.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Log.w(getTag(aRemoteDeviceMacAddress), "Connecting time's up!");

                            // Cancel connecting
                            stopConnectingWatcher();
                            // The watcher is cleared before the broadcast and disconnect, so the
                            // later onDeviceDisconnected finds no watcher to stop. The timeout is
                            // broadcast whether or not the attempt was user-initiated.
                            onConnectingTimeOut(macAddress);
                            Log.d(getTag(aRemoteDeviceMacAddress),
                                    "connectDevice(String): Cancelling connection from " + macAddress);
                            disconnectDevice(macAddress);
                        }
                    }, 20000);
                }

                // Called outside the lock, so engine callbacks that arrive on other threads and
                // take connlock are not held up by this call.
                mBleOps.connectDevice(macAddress);
            }
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "connectDevice(String): end");
    }

    /**
     * Sets DISCONNECTING and asks the engine to drop the link. Final cleanup and failure reporting
     * wait for the engine's onDeviceDisconnected callback.
     */
    public void disconnectDevice(String aRemoteDeviceMacAddress) {
        Log.v(getTag(aRemoteDeviceMacAddress), "disconnectDevice: begin "+ aRemoteDeviceMacAddress);

        if (mBleDeviceDiscoveryOps != null) {
            mBleDeviceDiscoveryOps.stopScan();
        }

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            if (mBleOps != null) {
                synchronized (connlock) {
                    setConnectionState(ConnectionState.DISCONNECTING);
                }

                // Uppercased as in connectDevice, so the engine always receives the same spelling
                // of the address.
                final String macAddress = aRemoteDeviceMacAddress.toUpperCase(Locale.US);
                mBleOps.disconnectDevice(macAddress);
            }
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "disconnectDevice: end");
    }

    /**
     * All three characteristic commands act on the current device's address. They throw
     * IllegalArgumentException both for a null UUID and when the engine is still null before
     * activate(), with the same UUID message in both cases.
     */
    @Override
    public void setBleCharacteristicNotification(UUID aServiceUuid, UUID aReadCharacteristicUuid, boolean enable) {
        if (aServiceUuid != null && aReadCharacteristicUuid != null) {
            if (mBleOps != null ) {
                mBleOps.setCharacteristicNotification(getCurrentDeviceMacAddress(), aServiceUuid, aReadCharacteristicUuid, enable);
                return;
            }
        }

        throw new IllegalArgumentException("Invalid Service UUID [" + aServiceUuid +
                "] and/or Characteristic UUID [" + aReadCharacteristicUuid + "]");
    }

    @Override
    public void readBleCharacteristic(UUID aServiceUuid, UUID aReadCharacteristicUuid) {
        if (aServiceUuid != null && aReadCharacteristicUuid != null) {
            if (mBleOps != null ) {
                mBleOps.readCharacteristic(getCurrentDeviceMacAddress(), aServiceUuid, aReadCharacteristicUuid);
                return;
            }
        }

        throw new IllegalArgumentException("Invalid Service UUID [" + aServiceUuid +
                "] and/or Characteristic UUID [" + aReadCharacteristicUuid + "]");
    }

    @Override
    public void writeBleCharacteristic(UUID aServiceUuid, UUID aWriteCharacteristicUuid, byte[] data) {
        if (aServiceUuid != null && aWriteCharacteristicUuid != null) {
            if (mBleOps != null) {
                mBleOps.writeCharacteristic(getCurrentDeviceMacAddress(), aServiceUuid, aWriteCharacteristicUuid, data);
                return;
            }
        }

        throw new IllegalArgumentException("Invalid Service UUID [" + aServiceUuid +
                "] and/or Characteristic UUID [" + aWriteCharacteristicUuid + "]");
    }

    /**
     * Turns a subscriber-reported characteristic problem into a connecting failure. For extraInfo
     * "timeout" the cause reads "timeout (originator: <service>|<characteristic>)"; without
     * extraInfo it starts at "(originator:".
     */
    @Override
    public void raiseBleCharacteristicException(UUID aServiceUuid, UUID aCharacteristicUuid,
            String extraInfo) {
        if (aServiceUuid != null && aCharacteristicUuid != null) {
            StringBuilder sb;
            if (!TextUtils.isEmpty(extraInfo)) {
                sb = new StringBuilder(extraInfo);
                sb.append(" ");
            } else {
                sb = new StringBuilder();
            }

            sb.append("(originator: ");

            if (aServiceUuid != null) {
                sb.append(aServiceUuid);
                sb.append("|");
            }

            sb.append(aCharacteristicUuid);
            sb.append(")");

            // Through onDeviceConnectingFailure this records the failure and disconnects; once the
            // link is down, BLE_CHARACTERISTIC_EXCEPTION is broadcast as a bad BLE state whatever
            // the user-initiated flag says.
            onDeviceConnectingFailure(getCurrentDeviceMacAddress(),
                    FailureCode.BLE_CHARACTERISTIC_EXCEPTION, sb.toString());
        } else {
            throw new IllegalArgumentException("Invalid Service UUID [" + aServiceUuid +
                    "] and/or Characteristic UUID [" + aCharacteristicUuid + "]");
        }
    }

    /**
     * Called by the engine when the link comes up, before services are known. Nothing happens
     * unless the address is non-empty and both the engine and the connection manager exist.
     */
    @Override
    public void onDeviceConnected(String aRemoteDeviceMacAddress) {
        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceConnected: begin "+ aRemoteDeviceMacAddress);

        onDebug("onDeviceConnected");

        if (mBleDeviceDiscoveryOps != null) {
            mBleDeviceDiscoveryOps.stopScan();
        }

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            if (mBleOps != null) {
                if (mConnectionManager != null) {
                    boolean isConnAllowed;

                    final String currentConnectedDevice = getCurrentDeviceMacAddress();
                    // Compared without regard to case because the current device's address comes
                    // from the engine while the argument may use another spelling.
                    if (currentConnectedDevice != null &&
                            currentConnectedDevice.equalsIgnoreCase(aRemoteDeviceMacAddress)) {
                        Log.d(getTag(aRemoteDeviceMacAddress),
                                "onDeviceConnected: Welcome back "
                                        + aRemoteDeviceMacAddress);

                        // allow the device that is already using the GDI communication channel
                        isConnAllowed = true;
                    } else {
                        Log.d(getTag(aRemoteDeviceMacAddress),
                                "onDeviceConnected: Gotta ask permission from the Connection Manager about you "
                                        + aRemoteDeviceMacAddress);

                        // A device that is not the current one must be cleared by the connection
                        // manager, which may be busy with another connection.
                        isConnAllowed = mConnectionManager.isConnectionAllowed(getConnectionId(), aRemoteDeviceMacAddress);
                    }

                    // An allowed device goes on to service discovery in the engine, which later
                    // calls onServicesDiscovered; a refused one is disconnected straight away.
                    if (isConnAllowed) {
                        mBleOps.elaborateConnectingDevice(aRemoteDeviceMacAddress);
                    } else {
                        synchronized (connlock) {
                            StringBuilder sb = new StringBuilder("onDeviceConnected: ");
                            sb.append("WARNING!!! Connection from ").append(aRemoteDeviceMacAddress).append(" NOT ALLOWED! ");
                            sb.append("Still busy with another remote device [").append(
                                    getCurrentDeviceMacAddress()).append("]");

                            Log.w(getTag(aRemoteDeviceMacAddress), sb.toString());

                            // Disconnect the device
                            disconnectDevice(aRemoteDeviceMacAddress);
                        }
                    }
                }
            }
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceConnected: end");
    }

    /**
     * Stops the 20-second watcher, since discovery is the step it guards, and records the device
     * as current before approval, so onServicesApproved can read it from getCurrentDevice().
     */
    @Override
    public void onServicesDiscovered(String aRemoteDeviceMacAddress, String aBluetoothFriendlyName,
            UUID[] serviceUuids, boolean currentlyBonded) {
        Log.v(getTag(aRemoteDeviceMacAddress), "onServicesDiscovered: begin " + aRemoteDeviceMacAddress
            + ", " + aBluetoothFriendlyName + ", " + Arrays.toString(serviceUuids));

        onDebug("onServicesDiscovered");

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            synchronized (connlock) {
                stopConnectingWatcher();

                // set the device info
                setCurrentDevice(new RemoteDeviceInfo(aRemoteDeviceMacAddress, aBluetoothFriendlyName,
                        serviceUuids, ConnectionType.BLUETOOTH_LOW_ENERGY));

                /*
                 * A ServiceDiscoveryMonitor exists for user-initiated connections and for invited
                 * devices. Without one, the services are approved right away.
                 */
                final ServiceDiscoveryMonitor sdm = getServiceDiscoveryMonitor(aRemoteDeviceMacAddress);
                // With no monitor at all, the services are approved at once. A monitor that exists
                // but is not responsible for this address leaves the device unapproved, with no
                // approval and no failure recorded.
                if (sdm != null) {
                    if (sdm.isResponsibleFor(aRemoteDeviceMacAddress)) {
                        sdm.setBleServicesDiscovered();

                        // A device that is already bonded counts as bonded now, so onDeviceBonded
                        // need not follow for approval.
                        if (currentlyBonded) {
                            sdm.setRemoteDeviceBonded();
                        }

                        // According to the log messages here and in onDeviceBonded, approval waits
                        // for both discovery and bonding, and onServicesApproved runs from
                        // whichever of the two callbacks completes the pair.
                        if (sdm.servicesApproved()) {
                            onServicesApproved();
                        } else {
                            Log.d(getTag(aRemoteDeviceMacAddress), "onServicesDiscovered: BLE "
                                    + "services discovered. Waiting for device to be bonded...");

                            // counts as an authentication failure until the device gets bonded
                            sdm.setFailureOccurred(FailureCode.AUTHENTICATION_EXCEPTION,
                                    "Invalid Bluetooth passkey");

                            // the final approval happens in onDeviceBonded()
                        }
                    }
                } else {
                    onServicesApproved();
                }
            }
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "onServicesDiscovered: end");
    }

    /**
     * Marks the monitor bonded and, if discovery already happened, approves the services. Without
     * a responsible monitor the bond is ignored, because monitor-less devices were already
     * approved in onServicesDiscovered.
     */
    @Override
    public void onDeviceBonded(String aRemoteDeviceMacAddress) {
        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceBonded: begin " + aRemoteDeviceMacAddress);

        onDebug("onDeviceBonded");

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            synchronized (connlock) {
                final ServiceDiscoveryMonitor sdm = getServiceDiscoveryMonitor(aRemoteDeviceMacAddress);
                if (sdm != null && sdm.isResponsibleFor(aRemoteDeviceMacAddress)) {
                    sdm.setRemoteDeviceBonded();

                    if (sdm.servicesApproved()) {
                        onServicesApproved();
                    } else {
                        Log.d(getTag(aRemoteDeviceMacAddress), "onDeviceBonded: Device bonded. "
                            + "Waiting for BLE services to be discovered...");
                    }
                }
            }
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceBonded: end");
    }

    /**
     * Records the failure on the device's monitor and, except for connection state failures,
     * disconnects. Nothing is broadcast here: onDeviceDisconnected reads the stored failure and
     * reports it.
     */
    @Override
    public void onDeviceConnectingFailure(String aRemoteDeviceMacAddress, FailureCode aFailureCode,
            String aFailureCause) {
        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceConnectingFailure: begin - aRemoteDeviceMacAddress=" + aRemoteDeviceMacAddress
            + ", aFailureCode=" + aFailureCode + ", aFailureCause=" + aFailureCause);

        onDebug("onDeviceConnectingFailure");

        // Without a connection manager the failure is dropped entirely: it is not recorded, the
        // watcher keeps running and the device is not disconnected.
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aFailureCode != null) {
            if (mConnectionManager != null) {
                // mark the occurred failure for next use by the onDeviceDisconnected() event method
                final ServiceDiscoveryMonitor sdm = getServiceDiscoveryMonitor(aRemoteDeviceMacAddress);
                // A later failure overwrites an earlier one that has not yet been reported. With
                // no monitor nothing is stored, so the coming disconnect reports no failure.
                if (sdm != null) {
                    sdm.setFailureOccurred(aFailureCode, aFailureCause);
                }

                // disconnect right away unless it is a connection state failure
                if (aFailureCode != FailureCode.BLE_CONNECTION_STATE_FAILURE) {
                    // For BLE_CONNECTION_STATE_FAILURE the failure is only stored; the link and
                    // the watcher stay as they are, so the engine or the 20-second timeout decides
                    // what happens next.
                    stopConnectingWatcher();
                    Log.d(getTag(aRemoteDeviceMacAddress), "onDeviceConnectingFailure: Disconnecting device " + aRemoteDeviceMacAddress);

                    // 'Cancel' connecting
                    disconnectDevice(aRemoteDeviceMacAddress);
                }
            }
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceConnectingFailure: end");
    }

    /**
     * Final cleanup for a device. The order matters: the stored failure is reported while the
     * monitor still says whether the attempt was user-initiated, subscribers are told before they
     * are unregistered, and the manager hears last.
     */
    @Override
    public void onDeviceDisconnected(String aRemoteDeviceMacAddress) {
        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceDisconnected: begin " + aRemoteDeviceMacAddress);

        onDebug("onDeviceDisconnected");

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && mConnectionManager != null) {
            synchronized (connlock) {
                stopConnectingWatcher();

                // report a failure recorded earlier for this device
                final ServiceDiscoveryMonitor sdm = getServiceDiscoveryMonitor(aRemoteDeviceMacAddress);
                // Only devices with a monitor can have a stored failure, so devices approved
                // without one disconnect without any failure broadcast.
                if (sdm != null) {
                    if (sdm.failureOccurred()) {
                        FailureCode aFailureCode = sdm.getFailureCode();
                        String aFailureCause = sdm.getFailureCause();

                        // clean to make room for a subsequent failure
                        sdm.clearOccurredFailure();

                        onConnectingFailure(aRemoteDeviceMacAddress, aFailureCode, aFailureCause);
                    }
                }
            }

            // notify the registered BLE Service Subscribers before they get unregistered below
            Set<BleServiceSubscription.Callback> subscribers =
                    GdiRegistry.getInstance().getBleServiceSubscribers(aRemoteDeviceMacAddress);
            // Runs outside connlock, so subscriber code is never called while the lock is held;
            // each subscriber's exception is logged and the loop goes on.
            if (subscribers != null) {
                for (BleServiceSubscription.Callback subscriber : subscribers) {
                    if (subscriber != null) {
                        try {
                            subscriber.onRemoteDeviceDisconnected(aRemoteDeviceMacAddress);
                        } catch (Exception e) {
                            Log.e(getTag(aRemoteDeviceMacAddress), e.getMessage(), e);
                        }
                    }
                }
            }

            // Removing the monitor means an invited device that later reconnects has none, and its
            // services will be approved without waiting for bonding.
            synchronized (connlock) {
                setConnectionState(ConnectionState.DISCONNECTED);
                setCurrentDevice(null);

                // remove the ServiceDiscoveryMonitor object, let the GC clean it up
                removeServiceDiscoveryMonitor(aRemoteDeviceMacAddress);

                // the BLE Service Subscriber objects can be removed safely now
                GdiRegistry.getInstance().unregisterBleServiceSubscribers(aRemoteDeviceMacAddress);

                // notify the ConnectionManager of the finished connection
                mConnectionManager.onFinishedConnection(getConnectionId(), aRemoteDeviceMacAddress);
            }
        }

        Log.v(getTag(aRemoteDeviceMacAddress), "onDeviceDisconnected: end");
    }

    /**
     * Unlike the read, write and packet events, a missing subscriber here counts as a
     * misconfiguration and is turned into a connecting failure that disconnects the device.
     */
    @Override
    public void onCharacteristicNotificationSet(String aRemoteDeviceMacAddress,
            UUID aServiceUuid, UUID aReadCharacteristicUuid, boolean success) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aServiceUuid != null && aReadCharacteristicUuid != null) {
            final BleServiceSubscription.Callback subscriber = findBleServiceSubscriberBy(aRemoteDeviceMacAddress, aServiceUuid);
            if (subscriber != null) {
                try {
                    subscriber.onBleCharacteristicNotificationSet(aRemoteDeviceMacAddress,
                            aServiceUuid, aReadCharacteristicUuid, success);
                } catch (Exception e) {
                    Log.e(getTag(aRemoteDeviceMacAddress), e.getMessage(), e);
                }
            } else {
                StringBuilder sb = new StringBuilder("No BLE Service Subscriber defined for ");
                sb.append(aRemoteDeviceMacAddress).append(" & ");
                sb.append(aServiceUuid).append(" combination!");
                sb.append(" My developer didn't register any applicable object in the GdiRegistry?!?");

                Log.e(getTag(aRemoteDeviceMacAddress), sb.toString());

                onDeviceConnectingFailure(aRemoteDeviceMacAddress, FailureCode.BLE_NO_SERVICE_SUBSCRIBER,
                        "Probable misconfiguration - No applicable object registered in the GdiRegistry");
            }
        }
    }

    /**
     * Events with a null payload are dropped without a log; a missing subscriber only produces a
     * warning. Subscriber exceptions are logged and not passed on.
     */
    @Override
    public void onCharacteristicRead(String aRemoteDeviceMacAddress, UUID aServiceUuid,
            UUID aReadCharacteristicUuid, byte[] data, boolean success) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aServiceUuid != null &&
                aReadCharacteristicUuid != null && data != null) {
            final BleServiceSubscription.Callback subscriber =
                    findBleServiceSubscriberBy(aRemoteDeviceMacAddress, aServiceUuid);
            if (subscriber != null) {
                try {
                    subscriber.onBleCharacteristicRead(aRemoteDeviceMacAddress, aServiceUuid,
                            aReadCharacteristicUuid, data, success);
                } catch (Exception e) {
                    Log.e(getTag(aRemoteDeviceMacAddress), e.getMessage(), e);
                }
            } else {
                StringBuilder sb = new StringBuilder("Warning: No BLE Service Subscriber defined for ");
                sb.append(aRemoteDeviceMacAddress).append(" & ");
                sb.append(aServiceUuid).append(" combination!");
                sb.append(" This onCharacteristicRead event will be ignored.");

                // Log the information for later reference
                Log.w(getTag(aRemoteDeviceMacAddress), sb.toString());
            }
        }
    }

    /**
     * Same routing as onCharacteristicRead, keyed by address and service UUID; the characteristic
     * UUID is only passed along to the subscriber.
     */
    @Override
    public void onCharacteristicWritten(String aRemoteDeviceMacAddress, UUID aServiceUuid,
            UUID aWriteCharacteristicUuid, boolean success) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aServiceUuid != null &&
                aWriteCharacteristicUuid != null) {
            final BleServiceSubscription.Callback subscriber =
                    findBleServiceSubscriberBy(aRemoteDeviceMacAddress, aServiceUuid);
            if (subscriber != null) {
                try {
                    subscriber.onBleCharacteristicWritten(aRemoteDeviceMacAddress,
                            aServiceUuid, aWriteCharacteristicUuid, success);
                } catch (Exception e) {
                    Log.e(getTag(aRemoteDeviceMacAddress), e.getMessage(), e);
                }
            } else {
                StringBuilder sb = new StringBuilder("Warning: No BLE Service Subscriber defined for ");
                sb.append(aRemoteDeviceMacAddress).append(" & ");
                sb.append(aServiceUuid).append(" combination!");
                sb.append(" This onCharacteristicWritten event will be ignored.");

                // Log the information for later reference
                Log.w(getTag(aRemoteDeviceMacAddress), sb.toString());
            }
        }
    }

    /**
     * Incoming packets reach the subscriber registered for the address and service UUID; packets
     * with a null payload or no matching subscriber go nowhere.
     */
    @Override
    public void onPacketReceived(String aRemoteDeviceMacAddress, UUID aServiceUuid,
            UUID aReadCharacteristicUuid, byte[] data) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aServiceUuid != null &&
                aReadCharacteristicUuid != null && data != null) {
            final BleServiceSubscription.Callback subscriber =
                    findBleServiceSubscriberBy(aRemoteDeviceMacAddress, aServiceUuid);
            if (subscriber != null) {
                try {
                    subscriber.onBlePacketReceived(aRemoteDeviceMacAddress, aServiceUuid,
                            aReadCharacteristicUuid, data);
                } catch (Exception e) {
                    Log.e(getTag(aRemoteDeviceMacAddress), e.getMessage(), e);
                }
            } else {
                StringBuilder sb = new StringBuilder("Warning: No BLE Service Subscriber defined for ");
                sb.append(aRemoteDeviceMacAddress).append(" & ");
                sb.append(aServiceUuid).append(" combination!");
                sb.append(" This onPacketReceived event will be ignored.");

                // Log the information for later reference
                Log.w(getTag(aRemoteDeviceMacAddress), sb.toString());
            }
        }
    }

    /**
     * The acceptor reports that it starts on its own rather than waiting for an explicit start.
     */
    @Override
    protected boolean isAutoStart() {
        return true;
    }

    @Override
    public AbstractConnection.ConnectionRole getConnectionRole() {
        return ConnectionRole.CONNECTION_ACCEPTOR;
    }

    @Override
    public ConnectionType getConnectionType() {
        return ConnectionType.BLUETOOTH_LOW_ENERGY;
    }

    /*
     * Assigns BLE Service Subscribers for the supplied remote device Service UUIDs. The created
     * subscribers are kept by the GdiRegistry only.
     */
    private Set<BleServiceSubscription.Callback> assignBleServiceSubscribers(String aRemoteDeviceMacAddress,
            UUID[] serviceUuids) {
        // Stays null for an empty address or an empty or null UUID array; onServicesApproved
        // treats null like an empty set and reports BLE_NO_SERVICE_SUBSCRIBER.
        Set<BleServiceSubscription.Callback> result = null;

        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && serviceUuids != null && serviceUuids.length > 0) {
            result = new HashSet<>();

            /*
             * When the Fitness Service is present, only the Fitness and Connect IQ Services get
             * subscribers; otherwise every supplied Service gets one.
             */
            if (hasServiceUuid(BleUuidDefinition.FITNESS_SERVICE_UUID, serviceUuids)) {
                // Example: [FITNESS, X, CONNECT_IQ] yields at most two subscribers, for the two
                // named constants, and X gets none; [X, Y] tries the factory for both.
                for (int i = 0; i < serviceUuids.length; i++) {
                    BleServiceSubscription.Callback subscriber = null;

                    if (BleUuidDefinition.FITNESS_SERVICE_UUID.equals(serviceUuids[i])) {
                        // create a Fitness Service Subscriber if the registry entry is not found
                        subscriber = assignBleServiceSubscriber(aRemoteDeviceMacAddress, serviceUuids[i]);
                    } else if (BleUuidDefinition.CONNECT_IQ_SERVICE_UUID.equals(serviceUuids[i])) {
                        // create a Connect IQ Service Subscriber if the registry entry is not found
                        subscriber = assignBleServiceSubscriber(aRemoteDeviceMacAddress, serviceUuids[i]);
                    }

                    if (subscriber != null) {
                        result.add(subscriber);
                    }
                }
            } else {
                // The set removes duplicates, so a subscriber object returned for two UUIDs is
                // notified only once.
                for (int i = 0; i < serviceUuids.length; i++) {
                    BleServiceSubscription.Callback subscriber =
                            assignBleServiceSubscriber(aRemoteDeviceMacAddress, serviceUuids[i]);
                    if (subscriber != null) {
                        result.add(subscriber);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the subscriber already registered for this address and service pair, or asks the
     * factory for one and registers it. Returns null when the factory has none for the UUID.
     */
    private BleServiceSubscription.Callback assignBleServiceSubscriber(String aRemoteDeviceMacAddress, UUID aServiceUuid) {
        BleServiceSubscription.Callback subscriber = null;

        // the Registry Entry is searched by pair <Remote Device Mac Address> + <Service UUID>
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aServiceUuid != null) {
            subscriber = findBleServiceSubscriberBy(aRemoteDeviceMacAddress, aServiceUuid);
            if (subscriber == null) {
                // create a Service Subscriber via the factory
                subscriber = BleServiceSubscriberFactory.getInstance().getBleServiceSubscriber(
                        aServiceUuid,
                        this,   // available command operations at the service subscriber level
                        getAppContext());
                // This object is handed to the subscriber as its Commands, so its read, write and
                // notification calls act on whichever device is current at call time.
                if (subscriber == null) {
                    Log.w(getTag(aRemoteDeviceMacAddress),
                            "FYI - No BLE Service Subscriber assigned for " + aRemoteDeviceMacAddress + " & " + aServiceUuid + " combination...");
                } else {
                    GdiRegistry.getInstance().registerBleServiceSubscriber(aRemoteDeviceMacAddress, aServiceUuid, subscriber);
                    Log.v(getTag(aRemoteDeviceMacAddress),
                            "BLE Service Subscriber (" + subscriber + ") has been created for " + aRemoteDeviceMacAddress + " & " +	aServiceUuid + " combination...");
                }
            } else {
                Log.v(getTag(aRemoteDeviceMacAddress),
                        "BLE Service Subscriber (" + subscriber + ") has been assigned for " + aRemoteDeviceMacAddress + " & " + aServiceUuid + " combination...");
            }
        }

        return subscriber;
    }

    /**
     * Linear scan using equals on each array element, so elements are expected to be non-null; a
     * null array gives false.
     */
    private boolean hasServiceUuid(UUID search, UUID[] serviceUuids) {
        if (serviceUuids != null) {
            for (int i = 0; i < serviceUuids.length; i++) {
                if (serviceUuids[i].equals(search)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null for an empty address or a null UUID without looking in the registry.
     */
    private BleServiceSubscription.Callback findBleServiceSubscriberBy(String aRemoteDeviceMacAddress, UUID aServiceUuid) {
        return (TextUtils.isEmpty(aRemoteDeviceMacAddress) ||
                aServiceUuid == null) ? null :
                GdiRegistry.getInstance().getBleServiceSubscriber(aRemoteDeviceMacAddress, aServiceUuid);
    }

    /*
     * Marks the current device as connected, then assigns the BLE Service Subscribers and
     * notifies them of the discovered services.
     */
    private void onServicesApproved() {
        Log.d(getTag(), "onServicesApproved");

        // Reached only after the device was stored in onServicesDiscovered; if no current device
        // is set, nothing is approved and only an error is logged.
        final RemoteDeviceInfo current = getCurrentDevice();
        if (current != null) {
            synchronized (connlock) {
                final ServiceDiscoveryMonitor sdm = getServiceDiscoveryMonitor(current.getMacAddress());
                // No monitor means the flag counts as false, so the manager receives true as its
                // last argument.
                final boolean useGcmAuthentication = (sdm != null) ? sdm.useGcmAuthentication() : false;

                // Update Connection State
                setConnectionState(ConnectionState.CONNECTED);

                // Notify the ConnectionManager
                mConnectionManager.onSuccessfulConnection(getConnectionId(), current.getMacAddress(), !useGcmAuthentication);
            }

            // assign and get a set of BLE Service Subscribers
            final Set<BleServiceSubscription.Callback> subscribers =
                    assignBleServiceSubscribers(current.getMacAddress(), current.getSupportedBluetoothUuids());

            // notify the BLE Service Subscribers of the Discovered Remote Device Services
            if (subscribers != null && subscribers.size() > 0) {
                // Subscribers are told about the discovered services only after the state is
                // CONNECTED and the manager was notified; an exception in one subscriber does not
                // stop the rest.
                for (BleServiceSubscription.Callback subscriber : subscribers) {
                    if (subscriber != null) {
                        try {
                            subscriber.onBleServicesDiscovered(current,
                                    current.getSupportedBluetoothUuids());
                        } catch (Exception e) {
                            Log.e(getTag(), e.getMessage(), e);
                        }
                    }
                }
            } else {
                Log.e(getTag(), "No BLE Service Subscribers defined for " +
                        current.getMacAddress() + "! Doesn't my developer register any object in the GdiRegistry?!?");

                // A connection with no subscribers is torn down: the failure is stored and the
                // device disconnected, although the state was already set to CONNECTED above.
                onDeviceConnectingFailure(current.getMacAddress(),
                        FailureCode.BLE_NO_SERVICE_SUBSCRIBER,
                        "Probable misconfiguration - No applicable object registered in the GdiRegistry");
            }
        } else {
            Log.e(getTag(), "INTERNAL EXCEPTION: The current device is not defined!!!");
        }
    }

    /**
     * Pre-registers a monitor for each initial address and then asks the engine to broadcast the
     * invitation. The engine is called even when the array is null or empty.
     */
    private void inviteDevices(String[] initialAddresses) {
        if (initialAddresses != null && initialAddresses.length > 0) {
            Log.d(getTag(), "inviteDevices: Supplied initial MAC addresses=" + Arrays.toString(initialAddresses));

            // prepopulate the collection of ServiceDiscoveryMonitors for the initial remote devices
            for (int i = 0; i < initialAddresses.length; i++) {
                // Invited monitors are not user-initiated, so their failures count as restore
                // failures and are broadcast only in the cases onConnectingFailure allows.
                addServiceDiscoveryMonitor(initialAddresses[i],
                        new ServiceDiscoveryMonitor(initialAddresses[i], false));
            }
        } else {
            Log.d(getTag(), "inviteDevices: Supplied initial MAC addresses=NONE");
        }

        mBleOps.broadcastInviteDevices(initialAddresses);
    }

    /**
     * Idempotent: a second call finds the field null and does nothing. Taking the lock keeps a
     * concurrent connectDevice from swapping in a new timer between cancel and clear.
     */
    private void stopConnectingWatcher() {
        synchronized (connlock) {
            if (mConnectingWatcher != null) {
                // cancel() stops future runs and ends the timer thread once the running task, if
                // any, finishes; purge() drops the cancelled task from the queue.
                mConnectingWatcher.cancel();
                mConnectingWatcher.purge();

                mConnectingWatcher = null;

                Log.d(getTag(), "stopConnectingWatcher: ConnectingWatcher cancelled");
            }
        }
    }

    /**
     * Exact-match lookup on the address string, with no case folding; ConcurrentHashMap rejects
     * null keys, so callers check the address first.
     */
    private ServiceDiscoveryMonitor getServiceDiscoveryMonitor(String remoteDeviceMacAddress) {
        return serviceDiscoveryMonitors.get(remoteDeviceMacAddress);
    }

    private void addServiceDiscoveryMonitor(String remoteDeviceMacAddress, ServiceDiscoveryMonitor newValue) {
        serviceDiscoveryMonitors.put(remoteDeviceMacAddress, newValue);
    }

    /**
     * Removal is one-shot: any later lookup for this address returns null until a new monitor is
     * added.
     */
    private void removeServiceDiscoveryMonitor(String remoteDeviceMacAddress) {
        serviceDiscoveryMonitors.remove(remoteDeviceMacAddress);
    }

    /*
     * Records the connecting failure and broadcasts it depending on its failure code and on
     * whether the connection was user-initiated. Restore failures are tolerated unless more
     * than 5 of them occur within 10 seconds.
     */
    private void onConnectingFailure(String aRemoteDeviceMacAddress, FailureCode aFailureCode, String aFailureCause) {
        Log.v(getTag(aRemoteDeviceMacAddress),
                "onConnectingFailure: begin " + aRemoteDeviceMacAddress + " " + aFailureCode + " " + aFailureCause);

        // The failure is recorded before the switch, so the restore count read below already
        // includes it.
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aFailureCode != null) {
            // start memorizing this connecting failure event
            rememberFailure(aRemoteDeviceMacAddress, aFailureCode);

            // The flag is read from the same monitor as in rememberFailure, so the history that
            // was just written and the history checked here are the same one.
            final ServiceDiscoveryMonitor sdm = getServiceDiscoveryMonitor(aRemoteDeviceMacAddress);
            final boolean userInitiated = (sdm != null) ? sdm.isUserInitiated() : false;

            // action depends on the type of failure code
            switch (aFailureCode) {
                // These two codes always produce a bad BLE state broadcast, user-initiated or not.
                case BLE_NULL_GATT_HANDLE:
                case BLE_CHARACTERISTIC_EXCEPTION:
                    broadcastBadBluetoothLeState(aRemoteDeviceMacAddress, aFailureCode, aFailureCause);
                    break;
                case BLE_DISCOVER_SERVICE_FAILURE:
                case BLE_READ_CHARACTERISTIC_FAILURE:
                case BLE_WRITE_DESCRIPTOR_FAILURE:
                    // User-initiated attempts report each of these failures; restore attempts stay
                    // silent until the threshold below is crossed.
                    if (userInitiated) {
                        broadcastConnectingFailure(aRemoteDeviceMacAddress, aFailureCode, aFailureCause);
                    } else {
                        // restore attempts: report a bad BLE state only after too many recent failures
                        final int number =
                                bleRestoreFailures.getCountForTheLast(aRemoteDeviceMacAddress, 10);
                            // Example: the sixth restore failure for one device within the window
                            // gives number 6, which is over 5 and broadcasts
                            // BLE_TOO_MANY_RECONNECTING_FAILURES with cause "Failed 6x in 10secs";
                            // the fifth gives nothing.
                            if (number > 5) {
                                Log.d(getTag(aRemoteDeviceMacAddress),
                                        bleRestoreFailures.getTimestamps(aRemoteDeviceMacAddress).toString());

                                final String failureCause = "Failed " + number + "x in 10secs";

                                broadcastBadBluetoothLeState(aRemoteDeviceMacAddress,
                                        FailureCode.BLE_TOO_MANY_RECONNECTING_FAILURES,
                                        failureCause);
                            }
                    }
                    break;
                // Any other code, including the authentication failure stored on bonding, is
                // broadcast only for user-initiated attempts and is otherwise recorded without a
                // broadcast.
                default:
                    if (userInitiated) {
                        broadcastConnectingFailure(aRemoteDeviceMacAddress, aFailureCode, aFailureCause);
                    }
                    break;
            }
        }

        Log.d(getTag(aRemoteDeviceMacAddress), "onConnectingFailure: end");
    }

    /**
     * Timeouts are broadcast for every non-empty address, without checking whether the attempt was
     * user-initiated.
     */
    private void onConnectingTimeOut(String aRemoteDeviceMacAddress) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            broadcastConnectingTimeout(aRemoteDeviceMacAddress);
        }
    }

    /**
     * Adds a timestamp, tagged with the failure code's name, to the connect-request history for
     * user-initiated attempts or to the restore history otherwise; a missing monitor counts as a
     * restore.
     */
    private void rememberFailure(String aRemoteDeviceMacAddress, FailureCode aFailureCode) {
        // save the current time
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            boolean userInitiated = false;
            final ServiceDiscoveryMonitor sdm = getServiceDiscoveryMonitor(aRemoteDeviceMacAddress);
            if (sdm != null) {
                userInitiated = sdm.isUserInitiated();
            }

            // user-initiated and restore failures are recorded separately
            if (userInitiated) {
                if (aFailureCode != null) {
                    bleConnectRequestFailures.remember(aRemoteDeviceMacAddress, aFailureCode.name());
                } else {
                    bleConnectRequestFailures.remember(aRemoteDeviceMacAddress);
                }
            } else {
                if (aFailureCode != null) {
                    bleRestoreFailures.remember(aRemoteDeviceMacAddress, aFailureCode.name());
                } else {
                    bleRestoreFailures.remember(aRemoteDeviceMacAddress);
                }
            }
        }
    }

    /**
     * The reason extra is left out when empty; the code, address and connection type are always
     * included.
     */
    private void broadcastConnectingFailure(String aRemoteDeviceMacAddress, FailureCode aFailureCode,
                                            String aFailureReason) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress) && aFailureCode != null) {
            final Bundle bundle = new Bundle();

            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_CODE", aFailureCode.name());
            if (!TextUtils.isEmpty(aFailureReason)) {
                bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_REASON", aFailureReason);
            }
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
            bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", getConnectionType().name());
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_FAILURE", bundle,
                    getTag(aRemoteDeviceMacAddress), getAppContext());
        }
    }

    /**
     * Sends the fixed BLE_SERVICE_DISCOVERY_TIMEOUT code, matching the watcher that guards the
     * wait for service discovery; no reason extra is added.
     */
    private void broadcastConnectingTimeout(String aRemoteDeviceMacAddress) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            final Bundle bundle = new Bundle();

            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_CODE", FailureCode.BLE_SERVICE_DISCOVERY_TIMEOUT.name());
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
            bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", getConnectionType().name());
            Log.d(getTag(), "Broadcast Connecting Timeout!!!");
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_TIMEOUT", bundle, getTag(aRemoteDeviceMacAddress), getAppContext());
        }
    }

    /**
     * Unlike broadcastConnectingFailure this does not check the code for null; its callers in
     * onConnectingFailure always pass a non-null code.
     */
    private void broadcastBadBluetoothLeState(String aRemoteDeviceMacAddress, FailureCode aFailureCode,
                                              String aFailureReason) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            final Bundle bundle = new Bundle();

            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_CODE", aFailureCode.name());
            if (!TextUtils.isEmpty(aFailureReason)) {
                bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_REASON", aFailureReason);
            }
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", aRemoteDeviceMacAddress);
            bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", getConnectionType().name());
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_BAD_BLUETOOTH_LE_STATE", bundle,
                    getTag(aRemoteDeviceMacAddress), getAppContext());
        }
    }

    /*
     * Forwards debug messages to the ConnectionManager.
     */
    public void onDebug(String aMsg) {
        // Dropped when the message is empty or no connection manager is set; the callbacks above
        // call this to mark each event they handle.
        if (!TextUtils.isEmpty(aMsg) && mConnectionManager != null) {
            mConnectionManager.onDebug(aMsg);
        }
    }
}
