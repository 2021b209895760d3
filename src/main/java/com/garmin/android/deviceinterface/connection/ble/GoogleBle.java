/*
 * Manages one current BLE peripheral connection plus a set of pending "invitation" connections for
 * Android, and serves both as the operations object callers drive and as the BluetoothGattCallback
 * that receives every GATT event. Commands such as connect, read, write and notification setup
 * look up the current peripheral's GATT handle under `lock`, issue the platform call, and let the
 * outcome arrive later through the callback overrides, which forward it to the
 * BleDeviceConnectivity.Callback. Invitations open autoConnect handles to several addresses at
 * once, kept in `invitedDevices` under `invitelock`; the first that reports connected becomes the
 * current peripheral and the rest are cancelled. Invite and re-invite requests travel as local
 * broadcasts that carry this instance's tag, so only the sender acts on them.
 */
package com.garmin.android.deviceinterface.connection.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.BluetoothStateException;
import com.garmin.android.deviceinterface.connection.FailureCode;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bluetooth Low Energy and Connectivity
 */
@TargetApi(18)
class GoogleBle extends BluetoothGattCallback implements BleDeviceConnectivity.Operations {

    /**
     * Passed to connectGatt() as the autoConnect flag.
     */
    private static final boolean AUTO_CONNECT_AS_SOON_AS_REMOTE_DEVICE_BECOMES_AVAILABLE = true;
    /**
     * Upper bound on connectGatt() attempts in connectDevice0 when the platform hands back a null
     * handle; with the 500 ms pause after each miss, a fully failing connect takes about 1.5 s
     * before NullGattHandleException is thrown.
     */
    private static final int MAX_RETRY_ATTEMPTS = 3;


    /**
     * Set once by the constructor; used for system services and for broadcasts.
     */
    private Context mAppContext = null;
    /**
     * Receives every connection result; most callback overrides return early without doing
     * anything when this is null.
     */
    private BleDeviceConnectivity.Callback mBleConn = null;


    /**
     * NOTE: We use lightweight locks and only lock as needed (i.e., for
     * synchronized mutation/delete operations on the current peripheral device
     * object).
     */
    private BlePeripheral curPeripheral = null;
    /**
     * Zero-length array used only as a monitor for reads and replacements of curPeripheral.
     */
    private final byte[] lock = new byte[0];
    /**
     * Monitor for check-then-act sequences on invitedDevices; the map is concurrent, but copying,
     * clearing and refilling it must happen as one step so wasInvited never sees half a batch.
     */
    private final byte[] invitelock = new byte[0];
    /**
     * Serves two registrations: system bond-state broadcasts and the local invite/re-invite
     * broadcasts this class sends to itself.
     */
    private final BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final BluetoothDevice incoming = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only LE-type devices are considered; bond changes of classic devices are
                // ignored.
                if (incoming != null && incoming.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    // The -1 default for a missing extra matches neither branch below, so such an
                    // intent is dropped.
                    final int val = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                    if (val == BluetoothDevice.BOND_BONDED) {
                        Log.i(getTag(), "onReceive: FYI - ACTION_BOND_STATE_CHANGED: Bonded with " + incoming.getName() + "!!!");

                        boolean sameAsCurrent = false;
                        // The comparison runs under the lock because curPeripheral may be replaced
                        // concurrently by connect or disconnect; the callback itself is invoked
                        // after the lock is released.
                        synchronized (lock) {
                            if (curPeripheral != null) {
                                sameAsCurrent = incoming.equals(curPeripheral.getBluetoothDevice());
                            } 
                        }
                        // Bonding with any device other than the current peripheral is only
                        // logged.
                        if (sameAsCurrent && mBleConn != null) {
                            mBleConn.onDeviceBonded(incoming.getAddress());
                        }
                        
                    } else if (val == BluetoothDevice.BOND_NONE) {
                        Log.i(getTag(), "onReceive: FYI - ACTION_BOND_STATE_CHANGED: Lost bonding with " + incoming.getName() + "!!!");
                    }
                }
                
            } else if (Broadcasts.ACTION_INVITE_DEVICES.equals(action)) {
                final String[] macAddresses = intent.getStringArrayExtra(Broadcasts.EXTRA_REMOTE_DEVICE_MAC_ADDRESSES);
                final String origin = intent.getStringExtra(Broadcasts.EXTRA_BROADCAST_ORIGINATOR);
                // Local broadcasts reach every registered receiver in the process, so the
                // originator tag is compared with this instance's tag and only the instance that
                // sent the request runs it.
                if (getTag().equals(origin)) { // Only execute if it was from myself!!!
                    Log.d(getTag(), "onReceive(): Invite devices (broadcast) " + Arrays.toString(macAddresses));
                    // Runs on the thread that delivers local broadcasts, not on the caller of
                    // broadcastInviteDevices.
                    inviteDevices(macAddresses);
                }
                
            } else if (Broadcasts.ACTION_REINVITE_DEVICE.equals(action)) {
                final String macAddress = intent.getStringExtra(Broadcasts.EXTRA_REMOTE_DEVICE_MAC_ADDRESS);
                final String origin = intent.getStringExtra(Broadcasts.EXTRA_BROADCAST_ORIGINATOR);
                // Same originator check as for invitations.
                if (getTag().equals(origin)) { // Only execute if it was from myself!!!
                    // Waits 2 s before reconnecting the failed invitee; an interruption only
                    // shortens the wait.
                    try {Thread.sleep(2000);}catch(InterruptedException ie){}
                    Log.d(getTag(), "onReceive(): Re-invite device (broadcast) " + macAddress);
                    reinviteDevice(macAddress);
                }
                
            }
        }
    };
    /**
     * Maps each invited address, as the caller spelled it, to the GATT handle opened for it;
     * wasInvited looks entries up by handle, not by key.
     */
    private final ConcurrentHashMap<String, BluetoothGatt> invitedDevices = new ConcurrentHashMap<String, BluetoothGatt>();


    /**
     * Registers the receiver twice, once per broadcast channel, so the instance begins listening
     * as soon as it is built.
     */
    GoogleBle(final BleDeviceConnectivity.Callback aBleConn, final Context anAppContext) {
        mBleConn = aBleConn;
        mAppContext = anAppContext;

        Log.d(getTag(), "activate: registering receiver for ACTION_BOND_STATE_CHANGED");
        // Bond changes are system broadcasts, so they need a context registration.
        anAppContext.registerReceiver(mBtReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Broadcasts.ACTION_INVITE_DEVICES);
        filter.addAction(Broadcasts.ACTION_REINVITE_DEVICE);
        // The invite actions are private to this class and go through LocalBroadcastManager, so
        // they are delivered only inside this process.
        LocalBroadcastManager.getInstance(anAppContext).registerReceiver(mBtReceiver, filter);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void connectDevice(final String aRemoteDeviceMacAddress) {
        // A null or empty address is logged and dropped without any failure callback.
        if (TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            Log.e(getTag(aRemoteDeviceMacAddress), "connectDevice() called with a null or empty mac address.");
            return;
        }
        try {
            boolean process = true;
            
            // A direct connect replaces invitation mode: all pending invitees are disconnected and
            // closed, then a 500 ms pause precedes the new connectGatt.
            if (isDeviceInvitationInProgress()) {
                Log.d(getTag(aRemoteDeviceMacAddress), "connectDevice(): Taking care of in-progress device invitations");
                cancelAllDeviceInvites();
                try {Thread.sleep(500);}catch(Exception e){}
            } 

            BluetoothGatt currentGatt = getCurrentGatt();
                
            if (currentGatt != null) {      
                // Case-insensitive so an address given in lower case still matches the platform's
                // form; asking for the device already current is a no-op with no callback.
                if (currentGatt.getDevice().getAddress().equalsIgnoreCase(aRemoteDeviceMacAddress)) {
                    Log.w(getTag(aRemoteDeviceMacAddress), "connectDevice(): Ignored unnecessary connectDevice command; currently connected/connecting to " + aRemoteDeviceMacAddress);
                    process = false;
                    
                } else {
                    Log.d(getTag(aRemoteDeviceMacAddress), "connectDevice(): Taking care of currently connected device");
                    // Switching devices tears down the old handle and forgets it, but unlike
                    // disconnectDevice no onDeviceDisconnected is reported for it.
                    disconnectAndCloseDevice(currentGatt);
                    resetCurrentDevice();
                    try {Thread.sleep(500);}catch(Exception e){}
                }
            }
            
            if (process) {
                Log.d(getTag(aRemoteDeviceMacAddress), "connectDevice(): Start connection process");
                try {
                    // connectDevice0 only opens the handle; connection success or failure comes
                    // later through onConnectionStateChange, which recognises this handle by
                    // identity once it is stored as curPeripheral.
                    final BluetoothGatt incoming = connectDevice0(aRemoteDeviceMacAddress);
                    synchronized (lock) {
                        curPeripheral = new BlePeripheral(incoming);
                    }
                } catch (NullGattHandleException e) {
                    // The retry budget in connectDevice0 is exhausted, so the caller is told the
                    // connection failed.
                    Log.e(getTag(aRemoteDeviceMacAddress), "connectDevice(): NULL gatt handle! INTERNAL BLE ERROR WITHIN ANDROID LIBRARY!!!");
                    mBleConn.onDeviceConnectingFailure(aRemoteDeviceMacAddress, FailureCode.BLE_NULL_GATT_HANDLE, null);
                    
                } catch (BluetoothStateException e) {
                    // Bluetooth being off is only logged; no failure callback reaches the caller.
                    Log.e(getTag(aRemoteDeviceMacAddress), "connectDevice(): Bluetooth is not enabled!!!");
                    
                }
            }
                           
        } catch (final Throwable r) {
            // Any other error is reported as a connection-state failure carrying the exception
            // message.
            Log.e(getTag(aRemoteDeviceMacAddress), "connectDevice(): " + r.getMessage(), r);
            mBleConn.onDeviceConnectingFailure(aRemoteDeviceMacAddress, FailureCode.BLE_CONNECTION_STATE_FAILURE, r.getMessage());
        }
    }

    
    /**
     * {@inheritDoc}
     */
    @Override
    public void disconnectDevice(final String aRemoteDeviceMacAddress) {
        // A null or empty address is logged and dropped.
        if (TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            Log.e(getTag(aRemoteDeviceMacAddress), "disconnectDevice() called with a null or empty mac address.");
            return;
        }
        try {
            boolean process = false;
            
            // Only the current device can be disconnected; any other address is ignored with a
            // warning.
            BluetoothGatt currentGatt = getCurrentGatt();
            if (currentGatt != null && currentGatt.getDevice().getAddress().equalsIgnoreCase(aRemoteDeviceMacAddress)) {
                process = true;
            }
            
            if (process && currentGatt != null) {
                // The handle is closed and curPeripheral cleared before a STATE_DISCONNECTED event
                // could arrive, so onConnectionStateDisconnected would no longer treat the handle
                // as current; that is why the disconnect is reported right here.
                disconnectAndCloseDevice(currentGatt);
                resetCurrentDevice();
                mBleConn.onDeviceDisconnected(aRemoteDeviceMacAddress);
                
            } else {
                Log.w(getTag(aRemoteDeviceMacAddress), "disconnectDevice(): Ignored unnecessary disconnectDevice command; not currently connected to " + aRemoteDeviceMacAddress);
            }
            
        } catch (final Throwable r) {
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void elaborateConnectingDevice(final String aRemoteDeviceMacAddress) {
        // The address is used only for logging; discovery always targets the current handle, and
        // errors are swallowed.
        try {
            final BluetoothGatt currentGatt = getCurrentGatt();
            if (currentGatt != null) {
                Log.d(getTag(aRemoteDeviceMacAddress), "elaborateConnectingDevice: discoverServices()");
                // Results arrive in onServicesDiscovered; the boolean returned by discoverServices
                // is not checked.
                currentGatt.discoverServices();
            }
        } catch (final Throwable r) {
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setCharacteristicNotification(final String aRemoteDeviceMacAddress, final UUID aServiceUuid, final UUID aReadCharacteristicUuid, final boolean enable) {
        // The address is never compared with the current peripheral; it only appears in the log,
        // and the command always applies to the current handle.
        if (TextUtils.isEmpty(aRemoteDeviceMacAddress) || aServiceUuid == null || aReadCharacteristicUuid == null) {
            return;
        }
        try {
            BluetoothGatt gatt = null;
            BluetoothGattCharacteristic gattChar = null;

            // Handle and characteristic are fetched together under the lock so both belong to the
            // same peripheral; the platform call is made after the lock is released.
            synchronized (lock) {
                    if (curPeripheral != null) {
                    gatt = curPeripheral.getGatt();
                    gattChar = curPeripheral.findGattCharacteristicBy(aServiceUuid, aReadCharacteristicUuid);
                }
            }

            if (gatt != null && gattChar != null) {
                // The helper's boolean result is ignored; the outcome is reported through
                // onDescriptorWrite.
                setCharacteristicNotification(gatt, gattChar, enable);

            } else {
                Log.w(getTag(aRemoteDeviceMacAddress) ,"setCharacteristicNotification: Ignored setCharacteristicNotification command; readCharacteristic not found for " + aRemoteDeviceMacAddress + " > " + aServiceUuid + " > " + aReadCharacteristicUuid);
            }
        } catch (final Throwable r) {
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void readCharacteristic(final String aRemoteDeviceMacAddress, final UUID aServiceUuid, final UUID aReadCharacteristicUuid) {
        // Same argument checks as above; invalid input returns silently.
        if (TextUtils.isEmpty(aRemoteDeviceMacAddress) || aServiceUuid == null || aReadCharacteristicUuid == null) {
            return;
        }
        try {
            BluetoothGatt gatt = null;
            BluetoothGattCharacteristic gattChar = null;

            synchronized (lock) {
                    if (curPeripheral != null) {
                    gatt = curPeripheral.getGatt();
                    gattChar = curPeripheral.findGattCharacteristicBy(aServiceUuid, aReadCharacteristicUuid);
                }
            }

            if (gatt != null && gattChar != null) {
                // Asynchronous; the value and status come back through onCharacteristicRead.
                gatt.readCharacteristic(gattChar);

            } else {
                Log.w(getTag(aRemoteDeviceMacAddress), "readCharacteristic: Ignored readCharacteristic command; readCharacteristic not found for " + aRemoteDeviceMacAddress + " > " + aServiceUuid + " > " + aReadCharacteristicUuid);
            }
        } catch (final Throwable r) {
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void writeCharacteristic(final String aRemoteDeviceMacAddress, final UUID aServiceUuid, final UUID aWriteCharacteristicUuid, final byte[] value) {
        // A null or empty payload is rejected silently, as are missing identifiers.
        if (TextUtils.isEmpty(aRemoteDeviceMacAddress) || aServiceUuid == null || aWriteCharacteristicUuid == null || value == null || value.length <= 0) {
            return;
        }
        try {
            BluetoothGatt gatt = null;
            BluetoothGattCharacteristic gattChar = null;

            synchronized (lock) {
                    if (curPeripheral != null) {
                    gatt = curPeripheral.getGatt();
                    gattChar = curPeripheral.findGattCharacteristicBy(aServiceUuid, aWriteCharacteristicUuid);
                            Log.d("GoogleBle", "Low level writing Packet Length " + value.length);
                            // Only payloads longer than 6 bytes whose bytes at indexes 4 and 5
                            // equal the fixed pair get WRITE_TYPE_DEFAULT, i.e. write with
                            // response; a 7-byte packet with that pair is switched, while a 6-byte
                            // one is never inspected and keeps the characteristic's current write
                            // type.
                            if (gattChar != null && value.length > 6) {
                                if (value[4] == (byte) 0xE2 && value[5] == (byte) 0x13){
                                    gattChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                                }
                            }
                }
            }

            if (gatt != null && gattChar != null) {
                // A copy is stored so later changes to the caller's array cannot alter the value
                // being written.
                gattChar.setValue(value.clone());
                // The boolean result is ignored; completion is reported through
                // onCharacteristicWrite.
                gatt.writeCharacteristic(gattChar);

            } else {
                Log.w(getTag(aRemoteDeviceMacAddress), "writeCharacteristic: Ignored writeCharacteristic command; writeCharacteristic not found for " + aRemoteDeviceMacAddress + " > " + aServiceUuid + " > " + aWriteCharacteristicUuid);
            }
        } catch (final Throwable r) {
        }
    }


    /**
     * @see
     * android.bluetooth.BluetoothGattCallback#onConnectionStateChange(android
     * .bluetooth.BluetoothGatt, int, int)
     */
    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {        
        // Events are dropped entirely until a callback is present.
        if (gatt == null || mBleConn == null) {
            return;
        }
        
        // Read before the try block so the finally clause can still log with this address.
        final String macAddress = gatt.getDevice().getAddress();
        
        try {
            Log.v(getTag(macAddress), "onConnectionStateChange() begin: " + toDebugString(gatt, status, newState));

            
            // CONNECTING and DISCONNECTING states fall through and are only logged.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                onConnectionStateConnected(gatt, status);
                
                
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                onConnectionStateDisconnected(gatt, status);
            }

            
        } catch (Throwable t) {
            // Exceptions, including BluetoothStateException from the helpers, are logged here and
            // never propagate back into the platform's callback thread.
            Log.e(getTag(macAddress), "onConnectionStateChange(): JUST FYI - " + t.getMessage(), t);
        } finally {
            Log.v(getTag(macAddress), "onConnectionStateChange() end");
        }
    }


    /**
     * Decides whether a connected event belongs to the current handle, to an invitation, or to
     * neither; only the first two lead to onDeviceConnected.
     */
    private void onConnectionStateConnected(final BluetoothGatt gatt, final int status) throws BluetoothStateException {
        if (gatt == null || mBleConn == null) {          
            return;
        }
        
        // The handle is snapshotted once so all branches decide on the same value; comparisons
        // below use reference identity with the handle returned by connectGatt.
        final String macAddress = gatt.getDevice().getAddress();
        boolean process = false;
        
        final BluetoothGatt currentGatt = getCurrentGatt();
        // Success path: the handle must be the current one, or one of the invitations when no
        // device is current.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (currentGatt != null) {
                if (currentGatt == gatt) {
                    // Corollary to connectGatt().
                    // Happy path.
                    process = true;
                    
                } else {
                    // VERY odd!!! 
                    // Unexpected condition -- Received STATE_CONNECTED event from an EXISTING connection request while CURRENTLY connected to another remote device.
                    Log.d(getTag(macAddress), "onConnectionStateConnected: Ignored STATE_CONNECTED event from " + toDescriptiveId(gatt) + ". Still busy with " + toDescriptiveId(curPeripheral.getGatt()));
                }
            } else if (wasInvited(gatt)) {
                // Corollary to (single) connectGatt().
                // Happy path.
                process = true;
                // The first invitee to report connected becomes the current peripheral.
                synchronized (lock) {
                    curPeripheral = new BlePeripheral(gatt);
                }
                // The winner is removed from the map before cancelAllDeviceInvites so that its own
                // handle is not disconnected along with the other invitees.
                synchronized (invitelock) {
                    invitedDevices.remove(gatt.getDevice().getAddress());
                    cancelAllDeviceInvites();
                }
                
            } else {
                // Unexpected condition -- Received STATE_CONNECTED event from OTHER remote device(s), aside from the invited list or current connected device.
                Log.d(getTag(macAddress), "onConnectionStateConnected: Ignored unexpected STATE_CONNECTED event from " + toDescriptiveId(gatt));
            }
            
            // onDeviceConnected fires only for the current handle or an accepted invitee.
            if (process) {
                mBleConn.onDeviceConnected(gatt.getDevice().getAddress());
            }
            
        } else {
            // Non-GATT_SUCCESS condition when trying to setup a BLE connection.
            Log.w(getTag(macAddress), "onConnectionStateConnected: Received non-GATT_SUCCESS status connecting to " + macAddress + "!!! Status code=" + resolveGattStatus(status));
            // Failure path: which branch runs depends on whether a device is current and whether
            // this handle is one of the invitations.
            if (currentGatt != null) {
                if (currentGatt == gatt) {
                    // Possible interference with current connectivity but it's a non-GATT_SUCCESS
                    Log.d (getTag(macAddress), "onConnectionStateConnected: Non-GATT_SUCCESS - #1A incoming=" + toDescriptiveId(gatt) );
                    // Failure on the current handle is reported, but curPeripheral is left in
                    // place here.
                    mBleConn.onDeviceConnectingFailure(gatt.getDevice().getAddress(), FailureCode.BLE_CONNECTION_STATE_FAILURE, resolveGattStatus(status));
                    
                } else {
                    // Unaffected but it's a non-GATT_SUCCESS
                    Log.d (getTag(macAddress), "onConnectionStateConnected: Non-GATT_SUCCESS - #1B incoming=" + toDescriptiveId(gatt) );
                    // NOP
                }
            } else if (wasInvited(gatt)) {
                // Closing incoming during invitations; but will affect connecting/invitation state
                Log.d (getTag(macAddress), "onConnectionStateConnected: Non-GATT_SUCCESS - #2A incoming=" + toDescriptiveId(gatt) );
                Log.d (getTag(macAddress), "onConnectionStateConnected: Non-GATT_SUCCESS - #2A Disconnecting " + toDescriptiveId(gatt));
                // A failed invitee is disconnected, closed and removed, then a re-invite is sent
                // as a broadcast so the new connectGatt runs on the broadcast thread after its 2 s
                // pause instead of inside this callback.
                disconnectAndCloseDevice(gatt);
                synchronized (invitelock) {
                    invitedDevices.remove(gatt.getDevice().getAddress());
                }
                Log.v(getTag(macAddress), "onConnectionStateConnected: Non-GATT_SUCCESS - #2A Re-invite device " + gatt.getDevice().getAddress());
                broadcastReinviteDevice(gatt.getDevice().getAddress());
                
            } else {
                // Unaffected but it's a non-GATT_SUCCESS
                Log.d (getTag(macAddress), "onConnectionStateConnected: Non-GATT_SUCCESS - #2B incoming=" + toDescriptiveId(gatt) );
                // NOP
            }
        }
    }


    /**
     * Every disconnected handle is closed first, whatever its role; only the current device's loss
     * is reported to the callback.
     */
    private void onConnectionStateDisconnected(final BluetoothGatt gatt, final int status) throws BluetoothStateException {
        if (gatt == null || mBleConn == null) {          
            return;
        }
        
        final String macAddress = gatt.getDevice().getAddress();
        // Closing does not touch invitedDevices, so wasInvited below still recognises an invitee's
        // handle.
        closeDevice(gatt);
        
        final BluetoothGatt currentGatt = getCurrentGatt();
        boolean process = false;
        if (currentGatt != null && currentGatt == gatt) {
            // Disconnection of the current device.
            process = true;
            // curPeripheral is cleared before the callback so a reconnect started from
            // onDeviceDisconnected sees no current device.
            resetCurrentDevice();
            
        } else if (wasInvited(gatt)) {
            // Interrupted the invitation; will affect connecting/invitation state
            Log.v(getTag(macAddress), "onConnectionStateDisconnected: Re-invite device " + gatt.getDevice().getAddress());
            // An invitee dropping out is re-invited; its stale entry stays in the map until
            // reinviteDevice replaces it.
            broadcastReinviteDevice(gatt.getDevice().getAddress());
            
        } else {
            // Neither the current device nor an invited one.
            // NOP
        }
        
        // Only the current device's disconnection reaches the callback.
        if (process) {
            mBleConn.onDeviceDisconnected(gatt.getDevice().getAddress());
        }
    }


    /**
     * @see
     * android.bluetooth.BluetoothGattCallback#onServicesDiscovered(android.bluetooth
     * .BluetoothGatt, int)
     */
    @Override
    public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
        if (gatt == null || mBleConn == null) {          
            return;
        }
        try {
            final String macAddr = gatt.getDevice().getAddress();
            // Logs the whole discovered service, characteristic and descriptor tree.
            Log.i(getTag(macAddr), toDebugString(gatt));

            if (status == BluetoothGatt.GATT_SUCCESS) {
                UUID[] serviceUuids = null;
                boolean current = false;
                // Results are applied only if this handle is still current, so discovery finishing
                // on a replaced handle is ignored.
                synchronized (lock) {
                    if (curPeripheral != null && curPeripheral.getGatt() == gatt) {
                        // The peripheral caches the discovered services, which later
                        // findGattCharacteristicBy lookups use.
                        curPeripheral.onServicesDiscovered(gatt);
                        serviceUuids = curPeripheral.getGattServiceUuids();
                        current = true;
                    }
                }
                if (current) {
                    // Name and bond state are read after the lock is released; they come from the
                    // device, not from curPeripheral.
                    final String friendlyName = gatt.getDevice().getName();
                    final boolean bonded = gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED;
                    mBleConn.onServicesDiscovered(macAddr, friendlyName, serviceUuids, bonded);
                }
                
            } else {
                // A failed discovery is reported even when the handle is no longer current.
                mBleConn.onDeviceConnectingFailure(macAddr, FailureCode.BLE_DISCOVER_SERVICE_FAILURE, resolveGattStatus(status));
            }
            
        } catch (final Throwable r) {
        }
    }


    /**
     * @see
     * android.bluetooth.BluetoothGattCallback#onDescriptorWrite(android.bluetooth
     * .BluetoothGatt, android.bluetooth.BluetoothGattDescriptor, int)
     */
    @Override
    public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
        if (gatt == null || descriptor == null || mBleConn == null) {
            return;
        }
        try {
            // Walks from the descriptor up to its characteristic and service so the report uses
            // the same UUID pair the caller passed to setCharacteristicNotification.
            final BluetoothGattCharacteristic gattChar = descriptor.getCharacteristic();
            if (gattChar != null) {
                final BluetoothGattService gattService = gattChar.getService();

                if (gattService != null) {
                    final boolean success = (status == BluetoothGatt.GATT_SUCCESS);
                    // Any descriptor write completion is reported as a notification-setting
                    // result.
                    mBleConn.onCharacteristicNotificationSet(gatt.getDevice().getAddress(), gattService.getUuid(), gattChar.getUuid(), success);
                }
            }

        } catch (final Throwable r) {
        }
    }


    /**
     * @see
     * android.bluetooth.BluetoothGattCallback#onCharacteristicRead(android.bluetooth
     * .BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)
     */
    @Override
    public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        if (gatt == null || characteristic == null || mBleConn == null) {
            return;
        }
        try {
            final BluetoothGattService gattService = characteristic.getService();
            if (gattService != null) {
                final boolean success = (status == BluetoothGatt.GATT_SUCCESS);
                // The value array is passed on as returned by getValue, without copying.
                mBleConn.onCharacteristicRead(gatt.getDevice().getAddress(), gattService.getUuid(), characteristic.getUuid(), characteristic.getValue(), success);
            }
        } catch (final Throwable r) {
        }
    }


    /**
     * @see
     * android.bluetooth.BluetoothGattCallback#onCharacteristicWrite(android.bluetooth
     * .BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)
     */
    @Override
    public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
        if (gatt == null || characteristic == null || mBleConn == null) {
            return;
        }
        try {
            final BluetoothGattService gattService = characteristic.getService();
            // On every write completion, before the status or service is examined, a broadcast
            // goes out whose STATUS entry is always -1, independent of the actual status.
            Bundle theBundle = new Bundle();
            theBundle.putInt("STATUS", -1);
            BroadcastUtil.broadcastGlobal("ACTION_RECEIVED_BLE_WRITE_RESPONSE", theBundle, getTag(), mAppContext);
            if (gattService != null) {
                final boolean success = (status == BluetoothGatt.GATT_SUCCESS);
                // Skipped when the characteristic has no service, although the broadcast above has
                // already gone out.
                mBleConn.onCharacteristicWritten(gatt.getDevice().getAddress(), gattService.getUuid(), characteristic.getUuid(), success);
            }
        } catch (final Throwable r) {
        }
    }


    /**
     * @see
     * android.bluetooth.BluetoothGattCallback#onCharacteristicChanged(android.bluetooth
     * .BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic)
     */
    @Override
    public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null || mBleConn == null) {
            return;
        }
        try {
            final BluetoothGattService gattService = characteristic.getService();
            // Packets are forwarded only when both the service and a value exist.
            final byte[] original = characteristic.getValue();

            if (gattService != null && original != null) {
                // The callback gets its own copy, so later updates to the characteristic's value
                // do not change the packet it holds.
                mBleConn.onPacketReceived(gatt.getDevice().getAddress(), gattService.getUuid(), characteristic.getUuid(), original.clone());
            }
        } catch (final Throwable r) {
        }
    }


    /**
     * Opens a GATT handle, retrying when the platform returns null; throws BluetoothStateException
     * at once when Bluetooth is off and NullGattHandleException after the retry budget runs out.
     */
    private BluetoothGatt connectDevice0(final String aRemoteDeviceMacAddress) throws BluetoothStateException, NullGattHandleException {
        BluetoothGatt newGatt = null;

        int retryCount = 0;
        while (newGatt == null && retryCount < MAX_RETRY_ATTEMPTS) {
            // The manager is looked up on every pass; a null manager counts as a failed attempt
            // and triggers the pause and retry.
            final BluetoothManager btManager = (BluetoothManager) mAppContext.getSystemService(Context.BLUETOOTH_SERVICE);
            if (btManager != null) {


                final BluetoothAdapter btAdapter = btManager.getAdapter();
                // A missing or disabled adapter ends the loop immediately; it is not retried.
                if (btAdapter == null || !btAdapter.isEnabled()) {
                    Log.w(getTag(aRemoteDeviceMacAddress), "connectDevice0: Ignored connectDevice command; Bluetooth not ready for use");
                    throw new BluetoothStateException(aRemoteDeviceMacAddress);
                }
                final BluetoothDevice device = btAdapter.getRemoteDevice(aRemoteDeviceMacAddress);
                // autoConnect set to true asks the platform to connect whenever the device becomes
                // reachable rather than failing fast, and passing this object means events for
                // every handle, current and invited, come back to this instance.
                newGatt = device.connectGatt(mAppContext, AUTO_CONNECT_AS_SOON_AS_REMOTE_DEVICE_BECOMES_AVAILABLE, GoogleBle.this);
            }
            if (newGatt != null) {
                Log.d(getTag(aRemoteDeviceMacAddress), "connectDevice0: connectGatt() to " + aRemoteDeviceMacAddress + " (" + toDescriptiveId(newGatt) + ")");
                break;

            } else {
                Log.e(getTag(aRemoteDeviceMacAddress), "connectDevice0: Received NULL GATT handle (" + aRemoteDeviceMacAddress + ")! Retrying...");
                retryCount++;
                // Pause before the next attempt; an interruption is ignored.
                try {Thread.sleep(500);}catch(InterruptedException ie){}
            }
        }

        if (newGatt == null) {
            throw new NullGattHandleException(aRemoteDeviceMacAddress);

        } else {
            return newGatt;
        }
    }


    /**
     * Two independent try blocks ensure close() still runs when disconnect() throws; any exception
     * is logged, never thrown.
     */
    private void disconnectAndCloseDevice(final BluetoothGatt gatt) {
        if (gatt != null) {
            final String macAddress = gatt.getDevice().getAddress();
            
            try {
                Log.d(getTag(macAddress), "disconnectAndCloseDevice: Disconnecting/cancelling connection with " + toDescriptiveId(gatt));
                gatt.disconnect();
            } catch (Throwable t) {
                Log.e(getTag(macAddress), "disconnectAndCloseDevice: gatt.disconnect() exception - " + t.getMessage(), t);
            }

            try {
                Log.d(getTag(macAddress), "disconnectAndCloseDevice: Closing GATT handle " + toDescriptiveId(gatt));
                gatt.close();
            } catch (Throwable t) {
                Log.e(getTag(macAddress), "disconnectAndCloseDevice: gatt.close() exception - " + t.getMessage(), t);
            }
        }
    }
    
    
    /**
     * Close only, used when the link is already down; failures are logged and swallowed.
     */
    private void closeDevice(final BluetoothGatt gatt) {
        if (gatt != null) {
            final String macAddress = gatt.getDevice().getAddress();
            
            try {
                Log.d(getTag(macAddress), "closeDevice: Closing GATT handle " + toDescriptiveId(gatt));
                gatt.close();
            } catch (Throwable t) {
                Log.e(getTag(macAddress), "closeDevice: " + t.getMessage(), t);
            }
        }
    }
    
    
    /**
     * Returns true only when the platform accepted the local notification setting and queued the
     * descriptor write; the remote result arrives later in onDescriptorWrite.
     */
    private boolean setCharacteristicNotification(final BluetoothGatt gatt, final BluetoothGattCharacteristic aReadCharacteristic, final boolean enable) {
        boolean success = false;
        
        if (gatt != null && aReadCharacteristic != null) {
            // Enables local delivery of changes; the descriptor write below is what asks the
            // remote device to send them.
            final boolean notificationSet = gatt.setCharacteristicNotification(aReadCharacteristic, enable);
            
            try {
                if (notificationSet) {
                    final List<BluetoothGattDescriptor> descriptors = aReadCharacteristic.getDescriptors();
                    if (descriptors != null && descriptors.size() > 0) {
                        // Takes the first descriptor without checking its UUID.
                        final BluetoothGattDescriptor bleDesc = descriptors.get(0);
                        if (bleDesc != null) {
                            if (enable) {
                                // Indication wins when the characteristic supports both; if it
                                // supports neither, the descriptor keeps its existing value and is
                                // written anyway.
                                if ((aReadCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                                    bleDesc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                } else if ((aReadCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                    bleDesc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                }
    
                            } else {
                                // Disabling always writes the notification-off value, whichever
                                // mode was active.
                                bleDesc.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            }
                            
                            // true only means the write was queued.
                            success = gatt.writeDescriptor(bleDesc);
                        }
                    }
                }
            } catch (Throwable t) {
                // Just in case!
            }
        }
        
        // false when the platform rejected the setting, there were no descriptors, or an exception
        // occurred.
        return success;
    }
    
    
    /**
     * Only forgets the reference; callers must close the handle themselves beforehand.
     */
    private void resetCurrentDevice() {
        synchronized (lock) {
            if (curPeripheral != null) {
                Log.d(getTag(), "resetCurrentDevice: Deleting reference to " + curPeripheral);
                curPeripheral = null;
            }
        }
    }


    /**
     * Returns null when no device is current.
     */
    private BluetoothGatt getCurrentGatt() {
        synchronized (lock) {
            BluetoothGatt retval = null;

            if (curPeripheral != null) {
                retval = curPeripheral.getGatt();
            }

            return retval;
        }
    }


    /**
     * Used for invitation connection.
     * <p>
     */
    @Override
    public void inviteDevices(final String[] remoteDeviceMacAddresses) {
        // Replaces any earlier invitations with a new batch and opens one autoConnect handle per
        // non-empty address; whichever connects first wins in onConnectionStateConnected.
        Log.d(getTag(), "inviteDevices(): Inviting the following devices " + Arrays.toString(remoteDeviceMacAddresses));
        boolean success = true;
        String macAddress = null;
        
        try {
            String invitees;
            
            // The whole batch is built under invitelock, so a connected event checked with
            // wasInvited on another thread waits until the map is complete.
            synchronized (invitelock) {
                Log.d(getTag(), "inviteDevices(): CURRENT INVITES=" + invitedDevices);
                // Earlier invitations are torn down first; re-entering invitelock inside
                // cancelAllDeviceInvites is allowed because Java monitors are reentrant.
                cancelAllDeviceInvites();
                
                if (remoteDeviceMacAddresses != null) {
                    for (int i = 0; i < remoteDeviceMacAddresses.length; i++) {
                        macAddress = remoteDeviceMacAddresses[i];
                        // Null and empty entries are skipped without counting as failures.
                        if (!TextUtils.isEmpty(macAddress)) {
                            Log.d(getTag(), "inviteDevices(): Inviting [" + macAddress + "] to connect...");
                            try {
                                // Each address may take up to about 1.5 s in retries; the first
                                // failure stops the loop, so for ["A", "", "B"] with B failing, A
                                // is invited, "" skipped, then the failure is reported for B and A
                                // is cancelled too.
                                final BluetoothGatt gatt = connectDevice0(macAddress);
                                invitedDevices.put(macAddress, gatt);
                            } catch (Exception npe) {
                                success = false;
                                break;
                            }
                        }
                    }
                }
                
                // Captured under the lock so the log shows the batch as built.
                invitees = invitedDevices.toString();
            }
            
            if (success) {
                Log.d(getTag(), "inviteDevices(): NEW INVITES=" + invitees);
            } else {
                Log.e(getTag(), "inviteDevices(): NULL gatt handle! INTERNAL BLE ERROR WITHIN ANDROID LIBRARY!!!");
                // macAddress still holds the entry that failed.
                mBleConn.onDeviceConnectingFailure(macAddress, FailureCode.BLE_NULL_GATT_HANDLE, null);
                // Handles opened before the failure are cancelled, leaving no invitations behind.
                cancelAllDeviceInvites();
            }
            
        } catch (Throwable r) {
            Log.e(getTag(), "inviteDevices(): JUST FYI - " + r.getMessage(), r);
        }
    }


    // Re-invite only a single device
    private void reinviteDevice(final String macAddress) {
        // Null or empty addresses are ignored.
        if (!TextUtils.isEmpty(macAddress)) {
            boolean success = true;
            
            synchronized (invitelock) {
                Log.d(getTag(), "reinviteDevice(): ORIGINAL INVITES=" + invitedDevices);
                // The old entry is dropped without closing it; both paths that trigger a re-invite
                // have already closed that handle.
                invitedDevices.remove(macAddress);
                
                Log.d(getTag(), "reinviteDevice(): Re-Inviting [" + macAddress + "] to connect...");
                try {
                    // The new handle replaces the old one, so wasInvited recognises only the fresh
                    // handle.
                    final BluetoothGatt newGatt = connectDevice0(macAddress);
                    invitedDevices.put(macAddress, newGatt);
                } catch (Exception npe) {
                    // A failure leaves this address out of the map but does not touch the other
                    // invitations.
                    Log.e(getTag(), "reinviteDevice(): JUST FYI - " + npe.getMessage(), npe);
                    success = false;
                }
            }
            
            if (success) {
                Log.d(getTag(), "reinviteDevice(): MODIFIED INVITES=" + invitedDevices);
            } else {
                Log.e(getTag(), "reinviteDevice(): NULL gatt handle! INTERNAL BLE ERROR WITHIN ANDROID LIBRARY!!!");
                // Reported as a null-handle failure even when the cause was Bluetooth being off.
                mBleConn.onDeviceConnectingFailure(macAddress, FailureCode.BLE_NULL_GATT_HANDLE, null);
            }            
        }
    }
    
    
    @Override
    public void broadcastInviteDevices(final String[] remoteDeviceMacAddresses) {
        // Asynchronous: inviteDevices runs later, when LocalBroadcastManager delivers the intent
        // on the main thread, and only in the instance whose tag matches.
        final Intent intent = new Intent(Broadcasts.ACTION_INVITE_DEVICES);
        intent.putExtra(Broadcasts.EXTRA_REMOTE_DEVICE_MAC_ADDRESSES, remoteDeviceMacAddresses);
        intent.putExtra(Broadcasts.EXTRA_BROADCAST_ORIGINATOR, getTag());
        
        Log.d(getTag(), "broadcastInviteDevices(): Local broadcasting " + intent);
        LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
    }
    
    
    /**
     * Same mechanism for one address; the receiver pauses 2 s before calling reinviteDevice.
     */
    private void broadcastReinviteDevice(final String macAddress) {
        final Intent intent = new Intent(Broadcasts.ACTION_REINVITE_DEVICE);
        intent.putExtra(Broadcasts.EXTRA_REMOTE_DEVICE_MAC_ADDRESS, macAddress);
        intent.putExtra(Broadcasts.EXTRA_BROADCAST_ORIGINATOR, getTag());
        
        Log.d(getTag(), "broadcastReinviteDevice(): Local broadcasting " + intent);
        LocalBroadcastManager.getInstance(mAppContext).sendBroadcast(intent);
    }
    
    
    private void cancelAllDeviceInvites() {
        try {
            // Handles are copied and the map cleared under the lock, then disconnected after
            // release; callers already holding invitelock still keep it during the disconnects.
            HashMap<String, BluetoothGatt> goner = new HashMap<String, BluetoothGatt>();
            
            synchronized (invitelock) {
                if (!invitedDevices.isEmpty()) {
                    Log.d(getTag(), "cancelAllDeviceInvites(): Cancelling invite to the followings devices " + invitedDevices);
                    
                    goner.putAll(invitedDevices);
                    invitedDevices.clear();
                }
            }
            
            if (!goner.isEmpty()) {
                for (final BluetoothGatt g : goner.values()) {
                     // Each handle is disconnected and closed on its own, and failures are logged
                     // inside the helper.
                     disconnectAndCloseDevice(g);
                }
            }
            
        } catch (final Throwable r) {
            // Any error is logged, never thrown, so callers can treat cancellation as best effort.
            Log.e(getTag(), "cancelAllDeviceInvites(): " + r.getMessage(), r);
        }
    }
    
    
    /**
     * Matches by handle rather than by address, so an old handle for a re-invited address no
     * longer counts.
     */
    private boolean wasInvited(final BluetoothGatt gatt) {
        synchronized (invitelock) {
            boolean result = false;
            
            // containsValue scans every invited handle.
            if (invitedDevices.containsValue(gatt)) {
                Log.d(getTag(), "wasInvited(): INVITED!!! (Identical GATT handle): " + toDescriptiveId(gatt));            
                result = true;
            } 
            
            return result;
        }
    }
    
    
    /**
     * true while any invitation remains in the map.
     */
    private boolean isDeviceInvitationInProgress() {
        synchronized (invitelock) {
            return !invitedDevices.isEmpty();
        }
    }
    
    
    /**
     * Drops all pending invitations and the current device.
     * <p>
     */
    @Override
    public void reset() {
        Log.v(getTag(), "reset(): begin");
        
        // A null manager makes the whole reset a no-op.
        final BluetoothManager btManager = (BluetoothManager) mAppContext.getSystemService(Context.BLUETOOTH_SERVICE);
        
        if (btManager != null) {
            final BluetoothAdapter btAdapter = btManager.getAdapter();
            // With the adapter on, invitations are disconnected and closed; with it off they are
            // only dropped from the map and their handles are left untouched.
            if (btAdapter != null && btAdapter.isEnabled()) {
                Log.d(getTag(), "reset(): bye bye device invites!");
                cancelAllDeviceInvites();
            } else {
                synchronized (invitelock) {
                    Log.d(getTag(), "reset(): clear invites!");
                    invitedDevices.clear();    
                }
            }
            
            if (btAdapter != null && btAdapter.isEnabled()) {
                final BluetoothGatt currentGatt = getCurrentGatt();
                if (currentGatt != null) {
                    Log.d(getTag(), "reset(): bye bye " + currentGatt.getDevice().getAddress());
                    // Goes through disconnectDevice, so the callback receives onDeviceDisconnected
                    // for the current device.
                    disconnectDevice(currentGatt.getDevice().getAddress());
                }   
            } else {
                Log.d(getTag(), "reset(): clear current device!");
                // With Bluetooth off, the current device is forgotten without any callback.
                resetCurrentDevice();
            }
        }
        
        Log.v(getTag(), "reset(): end");
    }


    /**
     * Builds a multi-line dump of services, characteristics and descriptors; before discovery the
     * platform list is usually empty, so only the device line appears.
     */
    private String toDebugString(final BluetoothGatt gatt) {
        final StringBuffer buff = new StringBuffer("***************\n");

        if (gatt != null) {
            buff.append("Device: ").append(toDescriptiveId(gatt)).append("\n");

            buff.append("Services:\n");
            final List<BluetoothGattService> services = gatt.getServices();
            for (final BluetoothGattService service : services) {
                buff.append("    Service UUID=").append(service.getUuid()).append("\n");

                final List<BluetoothGattCharacteristic> btChars = service.getCharacteristics();
                buff.append("    Characteristics:\n");
                for (final BluetoothGattCharacteristic btChar : btChars) {
                    buff.append("        Characteristic UUID:").append(btChar.getUuid()).append("\n");

                    final List<BluetoothGattDescriptor> descs = btChar.getDescriptors();
                    for (final BluetoothGattDescriptor desc : descs) {
                        buff.append("            Descriptor UUID:").append(desc.getUuid()).append("\n");
                    }
                }

                buff.append("\n\n");
            }

        } else {
            buff.append("none to show");
        }

        buff.append("***************\n");

        return buff.toString();
    }


    /**
     * One-line summary of handle, connection state, status and bond state for the connection log.
     */
    private String toDebugString(final BluetoothGatt gatt, final int status, final int newState) {
        final StringBuffer buff = new StringBuffer();

        if (gatt != null) {
            buff.append(toDescriptiveId(gatt));
            buff.append(", newState=").append(resolveConnectionState(newState));
            buff.append(", status=").append(resolveGattStatus(status));

            buff.append(", bondState=").append(resolveBondState(gatt != null ? gatt.getDevice().getBondState() : null));
        }

        return buff.toString();
    }
    
    
    /**
     * The hash code tells apart several handles opened to the same address across reconnects and
     * invitations; a null handle shows as "???".
     */
    private String toDescriptiveId(final BluetoothGatt gatt) {
        final StringBuffer buff = new StringBuffer();
        
        if (gatt != null) {
            buff.append(gatt.toString());
            buff.append("- hashCode=").append(gatt.hashCode());
            buff.append(", address=").append(gatt.getDevice().getAddress());
        } else {
            buff.append("???");
        }
        
        return buff.toString();
    }


    /**
     * Unknown states fall back to their decimal number.
     */
    private String resolveConnectionState(final int newState) {
        String s = null;

        switch (newState) {
            case BluetoothProfile.STATE_CONNECTED: {
                 s = "STATE_CONNECTED";
                 break;
            }

            case BluetoothProfile.STATE_CONNECTING: {
                 s = "STATE_CONNECTING";
                 break;
            }

            case BluetoothProfile.STATE_DISCONNECTED: {
                 s = "STATE_DISCONNECTED";
                 break;
            }

            case BluetoothProfile.STATE_DISCONNECTING: {
                 s = "STATE_DISCONNECTING";
                 break;
            }

            default : {
                 s = Integer.toString(newState);
            }
        }

        return s;
    }


    private String resolveGattStatus(final int gattStatus) {
        // The hex form is always present, e.g. 133 gives "0x0085 (GATT_ERROR)"; codes not listed
        // get only the hex part.
        final StringBuilder sb = new StringBuilder(String.format("0x%04X", gattStatus));

        switch (gattStatus) {
             case BluetoothGatt.GATT_SUCCESS: {
                 sb.append(" (GATT_SUCCESS)");
                 break;
            }

             case BluetoothGatt.GATT_READ_NOT_PERMITTED: {
                 sb.append(" (GATT_READ_NOT_PERMITTED)");
                 break;
            }

             case BluetoothGatt.GATT_WRITE_NOT_PERMITTED: {
                 sb.append(" (GATT_WRITE_NOT_PERMITTED)");
                 break;
            }

             case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION: {
                 sb.append(" (GATT_INSUFFICIENT_AUTHENTICATION)");
                 break;
            }

             case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED: {
                 sb.append(" (GATT_REQUEST_NOT_SUPPORTED)");
                 break;
            }

             case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION: {
                 sb.append(" (GATT_INSUFFICIENT_ENCRYPTION)");
                 break;
            }

             case BluetoothGatt.GATT_INVALID_OFFSET: {
                 sb.append(" (GATT_INVALID_OFFSET)");
                 break;
            }

             case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH: {
                 sb.append(" (GATT_INVALID_ATTRIBUTE_LENGTH)");
                 break;
            }

             // Codes without a named constant in the API are matched by number, with the label the
             // code attaches to each.
             case 128: {
                 sb.append(" (GATT_NO_RESOURCES)");
                 break;
            }

             case 129: {
                 sb.append(" (GATT_INTERNAL_ERROR)");
                 break;
            }

             case 130: {
                 sb.append(" (GATT_WRONG_STATE)");
                 break;
            }

             case 131: {
                 sb.append(" (GATT_DB_FULL)");
                 break;
            }

             case 132: {
                 sb.append(" (GATT_BUSY)");
                 break;
            }

             case 133: {
                 sb.append(" (GATT_ERROR)");
                 break;
            }

             case 134: {
                 sb.append(" (GATT_CMD_STARTED)");
                 break;
            }

             case 135: {
                 sb.append(" (GATT_ILLEGAL_PARAMETER)");
                 break;
            }

             case 136: {
                 sb.append(" (GATT_PENDING)");
                 break;
            }

             case 137: {
                 sb.append(" (GATT_AUTH_FAIL)");
                 break;
            }

             case BluetoothGatt.GATT_FAILURE: {
                 sb.append(" (GATT_FAILURE)");
                 break;
            }

            default : {
                break;
            }
        }

        return sb.toString();
    }


    /**
     * Values outside the three known states map to "UNKNOWN BONDING".
     */
    private String resolveBondState(final int state) {
        String s = null;

        switch (state) {
            case BluetoothDevice.BOND_BONDED : {
                s = "BONDED";
                break;
            }

            case BluetoothDevice.BOND_BONDING : {
                s = "BONDING";
                break;
            }

            case BluetoothDevice.BOND_NONE : {
                s = "NO BONDING";
                break;
            }

            default : {
                s = "UNKNOWN BONDING";
            }
        }

        return s;
    }


    /**
     * The tag includes the current device's address when there is one; curPeripheral is read here
     * without the lock.
     */
    private String getTag() {
        return Tag.create("GDI#", this, ((curPeripheral != null) ? curPeripheral.getBluetoothDeviceAddress() : null));
    }
    
    
    /**
     * Variant used where the address of interest is known, whether or not it is current.
     */
    private String getTag(final String remoteDeviceMacAddress) {
        return Tag.create("GDI#", this, remoteDeviceMacAddress);
    }


    @Override
    public String toString() {
        // Lets logs and string concatenation show the same tag as the log lines.
        return getTag();
    }
    
    
    /**
     * Action and extra names are prefixed with the fully qualified class name so they cannot clash
     * with other local broadcasts.
     */
    private final class Broadcasts {
        private static final String INTENT_PREFIX = "com.garmin.android.deviceinterface.connection.ble.GoogleBle.";         
        private static final String ACTION_INVITE_DEVICES = INTENT_PREFIX + "ACTION_INVITE_DEVICES";
        private static final String ACTION_REINVITE_DEVICE = INTENT_PREFIX + "ACTION_REINVITE_DEVICE";
        
        private static final String EXTRA_REMOTE_DEVICE_MAC_ADDRESSES = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_MAC_ADDRESSES";
        private static final String EXTRA_REMOTE_DEVICE_MAC_ADDRESS = INTENT_PREFIX + "EXTRA_REMOTE_DEVICE_MAC_ADDRESS";
        /**
         * Carries the sender's tag, which the receiver compares with its own before acting.
         */
        private static final String EXTRA_BROADCAST_ORIGINATOR = INTENT_PREFIX + "EXTRA_BROADCAST_ORIGINATOR";
    }
}
