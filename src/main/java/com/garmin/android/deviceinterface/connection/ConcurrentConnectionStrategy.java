/*
 * Tracks Bluetooth LE connection instances for up to 20 remote devices, keyed by MAC address, and
 * decides when each may connect, stays reserved or is stopped. Instances in use sit in the active
 * table, stopped BLE instances wait on the bench for reuse, and the connected and reserved sets
 * count occupied slots; connLock guards these and the reservation timer. Callers start work
 * through bleConnect, startConnection or updatePreviouslyConnectedBleDevices. Each instance then
 * calls back isConnectionAllowed, onSuccessfulConnection and onFinishedConnection, which move its
 * address between the sets and send local broadcasts. Each reservation expires after 51 seconds
 * unless the device connects first. Reaching capacity stops every active instance whose address is
 * neither connected nor reserved.
 */
package com.garmin.android.deviceinterface.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.connection.ble.AcceptBleConnection;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.CollectionUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class allows us to:
 * <ol>
 * <li>support multiple concurrent connections and</li>
 * <li>manage the life cycle of each connection instance.</li>
 * </ol>
 */
public class ConcurrentConnectionStrategy implements AbstractConnection.ConnectionCallback, ConnStrategy {
    /** This class' preferred intent prefix */
    private final static String INTENT_PREFIX =
            "com.garmin.android.deviceinterface.connection.ConnectionManager.";
    /**
     * Placeholder key for an active connection whose remote device MAC address is not known yet.
     */
    private final static String MAC_ADDRESS_TBD = "MAC_ADDRESS_TBD";
    /** Maximum allowed concurrent connections */
    private final static int MAX_CONCURRENT_CONNECTIONS = 20;

    /** {@link android.content.BroadcastReceiver} stuff */
    public final static String ACTION_DEBUG = INTENT_PREFIX + "ACTION_DEBUG";
    /**
     * Extra key under which onDebug stores the message text of an intent whose action is
     * ACTION_DEBUG.
     */
    public final static String NAME_DEBUG_MSG = INTENT_PREFIX + "NAME_DEBUG_MSG";

    /**
     * MAC-address-to-connection mapping table containing the list of open connections in play
     */
    private final ConcurrentHashMap<String, AbstractConnection> active =
            new ConcurrentHashMap<String, AbstractConnection>();
    /**
     * Stopped BLE instances, keyed by MAC address, kept for reuse; markAsDone and
     * stopAllConnections fill it, startBleConnections reads from it, and markAsActive removes an
     * entry once its instance is back in the active table.
     */
    private final ConcurrentHashMap<String, AbstractConnection> bench =
            new ConcurrentHashMap<String, AbstractConnection>();
    /**
     * Addresses with a live session, added by markAsConnected and removed by markAsDone; together
     * with reserved it decides capacity. It is a plain HashSet, so every read and write happens
     * under connLock.
     */
    private final Set<String> connected = new HashSet<String>();
    /**
     * Addresses holding a slot before they connect; entries leave on connection, on markAsDone, or
     * when their 51-second watching task fires. Guarded by connLock like connected.
     */
    private final Set<String> reserved = new HashSet<String>();

    /**
     * Last address list given to updatePreviouslyConnectedBleDevices, stored as supplied;
     * startBleConnections uppercases a copy when it compares.
     */
    private String[] bleCandidates = null;
    private Context appContext = null;
    /**
     * Set by startConnection and cleared by stopAllConnections; restoreConnections does nothing
     * while it is false.
     */
    private boolean autoRestore = false;

    /**
     * A timer for all active connections. Used as background watcher for connection reservations.
     */
    private Timer reservationWatcher = null;
    /**
     * Pending expiry task per reserved address, kept so the task can be cancelled when the device
     * connects, finishes or is reserved again.
     */
    private final ConcurrentHashMap<String, TimerTask> reservationWatchingTasks =
            new ConcurrentHashMap<String, TimerTask>();

    /**
     * Zero-length array used only as a monitor; it guards the two sets, the compound updates to
     * active and bench, and creation or teardown of reservationWatcher.
     */
    private final byte[] connLock = new byte[0];

    /**
     * How many milliseconds before we consider a reservation to be overdue.
     */
    private final static long RESERVATION_TIMEOUT_MILLISECONDS = 51000L;

    /**
     * The context is used for every local broadcast and is handed to each new BLE instance.
     */
    public ConcurrentConnectionStrategy(Context context){
        appContext = context;
    }

    /**
     * Only writes an error-level log entry; restoreConnections calls it after its delay, so a
     * restore produces this entry and nothing else.
     */
    @Override
    public void startAutomaticConnections() {
        Log.e("ConcurrentConnectionStrategy", "startAutomaticConnections");
    }

    @Override
    public void stopAllConnections() {
        // Tears everything down: restore is turned off first, so finished-connection callbacks
        // that arrive during the shutdown cannot start a restore.
        Log.v(getTag(), "stopAllConnections: begin");

        disableAutoRestore();
        // Cancelling the timer drops every pending expiry task at once; the next reservation
        // creates a fresh timer.
        stopReservationWatcher();

        Map<String, AbstractConnection> goner = null;
        // The snapshot, the benching and the clearing happen under one lock, so no other thread
        // sees a half-cleared state. Deactivation runs after the lock is released.
        synchronized (connLock) {
            // make snapshot of currently active connections to stop
            goner = new HashMap<String, AbstractConnection>(active);

            // move all applicable BLE connections to the bench
            for (final String macAddress : active.keySet()) {
                final AbstractConnection conn = active.get(macAddress);
                // createConnection builds only BLE instances, so every active instance is benched
                // here and is reused if startBleConnections later asks for the same address.
                if (conn.getConnectionType() ==
                        AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY)
                {
                    bench.put(macAddress, conn);
                }
            }

            // let's wipe the list of connections, reservations, and dibs entirely
            active.clear();
            connected.clear();
            reserved.clear();
        }
        // close the connections off as instructed
        stopConnections(goner);

        // Sent after every instance in the snapshot has been deactivated, so receivers see the
        // stop as complete.
        BroadcastUtil.broadcastLocal(
                "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_ALL_CONNECTIONS_STOPPED",
                getTag(), getAppContext());

        Log.v(getTag(), "stopAllConnections: end");
    }

    /**
     * Deprecated entry point. It returns false when the type or role is null, or when
     * createConnection returns null, which happens for any type other than BLE.
     */
    @Deprecated
    @Override
    public boolean startConnection(AbstractConnection.ConnectionType aConnectionType,
                                   AbstractConnection.ConnectionRole aConnectionRole,
                                   String[] aDeviceCandidates)
    {
        boolean result = false;

        if (aConnectionType != null && aConnectionRole != null) {
            // Turning restore on here means a later onFinishedConnection may trigger
            // restoreConnections.
            enableAutoRestore();

            AbstractConnection newConn = createConnection(aConnectionType, aConnectionRole);
            if (newConn != null) {
                // With candidates {"AA:..", "BB:.."} the instance is keyed under "AA:.."; with
                // null or an empty array it waits under MAC_ADDRESS_TBD until
                // onSuccessfulConnection re-keys it by id.
                String placeHolderMacAddress = MAC_ADDRESS_TBD;
                if (aDeviceCandidates != null && aDeviceCandidates.length > 0) {
                    // if at least one device candidate is specified, it'll be used as remote device
                    // MAC address to uniquely identify this new connection instance moving forward.
                    placeHolderMacAddress = aDeviceCandidates[0];
                }
                markAsActive(newConn, placeHolderMacAddress);
                newConn.setInitialDeviceCandidates(aDeviceCandidates);
                // Unlike the other paths this uses start() rather than activate(), and it makes no
                // reservation, so the slot is taken only once the device connects.
                newConn.start();

                Log.d(getTag(), "startConnection: " + newConn.getConnectionId() + " STARTED");

                result = true;
            }
        }

        return result;
    }

    /**
     * Brings the active BLE instances in line with the stored candidate list: instances for
     * addresses in the drop set are stopped, and an instance for each address in the add set is
     * reused from the bench or created and then activated.
     */
    private void startBleConnections() {
        // clone the list of active BLE connections
        Map<String, AbstractConnection> clonedConnTable = null;
        synchronized (connLock) {
            // Copied under the lock so the loops below see a stable view while other threads keep
            // changing active.
            clonedConnTable = new ConcurrentHashMap<String, AbstractConnection>(active);
        }
        HashSet<String> existing = new HashSet<String>();
        for( Iterator<String> it = clonedConnTable.keySet().iterator(); it.hasNext(); ) {
            String macAddress = it.next();
            AbstractConnection conn = clonedConnTable.get(macAddress);
            if (conn != null &&
                    conn.getConnectionType() ==
                            AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY)
            {
                // this is a BLE connection
                existing.add(macAddress);
            }
        }

        // Blank and null entries are skipped and the rest uppercased, so {"aa:bb:cc:dd:ee:ff", "",
        // null} becomes {"AA:BB:CC:DD:EE:FF"}; keys in active compare against this form.
        String[] candidates = getBleCandidates();
        HashSet<String> input = new HashSet<String>();
        if (candidates != null && candidates.length > 0) {
            // always convert to uppercase
            for (int i = 0; i < candidates.length; i++) {
                if (!TextUtils.isEmpty(candidates[i])) {
                    input.add(candidates[i].toUpperCase(Locale.ENGLISH));
                }
            }
        }

        // Both sets are computed from the same two inputs. The drop set feeds stopConnections and
        // the add set drives activation.
        Set<String> gonerAddrSet = CollectionUtil.getDroppedMembers(existing, input);
        Set<String> addedAddrSet = CollectionUtil.getAddedMembers(existing, input);

        StringBuilder sb = new StringBuilder("startBleConnections: ");
        sb.append("existing").append(existing).append(";");
        sb.append(" input").append(input).append(";");
        sb.append(" ---").append(gonerAddrSet).append(";");
        sb.append(" +++").append(addedAddrSet);
        Log.d(getTag(), sb.toString());

        // shut down tied up connections if applicable
        Map<String, AbstractConnection> goner = new HashMap<String, AbstractConnection>();
        for (final String macAddress : gonerAddrSet) {
            // Lookups go to the snapshot, so an instance removed from active by another thread
            // since the copy is still passed to stopConnections.
            AbstractConnection conn = clonedConnTable.get(macAddress);
            if (conn != null) {
                goner.put(macAddress, conn);
            }
        }
        stopConnections(goner);

        // create and activate new BLE connection as needed
        for (final String addr : addedAddrSet) {
            String[] deviceCandidates = new String[]{addr};

            // reuse an existing connection instance from the bench if it exists
            AbstractConnection conn = bench.get(addr);
            // A benched instance already has its address, so only a fresh instance needs its
            // initial candidates set before activation.
            if (conn == null) {
                // nothing to reuse in the bench. create a new connection...
                conn = createConnection(AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY,
                        AbstractConnection.ConnectionRole.CONNECTION_ACCEPTOR);
                conn.setInitialDeviceCandidates(deviceCandidates);
                Log.d(getTag(), "startBleConnections: Activating a new instance of BLE connector "
                        + "for " + addr);
            } else {
                Log.d(getTag(), "startBleConnections: Reusing existing instance of BLE connector "
                        + "for " + addr);
            }

            // A null failure code means success. The first failure ends the loop, so addresses
            // later in the add set stay inactive until the next call.
            AbstractConnection.ActivateFailureCode failureCode = conn.activate(deviceCandidates);
            if (failureCode == null) {
                markAsActive(conn, addr);
            } else {
                Log.w(getTag(), "startBleConnections: ActivateFailureCode=" + failureCode.name());
                break;
            }
        }
    }

    /**
     * Returns null for any type other than BLE; the role argument is not used.
     */
    private AbstractConnection createConnection(AbstractConnection.ConnectionType aConnectionType,
                                                AbstractConnection.ConnectionRole aConnectionRole)
    {
        AbstractConnection result = null;

        if (aConnectionType == AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY) {
            // The id is the current time in hex, so 1700000000000 ms gives "BLE_18bcfe56800";
            // findConnectionByConnectionId matches on this string.
            final String connId = "BLE_" + Long.toHexString(System.currentTimeMillis());
            result = new AcceptBleConnection(connId, this, getAppContext());
        } else {
            // only BLE connections are supported here
            Log.e(getTag(), "createConnection error");
        }

        return result;
    }

    /**
     * Frees capacity by stopping each active instance whose address is neither connected nor
     * reserved. Callers use it right after capacity has been reached.
     */
    private void stopUnoccupiedConnections() {
        Log.v(getTag(), "stopUnoccupiedConnections: begin");

        Map<String, AbstractConnection> goner = new HashMap<String, AbstractConnection>();

        synchronized (connLock) {
            for (final String macAddress : active.keySet()) {
                // An address in either set occupies a slot, so only instances in neither set are
                // chosen. MAC_ADDRESS_TBD is never in either set, so a placeholder instance is
                // always chosen.
                if (!connected.contains(macAddress) && !reserved.contains(macAddress)) {
                    AbstractConnection conn = active.get(macAddress);
                    if (conn != null) {
                        goner.put(macAddress, conn);
                    }
                }
            }
        }

        // The instances are collected under the lock, but stopping runs outside it because
        // markAsDone takes the lock itself for each entry.
        stopConnections(goner);

        Log.v(getTag(), "stopUnoccupiedConnections: end");
    }

    private void stopConnections(Map<String, AbstractConnection> goner) {
        // Null and empty maps are ignored, so callers may pass an empty selection.
        if (goner != null && goner.size() > 0) {
            Log.d(getTag(), "stopConnections: About to stop the followings " + goner);
            for (final String macAddress : goner.keySet()) {
                AbstractConnection conn = goner.get(macAddress);
                if (conn != null) {
                    // Bookkeeping comes first, removing the address from the sets and active and
                    // benching a BLE instance, before the instance itself is told to deactivate.
                    markAsDone(conn, macAddress);
                    conn.deactivate();
                    Log.d(getTag(), "stopConnections: " + conn.getConnectionId() + " STOPPED");
                }
            }
        }
    }

    /**
     * Called when a remote device asks to connect. An existing reservation is enough. Otherwise
     * spare capacity earns a new reservation with a 51-second timer, and full capacity refuses.
     */
    @Override
    public boolean isConnectionAllowed(String aConnectionId, String aRemoteDeviceMacAddress) {
        boolean isAllowed = false;

        if (hasReservation(aRemoteDeviceMacAddress)) {
            Log.d(getTag(), "isConnectionAllowed: Found reservation for " + aRemoteDeviceMacAddress);
            isAllowed = true;
        } else {
            Log.d(getTag(), "isConnectionAllowed: No reservation found for " +
                aRemoteDeviceMacAddress);
            if (!isMaxConnectionCapacityReached()) {
                // grant a new reservation to this device
                reserveConnection(aRemoteDeviceMacAddress);
                isAllowed = true;
            }
        }

        if (isAllowed) {
            Log.d(getTag(), "isConnectionAllowed: YES");
            // Even after a grant, the answer turns to false if the calling id is no longer in
            // active. The reservation made above stays until its timer expires.
            AbstractConnection conn = findConnectionByConnectionId(aConnectionId);
            if (conn != null) {
                // If this grant filled the last slot, idle instances are stopped now so the count
                // of running instances stays within the limit.
                if (isMaxConnectionCapacityReached()) {
                    stopUnoccupiedConnections();
                }
            } else {
                Log.e(getTag(), "isConnectionAllowed: Connection " + aConnectionId +
                        " for " + aRemoteDeviceMacAddress + " not found?!?");
                isAllowed = false;
            }
        } else {
            Log.d(getTag(), "isConnectionAllowed: NO");
        }

        return isAllowed;
    }

    @Override
    public void onSuccessfulConnection(String aConnectionId, String aRemoteDeviceMacAddress,
                                       boolean broadcastState) {
        // Null ids and empty addresses are ignored without a log entry.
        if (aConnectionId != null && !TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            // The connection is looked up by MAC address first, then by connection id, and is
            // re-keyed under its real MAC address when found by id.
            AbstractConnection conn = findConnectionByMacAddress(aRemoteDeviceMacAddress);
            if (conn == null) {
                conn = findConnectionByConnectionId(aConnectionId);
                // The instance is re-keyed only when the address lookup failed; the helper ignores
                // a null instance, and the branch below then logs the miss.
                updateMacAddressOnActiveConnection(conn, aRemoteDeviceMacAddress);
            }
            if (conn != null) {
                // The address moves from reserved to connected, and its expiry task is cancelled.
                markAsConnected(conn, aRemoteDeviceMacAddress);
                if (broadcastState) {
                    broadcastConnectionReady(aRemoteDeviceMacAddress,
                            conn.getConnectionType(), conn.getConnectionRole());
                }
            } else {
                Log.e(getTag(), "onSuccessfulConnection: Connection " + aConnectionId +
                        " for " + aRemoteDeviceMacAddress + " not found?!?");
            }
        }
    }

    /**
     * Clears the address from the tables, benches a BLE instance and broadcasts the close. The
     * restore attempt runs even when no instance was found.
     */
    @Override
    public void onFinishedConnection(String aConnectionId, String aRemoteDeviceMacAddress) {
        if (aConnectionId != null && !TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            AbstractConnection conn = findConnectionByMacAddress(aRemoteDeviceMacAddress);
            if (conn != null) {
                markAsDone(conn, aRemoteDeviceMacAddress);
                broadcastConnectionClosed(aRemoteDeviceMacAddress, conn.getConnectionType());
            } else {
                Log.e(getTag(), "onFinishedConnection: Connection " + aConnectionId +
                        " for " + aRemoteDeviceMacAddress + " not found?!?");
            }

            // restoreConnections may sleep 500 ms on this caller's thread before it returns.
            restoreConnections();
        }
    }

    @Override
    public void updatePreviouslyConnectedBleDevices(String[] aUpdatedBleCandidates) {
        // The helper compares the stored list with the new one; the new list is stored only when
        // it reports a change.
        boolean anythingChanged = ConnectionManager.anyElementsChanged(getBleCandidates(),
                aUpdatedBleCandidates);

        if (anythingChanged) {
            setBleCandidates(aUpdatedBleCandidates);

            // Looks like there's an update to the BLE candidates.
            if (isMaxConnectionCapacityReached()) {
                Log.d(getTag(), "updatePreviouslyConnectedBleDevices: Currently reached max " +
                        "capacity of concurrent connections [" + MAX_CONCURRENT_CONNECTIONS +
                        "]. " + "The supplied MAC addresses have been saved for next time.");
            } else {
                // getDefaultAdapter returns null on hardware without Bluetooth, so both a missing
                // adapter and a disabled one only store the list.
                BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
                if (btAdapter != null && btAdapter.isEnabled()) {
                    Log.d(getTag(), "updatePreviouslyConnectedBleDevices: Start BLE connector to pick up the changed MAC addresses");
                    startBleConnections();
                } else {
                    Log.d(getTag(), "Bluetooth is currently disabled. The supplied MAC addresses " +
                            "have been saved for next time.");
                }
            }
        } else {
            Log.d(getTag(), "updatePreviouslyConnectedBleDevices: No change in MAC addresses");
        }
    }

    /**
     * Start a BLE connection to the given remote device.
     * @param aRemoteDeviceMacAddress MAC address of remote device to connect to
     * @param furtherCredentialNeeded Whether further credentials are needed for the connection.
     * @throws MaxConnectionCapacityException
     */
    @Override
    public void bleConnect(String aRemoteDeviceMacAddress, final boolean furtherCredentialNeeded)
            throws MaxConnectionCapacityException
    {
        // Steps: shouldConnect may throw at capacity or skip an address that is already connected;
        // then a new instance is activated, registered as active, reserved and told to connect.
        Log.d(getTag(), "bleConnect: " + aRemoteDeviceMacAddress + ", furtherCredentialNeeded=" + furtherCredentialNeeded);

        AbstractConnection.ConnectionType connectionType =
                AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY;
        AbstractConnection.ConnectionRole connectionRole =
                AbstractConnection.ConnectionRole.CONNECTION_ACCEPTOR;

        if (shouldConnect(aRemoteDeviceMacAddress, connectionType, connectionRole)) {
            AcceptBleConnection conn = (AcceptBleConnection)
                    createConnection(connectionType, connectionRole);

            // A null candidate list is passed because the address is given to connectDevice
            // afterwards; a non-null code leaves the instance unregistered and nothing is
            // reserved.
            AbstractConnection.ActivateFailureCode failureCode = conn.activate(null);
            if (failureCode == null) {
                // Registering and reserving before connectDevice means a later isConnectionAllowed
                // for this address finds the reservation and does not need a spare slot.
                markAsActive(conn, aRemoteDeviceMacAddress);
                // given the request to connect via the universal GDI API, we'll reserve this
                // connection request before letting GDI manage the entire process...
                reserveConnection(aRemoteDeviceMacAddress);

                conn.connectDevice(aRemoteDeviceMacAddress, furtherCredentialNeeded);
            }
        }
    }

    @Override
    public void bleConnect(String remoteDeviceMacAddress, int serviceDataOptions,
                           String passkey) throws MaxConnectionCapacityException
    {
        // Same sequence as the other bleConnect overload; only the arguments passed to
        // connectDevice differ.
        Log.d(getTag(), "bleConnect: " + remoteDeviceMacAddress + ", serviceDataOptions=" + serviceDataOptions + ", passkey=" + passkey);

        AbstractConnection.ConnectionType connectionType =
                AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY;
        AbstractConnection.ConnectionRole connectionRole =
                AbstractConnection.ConnectionRole.CONNECTION_ACCEPTOR;
        if (shouldConnect(remoteDeviceMacAddress, connectionType, connectionRole)) {
            AcceptBleConnection connection = (AcceptBleConnection)
                    createConnection(connectionType, connectionRole);

            // A non-null failure code ends the request silently, without a log entry or an
            // exception.
            AbstractConnection.ActivateFailureCode failureCode = connection.activate(null);
            if (failureCode == null) {
                markAsActive(connection, remoteDeviceMacAddress);

                // given the request to connect via the universal GDI API, we'll reserve this
                // connection request before letting GDI manage the entire process...
                reserveConnection(remoteDeviceMacAddress);

                // The reservation made just above also starts a 51-second timer; if the device has
                // not connected by then its slot is released.
                connection.connectDevice(remoteDeviceMacAddress, serviceDataOptions, passkey);
            }
        }
    }

    /**
     * An internal helper method to determine whether the current request for connecting to a
     * remote device qualifies.
     * <p>The following conditions will prevent us from establishing a new connection:</p>
     * <ol>
     * <li>Maximum connection capacity is reached; OR</li>
     * <li>Currently have an existing connection in session</li>
     * </ol>
     * @param aRemoteDeviceMacAddress
     * @param aConnectionType
     * @param aConnectionRole
     * @return true if ready to connect, false otherwise
     * @throws MaxConnectionCapacityException
     */
    private boolean shouldConnect(String aRemoteDeviceMacAddress,
                                  AbstractConnection.ConnectionType aConnectionType,
                                  AbstractConnection.ConnectionRole aConnectionRole)
            throws MaxConnectionCapacityException {
        // Capacity is checked before connection state, so at capacity the call throws even for a
        // device that is already connected.
        boolean shouldConnect = true;

        if (isMaxConnectionCapacityReached()) {
            throw new MaxConnectionCapacityException("The maximum number of connections (" +
                    MAX_CONCURRENT_CONNECTIONS + ") has been reached", aRemoteDeviceMacAddress,
                    aConnectionType);
        } else if (isRemoteDeviceConnected(aRemoteDeviceMacAddress)) {
            shouldConnect = false;
            Log.d(getTag(), "shouldConnect: currently have an active connection with " +
                    aRemoteDeviceMacAddress + ". Broadcasting ACTION_CONNECTION_READY.");
            // The caller still receives the ready broadcast it waits for, and no second instance
            // is created.
            broadcastConnectionReady(aRemoteDeviceMacAddress, aConnectionType, aConnectionRole);
        }

        return shouldConnect;
    }

    @Override
    public void bleDisconnect(String aRemoteDeviceMacAddress) {
        final AbstractConnection conn = findConnectionByMacAddress(aRemoteDeviceMacAddress);
        if (conn != null) {
            // Every instance is made by createConnection as AcceptBleConnection, so the cast holds
            // for any entry in active.
            final AcceptBleConnection bleConn = (AcceptBleConnection) conn;
            bleConn.disconnectDevice(aRemoteDeviceMacAddress);
        } else {
            Log.d(getTag(), "bleDisconnect: Connection for " + aRemoteDeviceMacAddress +
                    " not found?!?");
        }
    }

    @Override
    public boolean isRemoteDeviceConnected(String aRemoteDeviceMacAddress) {
        boolean result = false;

        // Empty or null addresses report false without a lookup.
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            AbstractConnection conn = findConnectionByMacAddress(aRemoteDeviceMacAddress);
            // The answer needs both an active entry and the instance's own report of a live
            // device; an entry that is only reserved gives false.
            if (conn != null && conn.isRemoteDeviceConnected()) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean isMaxConnectionCapacityReached() {
        synchronized (connLock) {
            // The union counts an address in both sets once, so connected {A,B} and reserved {B,C}
            // occupy 3 of the 20 slots.
            final Set<String> occupiedSlots = new HashSet<String>();
            occupiedSlots.addAll(connected);
            occupiedSlots.addAll(reserved);
            return (occupiedSlots.size() >= MAX_CONCURRENT_CONNECTIONS);
        }
    }

    private void enableAutoRestore() {
        synchronized (connLock) {
            Log.d(getTag(), "enableAutoRestore");
            autoRestore = true;
        }
    }

    private void disableAutoRestore() {
        synchronized (connLock) {
            Log.w(getTag(), "WARNING: auto restore is disabled");
            autoRestore = false;
        }
    }

    private void restoreConnections() {
        Log.v(getTag(), "restoreConnections: begin");

        // The flag is read without taking connLock.
        if (autoRestore) {
            if (isMaxConnectionCapacityReached()) {
                Log.i(getTag(), "restoreConnections: No restore work as max connection capacity is reached.");
            } else {
                try {
                    // A short pause before restoring; an interruption ends the wait early and is
                    // ignored.
                    Thread.sleep(500);
                } catch (InterruptedException ex) {
                    // do nothing
                }
                Log.i(getTag(), "restoreConnections: !!! RESTORING ALL CONNECTIONS !!!");
                startAutomaticConnections();
            }
        } else {
            Log.w(getTag(), "restoreConnections: No restore work as autoRestore==false");
        }

        Log.v(getTag(), "restoreConnections: end");
    }

    private void broadcastConnectionReady(String aRemoteDeviceMacAddress,
                                          AbstractConnection.ConnectionType aConnectionType,
                                          AbstractConnection.ConnectionRole aConnectionRole) {
        // Nothing is sent if the type, role or address is missing, so receivers always get all
        // three extras, with enums sent by name.
        if (aConnectionType != null && aConnectionRole != null &&
                !TextUtils.isEmpty(aRemoteDeviceMacAddress))
        {
            Bundle extras = new Bundle();
            extras.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS",
                    aRemoteDeviceMacAddress);
            extras.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", aConnectionType.name());
            extras.putString("com.garmin.android.gdi.EXTRA_CONNECTION_ROLE", aConnectionRole.name());

            BroadcastUtil.broadcastLocal(
                    "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_READY",
                    extras, getTag(), getAppContext());
        }
    }

    private void broadcastConnectionClosed(
            String aRemoteDeviceMacAddress, AbstractConnection.ConnectionType aConnectionType)
    {
        // Like the ready broadcast but without a role; nothing is sent if the type or address is
        // missing.
        if (aConnectionType != null && !TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            Bundle extras = new Bundle();
            extras.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS",
                    aRemoteDeviceMacAddress);
            extras.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", aConnectionType.name());

            BroadcastUtil.broadcastLocal(
                    "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_CLOSED",
                    extras, getTag(), getAppContext());
        }
    }

    /**
     * Linear scan of active for the instance whose id equals the argument; an empty id returns
     * null without a scan.
     */
    private AbstractConnection findConnectionByConnectionId(String aConnectionId) {
        AbstractConnection result = null;

        if (!TextUtils.isEmpty(aConnectionId)) {
            synchronized (connLock) {
                // An instance kept under two keys can appear twice; the first match is returned.
                for (AbstractConnection conn : active.values()) {
                    if (conn.getConnectionId().equals(aConnectionId)) {
                        result = conn;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Direct key lookup, so it finds only exact matches of the stored form, for example uppercase
     * addresses from startBleConnections.
     */
    private AbstractConnection findConnectionByMacAddress(String aRemoteDeviceMacAddress) {
        AbstractConnection result = null;

        synchronized (connLock) {
            if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
                result = active.get(aRemoteDeviceMacAddress);
            }
        }

        return result;
    }

    /**
     * Puts the instance under the address and drops any benched entry for it, so the bench never
     * holds an address that is also active.
     */
    private void markAsActive(final AbstractConnection conn, String targetMacAddress) {
        if (conn != null && !TextUtils.isEmpty(targetMacAddress)) {
            synchronized (connLock) {
                // put this connection in active since it's taking the first hit
                bench.remove(targetMacAddress);
                active.put(targetMacAddress, conn);

                Log.d(getTag(), "markAsActive: " + conn + " (" + targetMacAddress + ") - active=" +
                        active + "; bench=" + bench + "; connected=" + connected +
                        "; reserved=" + reserved);
            }
        }
    }

    /**
     * Associates an active connection with {targetMacAddress}, so that it is retrievable thru
     * {#findConnectionByMacAddress} under that key.
     * <p>
     * <em>*** NOTE ***</em>: this method also removes the "MAC_ADDRESS_TBD" key from the active
     * table if it points to the same connection.
     */
    private void updateMacAddressOnActiveConnection(final AbstractConnection conn, String targetMacAddress) {
        // Adds the real address as a key. The placeholder key is removed only if it points to this
        // exact instance, by identity, so a different waiting instance keeps its placeholder.
        if (conn != null && !TextUtils.isEmpty(targetMacAddress)) {
            synchronized (connLock) {
                if (active.get(MAC_ADDRESS_TBD) == conn) {
                    active.remove(MAC_ADDRESS_TBD);
                }
                active.put(targetMacAddress, conn);

                Log.d(getTag(), "updateMacAddressOnActiveConnection: " + conn + " (" + targetMacAddress + ") - active=" +
                        active + "; bench=" + bench + "; connected=" + connected +
                        "; reserved=" + reserved);
            }
        }
    }

    private void markAsConnected(AbstractConnection conn, String aRemoteDeviceMacAddress) {
        if (conn != null && !TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            synchronized (connLock) {
                // remove it from the reserved list and add it to the connected list
                reserved.remove(aRemoteDeviceMacAddress);
                connected.add(aRemoteDeviceMacAddress);

                Log.d(getTag(), "markAsConnected: " + conn + " (" + aRemoteDeviceMacAddress + ") - active=" +
                        active + "; bench=" + bench + "; connected=" + connected +
                        "; reserved=" + reserved);
            }

            // given it's now marked as connected, stop the reservation watch dog...
            stopReservationWatchingTask(aRemoteDeviceMacAddress);
        }
    }

    /**
     * Clears the address from all three structures. A BLE instance goes to the bench, and any
     * earlier bench entry for the address is replaced.
     */
    private void markAsDone(AbstractConnection conn, String aRemoteDeviceMacAddress) {
        if (conn != null && !TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            synchronized (connLock) {
                // given it's now closed, it's off the connected, reserved and active lists
                connected.remove(aRemoteDeviceMacAddress);
                reserved.remove(aRemoteDeviceMacAddress);
                active.remove(aRemoteDeviceMacAddress);

                // move it to the bench if it's a BLE connection, for reuse later
                if (conn.getConnectionType() ==
                        AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY)
                {
                    bench.put(aRemoteDeviceMacAddress, conn);
                }

                Log.d(getTag(), "markAsDone: " + conn + " (" + aRemoteDeviceMacAddress + ") - active=" +
                        active + "; bench=" + bench + "; connected=" + connected +
                        "; reserved=" + reserved);
            }

            // given it's now closed, stop the reservation watch dog...
            stopReservationWatchingTask(aRemoteDeviceMacAddress);
        }
    }

    /**
     * Reserving an address that is already reserved keeps one entry but restarts its 51-second
     * window.
     */
    @Override
    public void reserveConnection(String aRemoteDeviceMacAddress) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            synchronized (connLock) {
                // let's reserve this connection for use
                reserved.add(aRemoteDeviceMacAddress);
                Log.d(getTag(), "reserveConnection: Reservation created for " + aRemoteDeviceMacAddress);
            }
            // given it's now reserved, stop the old reservation watch dog and start a new one...
            stopReservationWatchingTask(aRemoteDeviceMacAddress);
            startReservationWatchingTask(aRemoteDeviceMacAddress);

            // A new reservation can take the last slot; idle instances are then stopped to match.
            if (isMaxConnectionCapacityReached()) {
                stopUnoccupiedConnections();
            }
        }
    }

    /**
     * Empty or null addresses never count as reserved.
     */
    private boolean hasReservation(String aRemoteDeviceMacAddress) {
        synchronized (connLock) {
            return (!TextUtils.isEmpty(aRemoteDeviceMacAddress) &&
                    reserved.contains(aRemoteDeviceMacAddress));
        }
    }

    /**
     * Creates the timer lazily and resets the task map to match a new timer with nothing
     * scheduled. Its caller holds connLock.
     */
    private void startReservationWatcher() {
        if (reservationWatcher == null) {
            reservationWatchingTasks.clear();
            reservationWatcher = new Timer("GDI_ConnectionReservationWatcher");
            Log.d(getTag(), "startReservationWatcher: ConnectionReservationWatcher created");
        }
    }

    private void stopReservationWatcher() {
        synchronized (connLock) {
            try {
                if (reservationWatcher != null) {
                    // A cancelled Timer accepts no new tasks, so the finally block nulls the field
                    // and the next reservation builds a fresh one.
                    reservationWatcher.cancel();
                    reservationWatcher.purge();
                }
            } catch (Exception ex) {
                // do nothing
            } finally {
                reservationWatcher = null;
                reservationWatchingTasks.clear();
                Log.d(getTag(), "stopReservationWatcher: ConnectionReservationWatcher cancelled");
            }
        }
    }

    private void startReservationWatchingTask(final String aRemoteDeviceMacAddress) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            // Runs on the timer thread 51,000 ms after scheduling unless cancelled first. It
            // removes only the reservation; the instance stays in active, where
            // stopUnoccupiedConnections can later stop it.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    synchronized (connLock) {
                        reserved.remove(aRemoteDeviceMacAddress);
                        Log.w(getTag(), "startReservationWatchingTask: Where the heck is " +
                                aRemoteDeviceMacAddress + "?!? No soup for you!");
                    }
                    this.cancel();
                }
            };

            synchronized (connLock) {
                if (reservationWatcher == null) {
                    startReservationWatcher();
                }

                // put replaces any earlier task for the address, so the map always holds the
                // latest one.
                reservationWatchingTasks.put(aRemoteDeviceMacAddress, task);
                Log.d(getTag(), "startReservationWatchingTask: Monitoring the connection " +
                        "reservation of " + aRemoteDeviceMacAddress);

                // One-shot schedule; the task is never repeated.
                reservationWatcher.schedule(task, RESERVATION_TIMEOUT_MILLISECONDS);
            }
        }
    }

    /**
     * TimerTask.cancel returns true only if it stopped a pending run. After the task has already
     * run, its map entry stays until the next reservation for that address replaces it.
     */
    private void stopReservationWatchingTask(String aRemoteDeviceMacAddress) {
        if (!TextUtils.isEmpty(aRemoteDeviceMacAddress)) {
            TimerTask task = reservationWatchingTasks.get(aRemoteDeviceMacAddress);
            if (task != null) {
                boolean successfullyCancelled = task.cancel();
                if (successfullyCancelled) {
                    reservationWatchingTasks.remove(aRemoteDeviceMacAddress);
                    Log.d(getTag(), "stopReservationWatchingTask: Connection reservation for " +
                            aRemoteDeviceMacAddress + " has been removed.");
                }
            }
        }
    }

    private String[] getBleCandidates() {
        return bleCandidates;
    }

    private void setBleCandidates(String[] newValue) {
        bleCandidates = newValue;
    }

    private Context getAppContext() {
        return appContext;
    }

    private String getTag() {
        // NOTE: IMPORTANT! It must not be static. Otherwise stale data will be retrieved by other
        // threads...
        return Tag.create("GDI#", this);
    }

    @Override
    public void onDebug(String aDebugMessage) {
        Intent intent = new Intent();
        intent.setAction(ACTION_DEBUG);
        Bundle bundle = new Bundle();
        bundle.putString(NAME_DEBUG_MSG, aDebugMessage);
        intent.putExtras(bundle);
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(getAppContext());
        bm.sendBroadcast(intent);
    }
}
