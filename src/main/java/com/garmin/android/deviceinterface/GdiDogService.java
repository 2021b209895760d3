/*
 * Runs an Android service that manages Bluetooth Low Energy links to remote devices and exposes
 * them to clients through a binder. Most binder methods look up a RemoteDeviceProxy in GdiRegistry
 * by MAC address or unit ID and forward the call when the proxy implements the matching capability
 * interface. onBind sets up state in a fixed order: it clears the handshake tables, registers
 * proxy and subscriber templates, starts a background looper for request intents, registers a
 * local broadcast receiver and starts automatic connections. That receiver records which MAC
 * finished a handshake and with which unit ID, creates a per-device SyncListenerImpl for
 * upload-capable proxies, and arms a 20-second Timer task after a long handshake. Handshake
 * outcomes, disconnects and battery status are rebroadcast through BroadcastUtil, and onDestroy
 * stops connections and clears every table, registry entry and timer.
 */
package com.garmin.android.deviceinterface;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.capabilities.DogCollarCapability;
import com.garmin.android.deviceinterface.capabilities.GfdiAuthenticationCapability;
import com.garmin.android.deviceinterface.capabilities.GfdiProtocolHandling;
import com.garmin.android.deviceinterface.capabilities.GncsCapability;
import com.garmin.android.deviceinterface.capabilities.GpsEphemerisCapability;
import com.garmin.android.deviceinterface.capabilities.LiveTrackCapability;
import com.garmin.android.deviceinterface.capabilities.MonkeybrainsCapability;
import com.garmin.android.deviceinterface.capabilities.ProtobufCapability;
import com.garmin.android.deviceinterface.capabilities.RealTimeStepDataCapability;
import com.garmin.android.deviceinterface.capabilities.SyncCapability;
import com.garmin.android.deviceinterface.capabilities.SyncDownloadCapability;
import com.garmin.android.deviceinterface.capabilities.SyncUploadCapability;
import com.garmin.android.deviceinterface.capabilities.WeatherCapability;
import com.garmin.android.deviceinterface.connection.AbstractConnection;
import com.garmin.android.deviceinterface.connection.ConnectionManager;
import com.garmin.android.deviceinterface.connection.FailureCode;
import com.garmin.android.deviceinterface.connection.MaxConnectionCapacityException;
import com.garmin.android.deviceinterface.connection.ble.BleServiceSubscriberFactory;
import com.garmin.android.deviceinterface.connection.ble.BleUuidDefinition;
import com.garmin.android.deviceinterface.connection.ble.GoogleBleScanner;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;
import com.garmin.android.gfdi.auth.AuthRegistry;
import com.garmin.android.gfdi.framework.DeviceInformationMessage;
import com.garmin.android.gfdi.framework.DeviceManager;
import com.garmin.android.gfdi.framework.FitnessServiceAdapter;
import com.garmin.android.monkeybrains.MonkeybrainsServiceSubscriber;
import com.garmin.fit.Sport;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binder methods that reach the ConnectionManager need connectionManager, which only onBind
 * assigns, so the service is expected to be bound before such calls arrive.
 */
public class GdiDogService extends Service {

    /**
     * GDI specific extras, used with 'Extras.EXTRA_NAME_INITIATE_REQUEST' and 'Extras.EXTRA_NAME_REQUEST_RESPONSE'.
     */
    public final class Extras {
        /** Extra identifying a request when initiating a request. */
        public static final String EXTRA_NAME_INITIATE_REQUEST = INTENT_PREFIX + "EXTRA_NAME_INITIATE_REQUEST";
        /** Extra identifying a request when transmitting a response. */
        public static final String EXTRA_NAME_REQUEST_RESPONSE = INTENT_PREFIX + "EXTRA_NAME_REQUEST_RESPONSE";

        /** Include this action as an intent to this service to start listening for an incoming Bluetooth Low Energy connection. */
        public static final String ACTION_START_ACCEPT_BLUETOOTH_LOW_ENERGY_CONNECTION = INTENT_PREFIX + "ACTION_START_ACCEPT_BLUETOOTH_LOW_ENERGY_CONNECTION";

        /** Include this action as an intent to this service to start automatically connecting to fitness devices. */
        public static final String ACTION_START_AUTOMATIC_CONNECTIONS = INTENT_PREFIX + "ACTION_START_AUTOMATIC_CONNECTIONS";
        /** Include this action as an intent to this service to stop all active communications to a fitness device. */
        public static final String ACTION_STOP_ALL_CONNECTIONS = INTENT_PREFIX + "ACTION_STOP_ALL_CONNECTIONS";
    }

    /**
     * Result codes of initiating a request such as sync, data exchange, etc.
     */
    public static enum OperationInitiationStatus {
        /**
         * Binder methods return ordinal() of these constants, so clients receive INITIATED as 0,
         * INITIATE_FAILURE_OPERATION_NOT_SUPPORTED as 1 and
         * INITIATE_FAILURE_REMOTE_DEVICE_DISCONNECTED as 2; reordering the constants changes the
         * integers clients see.
         */
        INITIATED,

        /** A failure code for the case where the requested operation is not supported. */
        INITIATE_FAILURE_OPERATION_NOT_SUPPORTED,

        /** A failure code for the case where the remote device is already disconnected. */
        INITIATE_FAILURE_REMOTE_DEVICE_DISCONNECTED
    }

    /**
     * Sentinel for a missing unit ID: every check treats values above -1 as valid, so 0 passes
     * while -1 and lower are rejected or skipped. The short-handshake branch also uses it as the
     * default packet size.
     */
    private static final int INVALID_UNIT_ID = -1;
    /**
     * Prefix of the action and extra names declared in Extras, which reads it from the enclosing
     * class; changing it changes the names clients must put in their intents.
     */
    private static final String INTENT_PREFIX = "com.garmin.android.deviceinterface.GdiDogService.";
    private static final String[] globalBroadcasts = {};
    /**
     * Actions the receiver gets through LocalBroadcastManager. onReceive compares against these
     * same literal strings, so a new branch there also needs its action added here, or it is never
     * delivered.
     */
    private static final String[] localBroadcasts = {
        "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_READY",
        "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_LONG_HANDSHAKE",
        "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_SHORT_HANDSHAKE",
        "com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_CLOSED",
        "com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS_RECEIVED",
        "com.garmin.android.deviceinterface.HandshakeBroadcaster.ACTION_HANDSHAKE_COMPLETED",
        "com.garmin.android.deviceinterface.HandshakeBroadcaster.ACTION_HANDSHAKE_FAILURE",
        "com.garmin.android.deviceinterface.HandshakeBroadcaster.ACTION_HANDSHAKE_TIMEOUT",
    };
    /**
     * Maps MAC address to unit ID for each device whose handshake finished; filled by the
     * short-handshake branch and onHandshakeCompleted, emptied per device in onDeviceDisconnected.
     * Binder calls read it while the receiver writes it, which the concurrent map allows; like any
     * ConcurrentHashMap it refuses null keys and values.
     */
    private final ConcurrentHashMap<String, Long> completedHandshakeTable = new ConcurrentHashMap<String, Long>();

    /**
     * One SyncListenerImpl per MAC, created when a handshake finishes for a proxy implementing
     * SyncUploadCapability. The file-transfer binder methods look it up by the proxy's MAC and
     * only log a warning when it is absent.
     */
    private final ConcurrentHashMap<String, SyncListenerImpl> syncListenerTable = new ConcurrentHashMap<String, SyncListenerImpl>();
    /**
     * Assigned only in onBind; until then getConnectionManager returns null.
     */
    private ConnectionManager connectionManager = null;
    /**
     * The looper to dispatch initiate request intents to the appropriate RemoteDeviceProxy
     */
    private Looper mInitiatorThreadLooper = null;
    /**
     * The handler to dispatch initiate request intents to the appropriate RemoteDeviceProxy
     */
    private InitiatorThreadHandlerHandler mInitiatorThreadHandler = null;
    
    /**
     * Set by setRemoteGdiServiceCallback; requestFactoryReset hands it to its listener, so it is
     * null there if no client has set one.
     */
    private RemoteGdiServiceCallback remoteGdiServiceCallback = null;
    /**
     * Set by setRemoteMonkeybrainsCallback and read only through getRemoteMonkeybrainsCallback.
     */
    private RemoteMonkeybrainsCallback remoteMonkeybrainsCallback = null;
    /**
     * A java.util.Timer runs all its tasks on one background thread, so the handshake timeout task
     * runs off the main thread. After stopHandshakeWatcher cancels it, the Timer throws
     * IllegalStateException on any further schedule call.
     */
    private final Timer handshakeWatcher = new Timer("GDI_HandshakeWatcher");
    /**
     * Holds at most one pending timeout task per MAC: the long-handshake branch cancels the old
     * task before storing a new one, and the completion, failure, timeout and close branches
     * remove it through stopHandshakeWatchingTask.
     */
    private final ConcurrentHashMap<String, TimerTask> handshakeWatchingTasks = new ConcurrentHashMap<String, TimerTask>();
    /**
     * Static, so one value is shared by every instance and every device; connectDevice overwrites
     * it with its isShortHandshake argument on each call.
     */
    public static boolean isHandshakeRequired = false;
    /**
     * Asks the registered proxy instead of completedHandshakeTable, so a device counts as done
     * only while GdiRegistry holds a proxy that reports it; an unknown MAC gives false.
     */
    boolean isHandshakeCompleted(String remoteDeviceMacAddress) {
        RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);
        return (rdp != null && rdp.isHandshakeCompleted());
    }

    /**
     * The most recent MAC address considered.
     */
    String mMacAddress;
    /**
     * The most recent remote device unit ID considered.
     */
    private long mRemoteDeviceUnitId;

    /**
     * Handles the local connection and handshake broadcasts listed in localBroadcasts. The
     * branches share mMacAddress and mRemoteDeviceUnitId, so the order in which broadcasts arrive
     * decides which device an event is attributed to.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();

            // This branch only records the MAC; nothing is created or broadcast until a handshake
            // broadcast follows.
            if ("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_READY".equals(action)) {
                // The long handshake and the battery status use this value, so they rely on
                // CONNECTION_READY for the same device having arrived first. When two devices
                // connect at once, the most recent ready broadcast decides which device they are
                // attributed to. The short handshake carries its device's MAC.
                mMacAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
            } else if ("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_SHORT_HANDSHAKE".equals(action)) {
                // The short handshake names its own device, and this overwrites the shared fields
                // that the long-handshake and battery branches read later.
                mMacAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                // A missing UNITID extra gives -1, which is still stored in the table and put in
                // the broadcast bundle.
                mRemoteDeviceUnitId = intent.getLongExtra("UNITID", INVALID_UNIT_ID);
                // PSIZE also defaults to -1; the check below then leaves the packet size of the
                // DeviceInformationMessage unset.
                final int thePacketSize = intent.getIntExtra("PSIZE", INVALID_UNIT_ID);
                // Without a MAC nothing is recorded or broadcast, which also keeps a null key out
                // of the concurrent maps.
                if (mMacAddress != null) {
                    // Marks the handshake as done for this MAC; getHandshakeCompletedRemoteDevices
                    // and onDeviceDisconnected read this entry.
                    completedHandshakeTable.put(mMacAddress, mRemoteDeviceUnitId);

                	// Builds a fresh device-information record and hands it to the proxy. Example:
                	// UNITID 42 and PSIZE 512 give unit ID 42 and maximum packet size 512; with
                	// PSIZE absent only the unit ID is set.
                	DeviceInformationMessage theDeviceInformationMessage = new DeviceInformationMessage(
							getApplicationContext());
					theDeviceInformationMessage.setUnitId(mRemoteDeviceUnitId);
					if (thePacketSize != -1) {
						theDeviceInformationMessage.setMaxPacketSize(thePacketSize);
					}
					// The registry's proxy is cast to DeviceManager, the class initGfdiFramework
					// registers as the proxy template for both service UUIDs; a null lookup skips
					// the update.
					DeviceManager theDeviceManager = 
							(DeviceManager) GdiRegistry.getInstance().getRemoteDeviceProxy(mMacAddress);
					if (theDeviceManager != null)
					{
						theDeviceManager.setDeviceInformationMessage(theDeviceInformationMessage);
					}

                    // This bundle carries only MAC and unit ID, whereas onHandshakeCompleted
                    // forwards the incoming extras unchanged.
                    final Bundle bundle = new Bundle();
                    bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", mMacAddress);
                    bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", mRemoteDeviceUnitId);

                    final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(mMacAddress);

                    // Only upload-capable proxies get a sync listener; others can still use the
                    // binder calls that need no listener.
                    if (rdp != null && rdp instanceof SyncUploadCapability) {
                        // The new listener replaces any earlier one in syncListenerTable for this
                        // MAC, so later file-transfer calls use the newest.
                        final SyncListenerImpl syncListenerImpl =
                                new SyncListenerImpl(mMacAddress, mRemoteDeviceUnitId, rdp.getProductNumber(), getApplicationContext());
                        
                        // Auto-upload is re-armed with the new listener only when the proxy
                        // already reports it enabled; otherwise the binder's enableAutoUpload
                        // later passes the listener from the table.
                        if (((SyncUploadCapability)rdp).isAutoUploadEnabled()) {
                            ((SyncUploadCapability)rdp).enableAutoUpload(syncListenerImpl);
                        }
                        syncListenerTable.put(mMacAddress, syncListenerImpl);
                    }

                    // Uses the same action as onHandshakeCompleted, so receivers are told a
                    // handshake finished but not which kind.
                    BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED", bundle, getTag(), getApplicationContext());
                }
            } else if ("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_LONG_HANDSHAKE".equals(action)) {
                // The listener gets mRemoteDeviceUnitId, which starts at 0 and changes only on a
                // short handshake, so its value comes from the last short handshake of any device,
                // or is 0 if none has happened.
                RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(mMacAddress);
                if (rdp != null && rdp instanceof SyncUploadCapability) {
                    final SyncListenerImpl syncListenerImpl =
                            new SyncListenerImpl(mMacAddress, mRemoteDeviceUnitId, rdp.getProductNumber(), getApplicationContext());
                    if (((SyncUploadCapability)rdp).isAutoUploadEnabled()) {
                        ((SyncUploadCapability)rdp).enableAutoUpload(syncListenerImpl);
                    }
                    // Stored before the timer is armed; a later HANDSHAKE_COMPLETED for this MAC
                    // replaces it with a listener that carries the announced unit ID.
                    syncListenerTable.put(mMacAddress, syncListenerImpl);
                }
                // Cancels any watcher left from an earlier long handshake of the same device, so
                // only one timeout can be pending for it.
                stopHandshakeWatchingTask(mMacAddress);
                Log.d(getTag(), "Scheduling HandshakeWatchingTask for " + mMacAddress);
                // Copied into a final local because the task runs later on the Timer thread, by
                // which time mMacAddress may name a different device.
                final String watchedMacAddress = mMacAddress;
                // Runs once, 20 seconds after scheduling, unless a completion, failure, timeout or
                // close broadcast for this MAC cancels it first.
                final TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Log.w(getTag(), "Handshake time's up! for " + watchedMacAddress);
                        if (!TextUtils.isEmpty(watchedMacAddress)) {
                            // The task leaves handshakeWatchingTasks untouched; the entry is
                            // removed and the device disconnected by the ACTION_HANDSHAKE_TIMEOUT
                            // branch of this receiver when that action arrives.
                            HandshakeBroadcaster.broadcastHandshakeTimeout(watchedMacAddress, getTag(), getApplicationContext());
                        } else {
                            Log.e(getTag(), "Empty remote device MAC address!!! WHY?!?");
                        }
                        // Cancelling a task that is already running only stops it from running
                        // again; a later stopHandshakeWatchingTask for this MAC still finds and
                        // removes the entry.
                        this.cancel();
                    }
                };
                // Keyed by MAC so stopHandshakeWatchingTask can find it; this put needs
                // mMacAddress to be non-null, since ConcurrentHashMap throws on a null key.
                handshakeWatchingTasks.put(mMacAddress, task);
                // The delay is in milliseconds: 20000 ms gives the handshake 20 seconds from this
                // broadcast.
                handshakeWatcher.schedule(task, 20000);
            } else if ("com.garmin.android.deviceinterface.HandshakeBroadcaster.ACTION_HANDSHAKE_COMPLETED".equals(action)) {
                // This branch and the next two cancel the device's watcher before acting, so a
                // late timer cannot report a timeout for a handshake that has already ended.
                final String macAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                stopHandshakeWatchingTask(macAddress);
                // The whole extras bundle is passed on, and onHandshakeCompleted rebroadcasts it
                // as received.
                onHandshakeCompleted(intent.getExtras());
            } else if ("com.garmin.android.deviceinterface.HandshakeBroadcaster.ACTION_HANDSHAKE_FAILURE".equals(action)) {
                final String macAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                stopHandshakeWatchingTask(macAddress);
                onHandshakeFailure(intent.getExtras());
            } else if ("com.garmin.android.deviceinterface.HandshakeBroadcaster.ACTION_HANDSHAKE_TIMEOUT".equals(action)) {
                final String macAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                stopHandshakeWatchingTask(macAddress);
                onHandshakeTimeout(intent.getExtras());
            } else if ("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_CLOSED".equals(action)) {
                // Close broadcasts name their device explicitly, so this branch does not depend on
                // mMacAddress.
                final String macAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                final String bluetoothFriendlyName = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME");
                stopHandshakeWatchingTask(macAddress);
                // Cleanup and the disconnect broadcast happen only for devices found in
                // completedHandshakeTable; see onDeviceDisconnected.
                onDeviceDisconnected(macAddress, bluetoothFriendlyName);
            } else if ("com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS_RECEIVED".equals(action)) {
            	// The int extra is narrowed to a byte, keeping only the low 8 bits: a missing
            	// extra (-1) stays -1, while 200 would become -56.
            	final byte theBatteryStatus = (byte)
            			intent.getIntExtra("com.garmin.android.gdi.EXTRA_BATTERY_STATUS_RECEIVED", -1);
            	final Bundle bundle = new Bundle();
            	// The MAC is whatever the last CONNECTION_READY or short handshake stored, not a
            	// value carried by this intent.
            	bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", mMacAddress);
            	bundle.putByte("com.garmin.android.gdi.EXTRA_BATTERY_STATUS_RECEIVED_BYTE", theBatteryStatus);
            	// broadcast only globally
            	BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS", bundle, getTag(), context);
            }
            
        }

    };

    /**
     * Handles a finished long handshake: records MAC to unit ID, rebuilds the sync listener with
     * the announced unit ID and rebroadcasts the received bundle. A null bundle does nothing.
     */
    private void onHandshakeCompleted(final Bundle bundle) {
        if (bundle != null) {
            final String remoteDeviceMacAddress = bundle.getString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
            final String bluetoothFriendlyName = bundle.getString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_BLUETOOTH_FRIENDLY_NAME");
            // A missing unit ID gives -1; toDebugText then omits it, and the table still stores
            // -1.
            final long remoteDeviceUnitId = bundle.getLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", INVALID_UNIT_ID);

            final StringBuilder sb = new StringBuilder("\n");
            sb.append("************************************************************").append("\n");
            sb.append("** Handshake with remote device completed! [")
                    .append(toDebugText(remoteDeviceMacAddress, remoteDeviceUnitId, bluetoothFriendlyName)).append("]\n");
            sb.append("************************************************************\n");
            Log.i(getTag(), sb.toString());

            // Needs the bundle to carry the MAC, because ConcurrentHashMap throws on a null key.
            completedHandshakeTable.put(remoteDeviceMacAddress, remoteDeviceUnitId);
            RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);
            // Same listener set-up as the short-handshake branch, here with the unit ID taken from
            // the bundle.
            if (rdp != null && rdp instanceof SyncUploadCapability) {
                final SyncListenerImpl syncListenerImpl =
                        new SyncListenerImpl(remoteDeviceMacAddress, remoteDeviceUnitId, rdp.getProductNumber(), getApplicationContext());
                if (((SyncUploadCapability) rdp).isAutoUploadEnabled()) {
                    ((SyncUploadCapability) rdp).enableAutoUpload(syncListenerImpl);
                }

                syncListenerTable.put(remoteDeviceMacAddress, syncListenerImpl);
            }

            // Forwards the incoming bundle, so every extra of the HANDSHAKE_COMPLETED broadcast,
            // friendly name included, reaches the global receivers.
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED", bundle, getTag(), getApplicationContext());
        }

    }

    /**
     * Handles a failed handshake by dropping the link and reporting a connecting failure. A null
     * bundle or empty MAC does nothing, not even a disconnect.
     */
    private void onHandshakeFailure(final Bundle bundle) {
        final String macAddress = (bundle != null) ? bundle.getString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS") : null;
        if (!TextUtils.isEmpty(macAddress)) {
            final StringBuilder sb = new StringBuilder("\n");
            sb.append("*****************************************************").append("\n");
            sb.append("** Handshake with remote device FAILED. [").append(macAddress).append("]\n");
            sb.append("*****************************************************").append("\n");

            Log.i(getTag(), sb.toString());

            // Uses connectionManager, so this needs onBind to have run.
            getConnectionManager().bleDisconnect(macAddress);

            // Adds the failure code as the enum's name, for example "HANDSHAKE_FAILURE", to the
            // same bundle before sending it on.
            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_CODE", FailureCode.HANDSHAKE_FAILURE.name());
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_FAILURE", bundle, getTag(), getApplicationContext());
        }
    }

    /**
     * Same steps as onHandshakeFailure, with HANDSHAKE_TIMEOUT as the code and the
     * connecting-timeout action; it runs whenever an ACTION_HANDSHAKE_TIMEOUT broadcast arrives,
     * whatever sent it.
     */
    private void onHandshakeTimeout(final Bundle bundle) {
        final String macAddress = (bundle != null) ? bundle.getString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS") : null;
        if (!TextUtils.isEmpty(macAddress)) {
            final StringBuilder sb = new StringBuilder("\n");
            sb.append("*****************************************************").append("\n");
            sb.append("** Handshake TIMED OUT with remote device. [").append(macAddress).append("]\n");
            sb.append("*****************************************************").append("\n");

            Log.i(getTag(), sb.toString());

            getConnectionManager().bleDisconnect(macAddress);

            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_CODE", FailureCode.HANDSHAKE_TIMEOUT.name());
            BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_TIMEOUT", bundle, getTag(), getApplicationContext());
        }
    }

    /**
     * Cleans up a disconnected device only if its handshake had completed; a device that drops
     * before that keeps its registry entry and produces no disconnect broadcast.
     */
    private void onDeviceDisconnected(final String remoteDeviceMacAddress, final String bluetoothFriendlyName) {
        if (!TextUtils.isEmpty(remoteDeviceMacAddress)) {
            // The entry serves both as the completed flag and as the source of the unit ID for the
            // log line and the broadcast.
            final Long unitIdObj = completedHandshakeTable.get(remoteDeviceMacAddress);
            final boolean handshakeWasCompleted = unitIdObj != null;
            if (handshakeWasCompleted) {
                final long remoteDeviceUnitId = (unitIdObj != null) ? unitIdObj.longValue() : INVALID_UNIT_ID;

                final StringBuilder sb = new StringBuilder("\n");
                sb.append("************************************************************").append("\n");
                sb.append("** Remote device disconnected! [")
                        .append(toDebugText(remoteDeviceMacAddress, remoteDeviceUnitId, bluetoothFriendlyName)).append("]\n");
                sb.append("************************************************************\n");

                Log.i(getTag(), sb.toString());

                // Unregister this remote device proxy
                GdiRegistry.getInstance().unregisterRemoteDeviceProxy(remoteDeviceMacAddress);

                // Built after unregisterRemoteDeviceProxy has run, so the unit ID comes from the
                // table, not from the proxy.
                final Bundle bundle = new Bundle();
                bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", remoteDeviceMacAddress);
                bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", remoteDeviceUnitId);

                // Sent both locally and globally, unlike the other events in this class, which go
                // out globally only.
                BroadcastUtil.broadcastBothLocalAndGlobal("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED", bundle, getTag(), getApplicationContext());

                // Purge the temporary hash
                syncListenerTable.remove(remoteDeviceMacAddress);
                // Removed last, so the device still appears as completed until the broadcast has
                // been sent.
                completedHandshakeTable.remove(remoteDeviceMacAddress);
            }
        }
    }

    /**
     * Runs before onBind or onStartCommand. On API 26 and later it creates a low-importance
     * channel and puts the service in the foreground with a notification on that channel; earlier
     * versions do neither.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onCreate() {
        Log.i(getTag(), "Creating GdiDogService...");

        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            Intent notificationIntent = new Intent(this, GdiDogService.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("GdiDogService", "Canine", NotificationManager.IMPORTANCE_LOW));
            // Uses the channel ID created just above; from API 26 on a notification must name an
            // existing channel to be shown.
            Notification notification = new Notification.Builder(this, "GdiDogService")
                    .setContentTitle("CANINE").setContentText("Canine")
                    .setContentIntent(pendingIntent).build();
            Log.i(getTag(), "Start Foreground");
            // The first argument is the notification ID and must not be 0; startForeground posts
            // the notification and keeps it while the service stays in the foreground.
            startForeground(207116, notification);
        }
    }

    /**
     * Routes start intents: request and response intents go to the initiator looper, and the three
     * Extras actions start accepting BLE connections, start automatic connections or stop all
     * connections. A null intent, which the system passes when it restarts a sticky service, skips
     * all routing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            final String action = intent.getAction();
            // The request extras are tested before the action, so an intent carrying either extra
            // is dispatched to the looper even if its action is one of the Extras actions.
            if (intent.hasExtra(GdiDogService.Extras.EXTRA_NAME_INITIATE_REQUEST) || intent
                    .hasExtra(GdiDogService.Extras.EXTRA_NAME_REQUEST_RESPONSE)) {
                // mInitiatorThreadHandler is assigned only in onBind, so an intent delivered
                // before any bind is logged and dropped. The handler does not
                // inspect the what value 0; the intent travels in obj.
                if (mInitiatorThreadHandler != null) {
                    Message msg = mInitiatorThreadHandler.obtainMessage(0, intent);
                    mInitiatorThreadHandler.sendMessage(msg);
                } else {
                    Log.w(getTag(), "onStartCommand: request received before the service was bound");
                }
            } else if (GdiDogService.Extras.ACTION_START_ACCEPT_BLUETOOTH_LOW_ENERGY_CONNECTION.equals(action)) {
                // Without the MAC-array extra the action is ignored without a log; with a null or
                // empty array only a warning is logged.
                if (intent.hasExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESSES")) {
                    final String[] macAddresses =
                            intent.getStringArrayExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESSES");
                    if (macAddresses != null && macAddresses.length > 0) {
                        Log.d(getTag(), "onStartCommand: "
                                + "ACTION_INITIATE_BLUETOOTH_LOW_ENERGY_CONNECTION "
                                + Arrays.toString(macAddresses));
                        // Starts connections in the acceptor role for exactly these addresses;
                        // needs connectionManager from onBind.
                        getConnectionManager().startConnection(
                                AbstractConnection.ConnectionType.BLUETOOTH_LOW_ENERGY,
                                AbstractConnection.ConnectionRole.CONNECTION_ACCEPTOR,
                                macAddresses);
                    } else {
                        Log.w(getTag(), "No remote device MAC address to initiate Bluetooth Low Energy connection");
                    }
                }
            } else if (GdiDogService.Extras.ACTION_START_AUTOMATIC_CONNECTIONS.equals(action)) {
                // startCommunication dereferences connectionManager directly, whereas
                // stopCommunication below checks it for null first.
                startCommunication();
            } else if (GdiDogService.Extras.ACTION_STOP_ALL_CONNECTIONS.equals(action)) {
                stopCommunication();
            }
        }
        // start the service in a way in which it can restart if its container
        // is destroyed
        return Service.START_STICKY;
    }

    /**
     * Tears down in order: connections first, then the receiver so no further broadcasts reach the
     * tables, then the initiator looper, the tables and registry, and finally the Timer.
     */
    @Override
    public void onDestroy() {
        Log.i(getTag(), "Destroying GdiDogService...");
        stopCommunication();
        unregisterBroadcastReceiver();
        if (mInitiatorThreadLooper != null) {
            // Looper.quit discards messages still queued, so request intents not yet handled are
            // dropped and the handler thread ends.
            mInitiatorThreadLooper.quit();
            mInitiatorThreadLooper = null;
        }
        // With the handler cleared, a request intent that still reaches onStartCommand is logged
        // as a warning instead of being posted to a stopped looper.
        mInitiatorThreadHandler = null;
        syncListenerTable.clear();
        completedHandshakeTable.clear();
        handshakeWatchingTasks.clear();
        // GdiRegistry is a singleton, so these clears affect every user of it in the process, not
        // only this service.
        GdiRegistry.getInstance().clearRemoteDeviceProxies();
        GdiRegistry.getInstance().clearBleServiceSubscribers();
        // Cancels the Timer thread itself; any timeout task still pending is dropped without
        // running.
        stopHandshakeWatcher();

        super.onDestroy();
    }

    /**
     * Uses connectionManager, which is null until onBind assigns it. The same holds for
     * every binder call that goes through getConnectionManager.
     */
    void startCommunication() {
        Log.i(getTag(), "Starting automatic connections");
        getConnectionManager().startAutomaticConnections();
    }

    /**
     * Works even when onBind never ran, because the null check skips the call when
     * connectionManager is unset; onDestroy relies on this.
     */
    void stopCommunication() {
        Log.i(getTag(), "Stopping all connections");
        if (getConnectionManager() != null) {
            getConnectionManager().stopAllConnections();
        }
    }

    /**
     * Registers templates keyed by BLE service UUID: the fitness and CONNECT_IQ UUIDs each get
     * their own subscriber, while both map to one shared DeviceManager proxy template. onBind runs
     * it before starting connections, so the templates exist when the first device connects.
     */
    private void initGfdiFramework() {
    	BleServiceSubscriberFactory subscriberFactory =  BleServiceSubscriberFactory.getInstance();
    	subscriberFactory.registerTemplate(BleUuidDefinition.FITNESS_SERVICE_UUID,
    										new FitnessServiceAdapter(getApplicationContext()));
    	subscriberFactory.registerTemplate(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID,
    										new MonkeybrainsServiceSubscriber(getApplicationContext()));
    	RemoteDeviceProxyFactory rdpFactory = RemoteDeviceProxyFactory.getInstance();
    	// One instance backs both UUID registrations; the short-handshake branch casts registry
    	// proxies to DeviceManager.
    	DeviceManager rdpTemplate = new DeviceManager(getApplicationContext());
    	rdpFactory.registerTemplate(BleUuidDefinition.FITNESS_SERVICE_UUID, rdpTemplate);
    	rdpFactory.registerTemplate(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID, rdpTemplate);
    }
    
    /**
     * Registers mBroadcastReceiver twice: with LocalBroadcastManager for localBroadcasts and with
     * the application Context for globalBroadcasts; unregisterBroadcastReceiver removes both
     * registrations.
     */
    private void registerBroadcastReceiver() {
        Log.d(getTag(), "registerBroadcastReceiver");

        final IntentFilter localFilter = new IntentFilter();
        // Both arrays are constant and non-null, so both registration blocks run on every call.
        if (localBroadcasts != null) {
            for (String action : localBroadcasts) {
                localFilter.addAction(action);
            }
            LocalBroadcastManager.getInstance(getApplicationContext())
                    .registerReceiver(mBroadcastReceiver, localFilter);
        }

        final IntentFilter globalFilter = new IntentFilter();
        if (globalBroadcasts != null) {
            for (final String action : globalBroadcasts) {
                globalFilter.addAction(action);
            }
            getApplicationContext().registerReceiver(mBroadcastReceiver, globalFilter);
        }
    }

    /**
     * Each removal has its own try block, so a failure on the local side does not prevent removal
     * from the Context; onDestroy calls this even when onBind never registered anything.
     */
    private void unregisterBroadcastReceiver() {
        Log.d(getTag(), "unregisterBroadcastReceiver");

        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ex) {
            // Harmless if not registered
        }

        try {
            getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ex) {
            // Harmless if not registered
        }

    }
    
    /**
     * Cancels the Timer and all its scheduled tasks, purges its queue and forgets the per-MAC
     * entries. Called only from onDestroy; after this the Timer cannot schedule again.
     */
    private void stopHandshakeWatcher() {
        if (handshakeWatcher != null) {
            handshakeWatcher.cancel();
            handshakeWatcher.purge();
            handshakeWatchingTasks.clear();
            Log.d(getTag(), "stopHandshakeWatcher: HandshakeWatcher cancelled");
        }
    }

    /**
     * Cancels and forgets the pending timeout for one MAC. Empty or unknown MACs do nothing; a
     * task that already ran is still in the map, so it is found, cancelled without effect and
     * removed.
     */
    private void stopHandshakeWatchingTask(final String remoteDeviceMacAddress) {
        if (!TextUtils.isEmpty(remoteDeviceMacAddress)) {
            final TimerTask task = handshakeWatchingTasks.get(remoteDeviceMacAddress);
            if (task != null) {
                task.cancel();
                handshakeWatchingTasks.remove(remoteDeviceMacAddress);
                Log.d(getTag(), "stopHandshakeWatchingTask: HandshakeWatchingTask for " + remoteDeviceMacAddress + " cancelled");
            }
        }
    }

    private ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    /**
     * Returns null for any MAC without a listener, that is, with no completed handshake on an
     * upload-capable proxy.
     */
    private SyncListenerImpl getSyncListenerImpl(final String remoteDeviceMacAddress) {
        return syncListenerTable.get(remoteDeviceMacAddress);
    }

    private RemoteGdiServiceCallback getRemoteGdiServiceCallback() {
        return remoteGdiServiceCallback;
    }
    
    private RemoteMonkeybrainsCallback getRemoteMonkeybrainsCallback() {
        return remoteMonkeybrainsCallback;
    }
    
    /**
     * Formats a device for logs. Example: name "Collar", MAC m and unit 42 give "Collar (m/42)";
     * an empty name with unit -1 gives "(m)". Unit 0 is printed, because only values above -1
     * count.
     */
    private String toDebugText(final String aMacAddress, final long aUnitId, final String aFriendlyName) {
        final StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(aFriendlyName)) {
            sb.append(aFriendlyName).append(" ");
        }

        sb.append("(").append(aMacAddress);
        if (aUnitId > INVALID_UNIT_ID) {
            sb.append("/").append(aUnitId);
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * Runs on the GDI_InitiateRequestHandlerThread looper created in onBind, so request intents
     * are handled off the main thread.
     */
    private final class InitiatorThreadHandlerHandler extends Handler {
        public InitiatorThreadHandlerHandler(Looper looper) {
            super(looper);
        }

        // A handler on a single looper thread processes all messages in order.
        @Override
        public void handleMessage(Message msg) {
            // obtainMessage in onStartCommand sets obj to the start intent.
            Intent intent = (Intent) msg.obj;

            if (null != intent) {
                RemoteDeviceProxy rdp = getRemoteDeviceProxy(intent);
                // Intents whose proxy is missing or lacks GfdiProtocolHandling are dropped here;
                // the lookup below has already logged the missing case.
                if (null != rdp && rdp instanceof GfdiProtocolHandling) {
                    // When an intent carries both extras, only the initiate request is handled.
                    if (intent.hasExtra(GdiDogService.Extras.EXTRA_NAME_INITIATE_REQUEST)) {
                        ((GfdiProtocolHandling) rdp).handleInitiateRequest(intent);
                    } else if (intent.hasExtra(GdiDogService.Extras.EXTRA_NAME_REQUEST_RESPONSE)) {
                        ((GfdiProtocolHandling) rdp).handleRequestResponse(intent);
                    }
                }
            }
        }

        /**
         * Resolves the target by MAC first and uses the unit ID extra only if that fails and the
         * ID is above -1. Example: no MAC and unit ID 7 looks up unit 7; no MAC and no unit ID
         * leaves null and logs a warning.
         */
        private RemoteDeviceProxy getRemoteDeviceProxy(Intent intent) {
            RemoteDeviceProxy result = null;

            if (intent != null) {
                final String macAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                result = GdiRegistry.getInstance().getRemoteDeviceProxy(macAddress);

                if (result == null) {
                    final long unitId = intent.getLongExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", INVALID_UNIT_ID);
                    if (unitId > INVALID_UNIT_ID) {
                        result = GdiRegistry.getInstance().getRemoteDeviceProxy(unitId);
                    }
                }

                if (result == null) {
                    Log.w(getTag(), "WARNING: Mr. Developer, please supply REMOTE DEVICE MAC ADDRESS/UNIT ID for " + intent.getAction()
                                +  "!!! No remote device has been selected to receive this message.");
                }
            }

            return result;
        }
    }

    private String getTag() {
        return Tag.create("GDI#", this);
    }

    /**
     * Prepares the service for clients: resets the handshake and listener tables, registers
     * templates, starts the initiator thread, registers the receiver, obtains the
     * ConnectionManager and starts automatic connections, in that order.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(getTag(), "onBind() called");

        BluetoothAdapter.getDefaultAdapter();
        GdiRegistry.getInstance();

        completedHandshakeTable.clear();
        syncListenerTable.clear();
        initGfdiFramework();

        // Background-priority thread whose looper backs mInitiatorThreadHandler; onDestroy quits
        // it.
        final HandlerThread looperThread = new HandlerThread("GDI_InitiateRequestHandlerThread",
                Process.THREAD_PRIORITY_BACKGROUND);
        looperThread.start();
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler below is never built on a null looper.
        mInitiatorThreadLooper = looperThread.getLooper();
        mInitiatorThreadHandler = new InitiatorThreadHandlerHandler(mInitiatorThreadLooper);

        // Registered before startCommunication, so broadcasts from connections made right away are
        // received.
        registerBroadcastReceiver();

        // Assigned before startCommunication, which dereferences it.
        connectionManager = ConnectionManager.getInstance(getApplicationContext());
        startCommunication();

        // Every bind gets the same binder instance held in remoteGdiServiceImpl.
        return remoteGdiServiceImpl;
    }

    /**
     * Returning true makes Android call onRebind, not onBind, when clients bind again; onRebind is
     * not overridden, so the set-up in onBind is not repeated.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Created once per service instance; as an inner class it reaches the service's fields and
     * private getters directly.
     */
    private final RemoteGdiService.Stub remoteGdiServiceImpl = new RemoteGdiServiceImpl();

    /**
     * Calls from other processes arrive on binder threads rather than the main thread, so these
     * methods can run while the receiver updates the tables.
     */
    @SuppressLint("NewApi")
    class RemoteGdiServiceImpl extends RemoteGdiService.Stub {
    	
        @Override
        public void startScan(final String[] productNumbers) throws RemoteException {
            List<String> productNumberList = null;
            if (productNumbers != null && productNumbers.length > 0) {
                productNumberList = new ArrayList<String>();
                String productNumber = null;
                for (int i=0; i<productNumbers.length; i++) {
                    if (!TextUtils.isEmpty(productNumbers[i])) {
                        // Locale.ENGLISH keeps the upper-casing independent of the device locale;
                        // under a Turkish locale, for instance, "i" would become a dotted capital
                        // I.
                        productNumber = productNumbers[i].toUpperCase(Locale.ENGLISH);
                        productNumberList.add(productNumber);
                    }
                }
            }
            Log.d(getTag(), "startScan: " + productNumberList );
            // The first argument is always null here; only the product-number list changes between
            // calls.
            GoogleBleScanner.getInstance(getApplicationContext()).startScan(null, productNumberList);
        }
        
        @Override
        public void stopScan() throws RemoteException {
            Log.d(getTag(), "stopScan");
            GoogleBleScanner.getInstance(getApplicationContext()).stopScan();
        }
        
        @Override
        public boolean isBleScanning() {
            return GoogleBleScanner.getInstance(getApplicationContext()).isScanning();
        }

        /**
         * Stops any scan, then asks ConnectionManager to connect with the caller's options and
         * passkey. An empty MAC throws before anything else happens.
         */
        @Override
        public void pairDevice(final String remoteDeviceMacAddress, final int serviceDataOptions, final String passkey)
                throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            Log.d(getTag(), "pairDevice: " + remoteDeviceMacAddress);

            // Every connect path in this binder stops scanning before calling bleConnect.
            GoogleBleScanner.getInstance(getApplicationContext()).stopScan();

            try {
                getConnectionManager().bleConnect(remoteDeviceMacAddress, serviceDataOptions, passkey);
            } catch (MaxConnectionCapacityException e) {
                final Bundle bundle = new Bundle();
                bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", remoteDeviceMacAddress);
                if (e.connectionType != null) {
                    bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", e.connectionType.name());
                }

                BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_MAX_CONNECTION_CAPACITY_REACHED", bundle, getTag(), getApplicationContext());
                throw new RemoteException(e.getMessage());
            }
        }

        /**
         * Registers the caller's key material for the MAC in AuthRegistry before connecting, then
         * connects with fixed options and no passkey.
         */
        @Override
        public void connectAuthenticatedDevice(final String remoteDeviceMacAddress, final byte[] longTermKey, final byte[] encryptedDiversifier, final byte[] randomNumber) throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            Log.d(getTag(), "connectAuthenticatedDevice: " + remoteDeviceMacAddress);
            AuthRegistry.getInstance().registerAuthInfo(remoteDeviceMacAddress, new BluetoothDeviceCandidate(remoteDeviceMacAddress, longTermKey, encryptedDiversifier, randomNumber));

            // A fixed options value used in place of a caller-supplied one; pairDevice lets the
            // caller choose it.
            final int dummyServiceDataOptions = 0x10;
            GoogleBleScanner.getInstance(getApplicationContext()).stopScan();

            try {
                getConnectionManager().bleConnect(remoteDeviceMacAddress, dummyServiceDataOptions, null);
            } catch (MaxConnectionCapacityException e) {
                final Bundle bundle = new Bundle();
                bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", remoteDeviceMacAddress);
                if (e.connectionType != null) {
                    bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", e.connectionType.name());
                }
                BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_MAX_CONNECTION_CAPACITY_REACHED", bundle, getTag(), getApplicationContext());
                throw new RemoteException(e.getMessage());
            }
        }

        /**
         * Returns an OperationInitiationStatus ordinal: 2 when no proxy is registered for the MAC,
         * 0 after handing the passkey to a GfdiAuthenticationCapability proxy, and 1 for any other
         * proxy. Only an empty MAC throws.
         */
        @Override
        public int authenticateDevice(String remoteDeviceMacAddress, String userInputPasskey) throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);
            if (rdp == null) {
                return OperationInitiationStatus.INITIATE_FAILURE_REMOTE_DEVICE_DISCONNECTED.ordinal();
            }

            if (rdp instanceof GfdiAuthenticationCapability) {
                ((GfdiAuthenticationCapability) rdp).authenticateDevice(userInputPasskey);
                return OperationInitiationStatus.INITIATED.ordinal();
            }

            return OperationInitiationStatus.INITIATE_FAILURE_OPERATION_NOT_SUPPORTED.ordinal();
        }

        /**
         * Same lookup and result codes as authenticateDevice, with no passkey.
         */
        @Override
        public int initAuthenticateDevice(final String remoteDeviceMacAddress) throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);
            if (rdp == null) {
                return OperationInitiationStatus.INITIATE_FAILURE_REMOTE_DEVICE_DISCONNECTED.ordinal();
            }

            if (rdp instanceof GfdiAuthenticationCapability) {
                ((GfdiAuthenticationCapability) rdp).initAuthenticateDevice();
                return OperationInitiationStatus.INITIATED.ordinal();
            }

            return OperationInitiationStatus.INITIATE_FAILURE_OPERATION_NOT_SUPPORTED.ordinal();
        }

        /**
         * Same lookup and result codes as authenticateDevice.
         */
        @Override
        public int redisplayPairingPasskey(String remoteDeviceMacAddress) throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);
            if (rdp == null) {
                return OperationInitiationStatus.INITIATE_FAILURE_REMOTE_DEVICE_DISCONNECTED.ordinal();
            }

            if (rdp instanceof GfdiAuthenticationCapability) {
                ((GfdiAuthenticationCapability) rdp).redisplayPairingPasskey();
                return OperationInitiationStatus.INITIATED.ordinal();
            }

            return OperationInitiationStatus.INITIATE_FAILURE_OPERATION_NOT_SUPPORTED.ordinal();
        }

        /**
         * Writes the static isHandshakeRequired before the MAC check, so even a call that then
         * throws changes it.
         */
        @Override
        public void connectDevice(final String remoteDeviceMacAddress, final boolean willEnterPasskeyLater , final boolean isShortHandshake) throws RemoteException {
            isHandshakeRequired = isShortHandshake;
        	if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            Log.d(getTag(), "connectDevice: remoteDeviceMacAddress=" + remoteDeviceMacAddress
                    + ", willEnterPasskeyLater=" + willEnterPasskeyLater);

            GoogleBleScanner.getInstance(getApplicationContext()).stopScan();

            try {
                // isShortHandshake reaches the connection code only through the static
                // isHandshakeRequired; this overload takes willEnterPasskeyLater.
                getConnectionManager().bleConnect(remoteDeviceMacAddress, willEnterPasskeyLater);
            } catch (MaxConnectionCapacityException e) {
                final Bundle bundle = new Bundle();
                bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", remoteDeviceMacAddress);
                if (e.connectionType != null) {
                    bundle.putString("com.garmin.android.gdi.EXTRA_CONNECTION_TYPE", e.connectionType.name());
                }
                BroadcastUtil.broadcastGlobal("com.garmin.android.gdi.ACTION_MAX_CONNECTION_CAPACITY_REACHED", bundle, getTag(), getApplicationContext());
                throw new RemoteException(e.getMessage());
            }
        }

        /**
         * Only requests the disconnect; the table cleanup and DEVICE_DISCONNECTED broadcast happen
         * in onDeviceDisconnected when ACTION_CONNECTION_CLOSED arrives.
         */
        @Override
        public void disconnectDevice(final String remoteDeviceMacAddress) throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            Log.d(getTag(), "disconnectDevice: " + remoteDeviceMacAddress);

            getConnectionManager().bleDisconnect(remoteDeviceMacAddress);
        }

        /**
         * Replaces the whole candidate set: AuthRegistry is cleared first, null entries are
         * skipped, duplicates by the candidate's equals and hashCode collapse, and each remaining
         * candidate is registered under its MAC. A null array clears AuthRegistry and passes an
         * empty address list.
         */
        @Override
        public void updateBleConnectionCandidates(final BluetoothDeviceCandidate[] newValues) throws RemoteException {
        	AuthRegistry.getInstance().clear();
        	Set<BluetoothDeviceCandidate> candidates = new HashSet<BluetoothDeviceCandidate>();
        	if (newValues != null) {
        		for (int i=0; i < newValues.length ; i++) {
	        		if (newValues[i] != null) {
	        			candidates.add(newValues[i]);
	        		}
	            }
        	}
            // Sized from the set, not the input: three inputs with one null and two equal give a
            // one-slot array. HashSet iteration has no defined order, so addresses can come out in
            // any order.
            String[] remoteDeviceMacAddresses = new String[candidates.size()];
            int j = 0;
            for (BluetoothDeviceCandidate candidate : candidates) {
			    AuthRegistry.getInstance().registerAuthInfo(candidate.getMacAddress(), candidate);
			    remoteDeviceMacAddresses[j] = candidate.getMacAddress();
			    j++;
            }
            Log.d(getTag(), "updateBleConnectionCandidates: " + Arrays.toString(remoteDeviceMacAddresses) );
            getConnectionManager().updatePreviouslyConnectedBleDevices(remoteDeviceMacAddresses);
        }

        @Override
        public boolean isMaxConnectionCapacityReached() throws RemoteException {
            return getConnectionManager().isMaxConnectionCapacityReached();
        }

        /**
         * Same test as the outer isHandshakeCompleted, except that an empty MAC throws instead of
         * giving false.
         */
        @Override
        public boolean isHandshakeCompleted(String remoteDeviceMacAddress) throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);

            return (rdp != null && rdp.isHandshakeCompleted());
        }

        @Override
        public boolean isHandshakeCompleted2(long remoteDeviceUnitId) throws RemoteException {
            // Unit-ID methods share this guard: any value at or below -1 throws, so -5 gives
            // "Invalid remote device unit ID (-5)", while 0 goes on to the lookup.
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            return (rdp != null && rdp.isHandshakeCompleted());
        }

        @Override
        public RemoteDeviceProfile findRemoteDeviceProfileByMacAddress(String remoteDeviceMacAddress) throws RemoteException {
            if (TextUtils.isEmpty(remoteDeviceMacAddress)) {
                throw new RemoteException("Empty remote device MAC address");
            }

            // A MAC with no registered proxy yields a null profile.
            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceMacAddress);

            return createRemoteDeviceProfile(rdp);
        }

        @Override
        public RemoteDeviceProfile findRemoteDeviceProfileByUnitId(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            return createRemoteDeviceProfile(rdp);
        }

        @Override
        public String[] getHandshakeCompletedRemoteDevices() {
            // toArray copies the keys present at call time, so later changes to the table do not
            // affect the returned array.
            final Set<String> result = completedHandshakeTable.keySet();

            return (result != null) ? result.toArray(new String[0]) : new String[0];
        }

        /**
         * Builds a profile from the proxy's getters; a null proxy gives null. Capability and sport
         * masks stay 0 unless the proxy implements GfdiProtocolHandling, and the auto-upload flag
         * and FIT sub-types are set only for SyncUploadCapability proxies.
         */
        private RemoteDeviceProfile createRemoteDeviceProfile(final RemoteDeviceProxy rdp) {
            RemoteDeviceProfile profile = null;

            if (rdp != null) {
                long remoteDeviceCapabilities = 0;
                long remoteDeviceSports = 0;

                if (rdp instanceof GfdiProtocolHandling) {
                    final GfdiProtocolHandling gfdiDevice = (GfdiProtocolHandling)rdp;
                    remoteDeviceCapabilities = gfdiDevice.getRemoteDeviceCapabilities();
                    remoteDeviceSports = gfdiDevice.getRemoteDeviceSports();
                }


                profile = new RemoteDeviceProfile(
                        rdp.getMacAddress(),
                        rdp.getBluetoothFriendlyName(),
                        rdp.getConnectionType().name(),
                        rdp.getUnitId(),
                        rdp.getProductNumber(),
                        rdp.getDeviceName(),
                        rdp.getDeviceModelName(),
                        rdp.getSoftwareVersion(),
                        remoteDeviceCapabilities, remoteDeviceSports);

                if (rdp instanceof SyncUploadCapability) {
                    final boolean isAutoUploadEnabled = ((SyncUploadCapability) rdp).isAutoUploadEnabled();
                    if (isAutoUploadEnabled) {
                        profile.setAutoUploadEnabled();
                    } else {
                        profile.setAutoUploadDisabled();
                    }
                    profile.setSupportedFitSubTypes(((SyncUploadCapability)rdp).getSupportedFitSubTypes());
                }
            }

            return profile;
        }

        @Override
        public boolean isAutoUploadEnabled(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // Gives false rather than an error when the proxy is missing or cannot upload.
            return (rdp != null && rdp instanceof SyncUploadCapability && ((SyncUploadCapability)rdp).isAutoUploadEnabled());
        }

        @Override
        public void enableAutoUpload(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // Passes the listener stored at handshake time; for a device without one, the proxy
            // receives null.
            if (rdp != null && rdp instanceof SyncUploadCapability) {
                ((SyncUploadCapability)rdp).enableAutoUpload(getSyncListenerImpl(rdp.getMacAddress()));
            }
        }

        @Override
        public void disableAutoUpload(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof SyncUploadCapability) {
                ((SyncUploadCapability)rdp).disableAutoUpload();
            }
        }

        /**
         * Needs the per-device listener from syncListenerTable. The caller's callback is set on it
         * before the request, so the listener already holds it when the proxy starts reporting;
         * with no listener only a warning is logged and the callback is not passed anywhere.
         */
        @Override
        public void listPendingUploadFiles(final long remoteDeviceUnitId, final byte[] dataSubTypes,
                final RemoteFileTransferCallback callback) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof SyncUploadCapability) {
                final SyncListenerImpl listener = getSyncListenerImpl(rdp.getMacAddress());
                if (listener != null) {
                    listener.setRemoteFileTransferCallback(callback);
                    ((SyncUploadCapability)rdp).listPendingUploadFiles(dataSubTypes, listener);
                } else {
                    Log.w(getTag(), "Unable to obtain a list pending upload files listener!");
                }
            }
        }

        @Override
        public void extractFile(final long remoteDeviceUnitId, final String itemId, final String destDir,
                final RemoteFileTransferCallback callback) throws RemoteException {
            // Checks all three arguments and names each bad one. Example: unit -1, item "" and a
            // valid directory give "Illegal argument(s): remote device unit ID (-1) item ID ()"; a
            // null item prints as "item ID (null)". For a long, the < 0 test matches the <= -1
            // guard.
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || TextUtils.isEmpty(itemId) || TextUtils.isEmpty(destDir)) {
                StringBuilder sb = new StringBuilder("Illegal argument(s):");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (TextUtils.isEmpty(itemId)) {
                    sb.append(" item ID (").append(itemId).append(")");
                }
                if (TextUtils.isEmpty(destDir)) {
                    sb.append(" destination directory (").append(destDir).append(")");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof SyncUploadCapability) {
                final SyncListenerImpl listener = getSyncListenerImpl(rdp.getMacAddress());
                if (listener != null) {
                    listener.setRemoteFileTransferCallback(callback);
                    ((SyncUploadCapability)rdp).extractFile(itemId, new File(destDir), listener);
                } else {
                    Log.w(getTag(), "Unable to obtain an extract file listener!");
                }
            }
        }

        @Override
        public void archiveFile(final long remoteDeviceUnitId, final String itemId,
                final RemoteFileTransferCallback callback) throws RemoteException {
            // Same argument check as extractFile, without the directory.
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || TextUtils.isEmpty(itemId)) {
                StringBuilder sb = new StringBuilder("Illegal argument(s):");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (TextUtils.isEmpty(itemId)) {
                    sb.append(" item ID (").append(itemId).append(")");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof SyncUploadCapability) {
                final SyncListenerImpl listener = getSyncListenerImpl(rdp.getMacAddress());
                if (listener != null) {
                    listener.setRemoteFileTransferCallback(callback);
                    ((SyncUploadCapability)rdp).archiveFile(itemId, listener);
                } else {
                    Log.w(getTag(), "Unable to obtain an archive file listener!");
                }
            }
        }

        @Override
        public void readGarminDeviceXml(final long remoteDeviceUnitId,
                final RemoteFileTransferCallback callback) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // Like the other transfers, this starts only when a listener exists for the proxy's
            // MAC.
            if (rdp != null && rdp instanceof SyncUploadCapability) {
                final SyncListenerImpl listener = getSyncListenerImpl(rdp.getMacAddress());
                if (listener != null) {
                    listener.setRemoteFileTransferCallback(callback);
                    ((SyncUploadCapability)rdp).readGarminDeviceXml(listener);
                } else {
                    Log.w(getTag(), "Unable to obtain a read device XML listener!");
                }
            }
        }

        /**
         * Sends a local file to the device: the source is sourceFileName inside sourceFileDir,
         * while absoluteFilePathInRemoteDevice is passed through without a check.
         */
        @Override
        public void saveFile(final long remoteDeviceUnitId, final String itemId, final String sourceFileDir, final String sourceFileName,
                final byte dataType, final byte dataSubType,
                final String absoluteFilePathInRemoteDevice, final RemoteFileTransferCallback callback) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || TextUtils.isEmpty(itemId) || TextUtils.isEmpty(sourceFileDir)
                    || TextUtils.isEmpty(sourceFileName)) {
                StringBuilder sb = new StringBuilder("Illegal argument(s):");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (TextUtils.isEmpty(itemId)) {
                    sb.append(" item ID (").append(itemId).append(")");
                }
                if (TextUtils.isEmpty(sourceFileDir)) {
                    sb.append(" source file dir (").append(sourceFileDir).append(")");
                }
                if (TextUtils.isEmpty(sourceFileName)) {
                    sb.append(" source file name (").append(sourceFileName).append(")");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // Tests SyncDownloadCapability, but the listener comes from syncListenerTable, which
            // only gets entries for SyncUploadCapability proxies, so the save starts only for a
            // proxy that implements both.
            if (rdp != null && rdp instanceof SyncDownloadCapability) {
                final SyncListenerImpl listener = getSyncListenerImpl(rdp.getMacAddress());
                if (listener != null) {
                    listener.setRemoteFileTransferCallback(callback);

                    final File source = new File(sourceFileDir, sourceFileName);

                    ((SyncDownloadCapability)rdp).saveFile(itemId, source, dataType, dataSubType, absoluteFilePathInRemoteDevice, listener);
                } else {
                    Log.w(getTag(), "Unable to obtain a save file listener!");
                }
            }
        }

        @Override
        public void newDownloadItemAvailable(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof SyncDownloadCapability) {
                ((SyncDownloadCapability)rdp).newDownloadItemAvailable();
            }
        }

        @Override
        public void syncReady(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof SyncDownloadCapability) {
                ((SyncDownloadCapability)rdp).syncReady();
            }
        }

        @Override
        public long getDownloadBitMask(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // A missing or non-download proxy gives 0, the same value as a mask with no bits set.
            return (rdp != null &&  rdp instanceof SyncDownloadCapability) ? ((SyncDownloadCapability)rdp).getDownloadBitMask() : 0;
        }

        @Override
        public byte[] getSupportedFitSubTypes(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // null when the proxy is missing or lacks SyncUploadCapability.
            return (rdp != null &&  rdp instanceof SyncUploadCapability) ? ((SyncUploadCapability)rdp).getSupportedFitSubTypes() : null;
        }

        @Override
        public String resolveGarminDeviceFileType(final long remoteDeviceUnitId, final byte dataSubType) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            return (rdp != null &&  rdp instanceof SyncUploadCapability) ? ((SyncUploadCapability)rdp).resolveGarminDeviceFileType(dataSubType) : null;
        }

        /**
         * Wraps the caller's callback, with the proxy's MAC and unit ID, in a new RdpListenerImpl
         * on each call; with no proxy the callback is not used.
         */
        @Override
        public void setCurrentTime(final long remoteDeviceUnitId, final RemoteGdiServiceCallback callback) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            if (rdp != null) {
                rdp.setCurrentTime(new RdpListenerImpl(rdp.getMacAddress(), rdp.getUnitId(), callback, getApplicationContext()));
            }
        }

        /**
         * The milestone must be an exact Milestone constant name: Enum.valueOf throws
         * IllegalArgumentException for any other non-empty text, and that exception is not turned
         * into a RemoteException here. Only SyncCapability proxies receive the state.
         */
        @Override
        public void setSyncState(final long remoteDeviceUnitId, final String newMilestone) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || TextUtils.isEmpty(newMilestone)) {
                StringBuilder sb = new StringBuilder("Illegal argument(s):");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (TextUtils.isEmpty(newMilestone)) {
                    sb.append(" new milestone (").append(newMilestone).append(")");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof SyncCapability) {
                ((SyncCapability)rdp).setSyncState(Milestone.valueOf(newMilestone));
            }
        }

        @Override
        public void setApplicationVisibility(final long remoteDeviceUnitId, final boolean foreground) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            // Ignored until the proxy reports a completed handshake.
            if (rdp != null && rdp.isHandshakeCompleted()) {
                rdp.setApplicationVisibility(foreground);
            }
        }

        @Override
        public boolean isWeatherEnabled(long remoteDeviceUnitId) throws RemoteException {
            boolean result = false;

            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            // Calls this binder's own support checks first, each validating the ID and looking up
            // the proxy again; the result is true only when conditions or alerts are supported and
            // a WeatherCapability proxy reports weather enabled.
            if (isWeatherConditionsSupported(remoteDeviceUnitId) || isWeatherAlertsSupported(remoteDeviceUnitId)) {
                final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
                if (rdp != null && rdp instanceof WeatherCapability) {
                    result = ((WeatherCapability)rdp).isWeatherEnabled();
                }
            }

            return result;
        }

        @Override
        public void enableWeather(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            if (rdp != null && rdp instanceof WeatherCapability) {
                ((WeatherCapability)rdp).enableWeather();
            }
        }

        @Override
        public void disableWeather(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            if (rdp != null && rdp instanceof WeatherCapability) {
                ((WeatherCapability)rdp).disableWeather();
            }
        }

        // --- LiveTrack ---

        @Override
        public boolean isLiveTrackEnabled(long remoteDeviceUnitId) throws RemoteException {
            boolean result = false;

            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            // Same pattern as isWeatherEnabled, gated by isLiveTrackSupported.
            if (isLiveTrackSupported(remoteDeviceUnitId)) {
                final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

                if (rdp != null && rdp instanceof LiveTrackCapability) {
                    result = ((LiveTrackCapability)rdp).isLiveTrackEnabled();
                }
            }

            return result;
        }

        @Override
        public void enableLiveTrack(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof LiveTrackCapability) {
                ((LiveTrackCapability)rdp).enableLiveTrack();
            }
        }

        @Override
        public void disableLiveTrack(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof LiveTrackCapability) {
                ((LiveTrackCapability)rdp).disableLiveTrack();
            }
        }

        @Override
        public void startLiveTrack(long remoteDeviceUnitId, long startTimeSeconds) throws RemoteException {
            // The start time must be positive. Example: unit 5 and start 0 give "Illegal
            // argument(s):  start time (0)" with two spaces, because the prefix ends in a space
            // and each part begins with one.
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || startTimeSeconds <= 0) {
                StringBuilder sb = new StringBuilder("Illegal argument(s): ");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (startTimeSeconds <= 0) {
                    sb.append(" start time (").append(startTimeSeconds).append(")");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof LiveTrackCapability) {
                ((LiveTrackCapability)rdp).startLiveTrack(startTimeSeconds);
            }
        }

        @Override
        public void stopLiveTrack(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof LiveTrackCapability) {
                ((LiveTrackCapability)rdp).stopLiveTrack();
            }
        }

        @Override
        public void sendLiveTrackStoppedResponse(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof LiveTrackCapability) {
                ((LiveTrackCapability)rdp).sendLiveTrackStoppedResponse();
            }
        }

        // --- Feature disclosure ---

        @Override
        public boolean isCourseDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            // The feature queries below ask any registered proxy, whatever interfaces it
            // implements, and give false when none is registered for the ID.
            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isCourseDownloadSupported();
        }

        @Override
        public boolean isWorkoutDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isWorkoutDownloadSupported();
        }

        @Override
        public boolean isLiveTrackSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isLiveTrackSupported();
        }

        @Override
        public boolean isWeatherConditionsSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isWeatherConditionsSupported();
        }

        @Override
        public boolean isWeatherAlertsSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isWeatherAlertsSupported();
        }

        @Override
        public boolean isGpsEphemerisDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isGpsEphemerisDownloadSupported();
        }

        @Override
        public boolean isExplicitArchiveSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isExplicitArchiveSupported();
        }

        @Override
        public boolean continueAfterSoftwareUpdate(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            return rdp != null && rdp.continueAfterSoftwareUpdate();
        }

        @Override
        public boolean isConnectIQAppDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isConnectIQAppDownloadSupported();
        }

        @Override
        public boolean isGolfCourseDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isGolfCourseDownloadSupported();
        }

        @Override
        public boolean isRemoteDeviceInitiatingSync(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            return rdp != null && rdp.isInitiatingSync();
        }

        @Override
        public boolean isConnectIQWatchAppDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isConnectIQWatchAppDownloadSupported();
        }

        @Override
        public boolean isConnectIQWidgetDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isConnectIQWidgetDownloadSupported();
        }

        @Override
        public boolean isConnectIQWatchFaceDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isConnectIQWatchFaceDownloadSupported();
        }

        @Override
        public boolean isConnectIQDataFieldDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isConnectIQDataFieldDownloadSupported();
        }

        @Override
        public boolean isConnectIQAppManagementSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            return rdp != null && rdp.isConnectIQAppManagementSupported();
        }

        @Override
        public boolean isGolfSwingSensorCapable(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isGolfSwingSensorCapable();
        }

        @Override
        public boolean isGolfSwingSensorRemoteCapable(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isGolfSwingSensorRemoteCapable();
        }

        @Override
        public boolean isSegmentDownloadSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isSegmentDownloadSupported();
        }

        @Override
        public boolean isCyclingSportSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            // Sport constants come from the FIT library's Sport enum; the three sport queries
            // differ only in the constant passed.
            return rdp != null && rdp.isSportSupported(Sport.CYCLING);
        }

        @Override
        public boolean isRunningSportSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isSportSupported(Sport.RUNNING);
        }

        @Override
        public boolean isSwimmingSportSupported(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            return rdp != null && rdp.isSportSupported(Sport.SWIMMING);
        }

        @Override
        public void setPairingState(final long remoteDeviceUnitId, final String newMilestone) throws RemoteException {
            // Reaches any registered proxy, with no capability interface required; the milestone
            // name follows the same valueOf rule as setSyncState.
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || TextUtils.isEmpty(newMilestone)) {
                StringBuilder sb = new StringBuilder("Illegal argument(s): ");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (TextUtils.isEmpty(newMilestone)) {
                    sb.append(" new milestone (").append(newMilestone).append(")");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null) {
                rdp.setPairingState(Milestone.valueOf(newMilestone));
            }
        }

		@Override
		public void requestFactoryReset(final long remoteDeviceUnitId) throws RemoteException {
		    if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null) {
                getConnectionManager().reserveConnection(rdp.getMacAddress());
                rdp.requestFactoryReset(
            			new RdpListenerImpl(
            					rdp.getMacAddress(),
            					rdp.getUnitId(),
            					getRemoteGdiServiceCallback(),
            					getApplicationContext()));
            }
		}

		@Override
        public void sendGpsEphemerisData(long remoteDeviceUnitId, byte[] data) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // Each ephemeris call forwards to a GpsEphemerisCapability proxy and does nothing for
            // a missing or different proxy.
            if (rdp != null && rdp instanceof GpsEphemerisCapability) {
                ((GpsEphemerisCapability)rdp).sendGpsEphemerisData(data);
            }
        }

        @Override
        public void sendGpsEphemerisDataQueryTimeout(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof GpsEphemerisCapability) {
                ((GpsEphemerisCapability)rdp).sendGpsEphemerisDataQueryTimeout();
            }
        }

        @Override
        public void sendGpsEphemerisEpoData(long remoteDeviceUnitId, long timeStampUTC, byte[] data) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof GpsEphemerisCapability) {
                ((GpsEphemerisCapability)rdp).sendGpsEphemerisEpoData(timeStampUTC, data);
            }

        }

        @Override
        public void sendGpsEphemerisEpoDataFile(long remoteDeviceUnitId, long timeStampUTC, String directory, String filename) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            // Directory and file name are passed on as given; nothing here checks them.
            if (rdp != null && rdp instanceof GpsEphemerisCapability) {
                ((GpsEphemerisCapability)rdp).sendGpsEphemerisEpoData(timeStampUTC, directory, filename);
            }
        }

        @Override
        public void sendEmptyGpsEphemerisEpoData(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof GpsEphemerisCapability) {
                ((GpsEphemerisCapability)rdp).sendEmptyGpsEphemerisEpoData();
            }

        }

        @Override
        public void sendGpsEphemerisEpoDataQueryTimeout(long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof GpsEphemerisCapability) {
                ((GpsEphemerisCapability)rdp).sendGpsEphemerisEpoDataQueryTimeout();
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void requestMessage(final long aRemoteDeviceUnitId, final int aMessageID,
                final RemoteDogMessagingCallback aRemoteDogMessagingCallback) throws RemoteException {
            // Invalid IDs throw, while a missing or non-DogCollarCapability proxy is ignored;
            // sendGdogGenericMessage and addObserverForMessage below do the reverse.
            if (aRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + aRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy theRemoteDeviceProxy =
            		GdiRegistry.getInstance().getRemoteDeviceProxy(aRemoteDeviceUnitId);
            if (theRemoteDeviceProxy != null && theRemoteDeviceProxy instanceof DogCollarCapability) {
            	((DogCollarCapability)theRemoteDeviceProxy).requestDogMessage(aMessageID,
                		aRemoteDogMessagingCallback);
            }
        }

        /**
         * {@inheritDoc}
         */
		@Override
        public void sendGdogGenericMessage(final long aRemoteDeviceUnitId, final int aMessageID,
        		final byte[] aPayLoad, final int aTimeoutMsec,
                final RemoteDogMessagingCallback aRemoteDogMessagingCallback) throws RemoteException {
            // Reverses the usual guard: an ID at or below -1 returns silently. For a valid ID, a
            // missing or incapable proxy throws; because the ID is above -1 the inner < 0 test
            // never adds text, so the message is only "Illegal argument(s): ".
            if (aRemoteDeviceUnitId > INVALID_UNIT_ID) {
            	RemoteDeviceProxy theRemoteDeviceProxy = GdiRegistry.getInstance().getRemoteDeviceProxy(aRemoteDeviceUnitId);
            	if ((theRemoteDeviceProxy == null) || (!(theRemoteDeviceProxy instanceof DogCollarCapability))) {
            		StringBuilder theStringBuilder = new StringBuilder("Illegal argument(s): ");
		            if (aRemoteDeviceUnitId < 0) {
		                theStringBuilder.append(" remote device unit ID (").append(aRemoteDeviceUnitId).append(")");
		            }
		            throw new RemoteException(theStringBuilder.toString());
            	}
            	
            	((DogCollarCapability)theRemoteDeviceProxy).sendDogMessage(
            			aMessageID, aPayLoad, aTimeoutMsec, aRemoteDogMessagingCallback);
            }
        }

		/**
		 * {@inheritDoc}
		 */
		@Override
        public void addObserverForMessage(final long aRemoteDeviceUnitId, final int aMessageID,
                final RemoteDogMessagingCallback aRemoteDogMessagingCallback) throws RemoteException {
            // Same rules as sendGdogGenericMessage; the callback is registered on the proxy for
            // one message ID.
            if (aRemoteDeviceUnitId > INVALID_UNIT_ID) {
            	RemoteDeviceProxy theRemoteDeviceProxy = GdiRegistry.getInstance().getRemoteDeviceProxy(aRemoteDeviceUnitId);
            	if ((theRemoteDeviceProxy == null) || (!(theRemoteDeviceProxy instanceof DogCollarCapability))) {
            		StringBuilder theStringBuilder = new StringBuilder("Illegal argument(s): ");
		            if (aRemoteDeviceUnitId < 0) {
		                theStringBuilder.append(" remote device unit ID (").append(aRemoteDeviceUnitId).append(")");
		            }
		            throw new RemoteException(theStringBuilder.toString());
            	}
            	
            	((DogCollarCapability)theRemoteDeviceProxy).addObserverForMessage(aMessageID,
            			aRemoteDogMessagingCallback);
            }
        }

        @Override
        public void sendGncsNotificationSource(long remoteDeviceUnitId, byte[] ancsPayload) throws RemoteException {
            // A null payload is rejected, but an empty array is passed through.
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || ancsPayload == null) {
                StringBuilder sb = new StringBuilder("Illegal argument(s): ");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (ancsPayload == null) {
                    sb.append(" ANCS payload (null)");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof GncsCapability) {
                ((GncsCapability)rdp).sendGncsNotificationSource(ancsPayload);
            }
        }

        @Override
        public void sendGncsDataSource(long remoteDeviceUnitId, byte[] ancsPayload) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID || ancsPayload == null) {
                StringBuilder sb = new StringBuilder("Illegal argument(s): ");
                if (remoteDeviceUnitId < 0) {
                    sb.append(" remote device unit ID (").append(remoteDeviceUnitId).append(")");
                }
                if (ancsPayload == null) {
                    sb.append(" ANCS payload (null)");
                }
                throw new RemoteException(sb.toString());
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);

            if (rdp != null && rdp instanceof GncsCapability) {
                ((GncsCapability)rdp).sendGncsDataSource(ancsPayload);
            }
        }

        @Override
        public void sendGncsControlPointResponse(long remoteDeviceUnitId, byte ancsErrorCode) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            if (rdp != null && rdp instanceof GncsCapability) {
                ((GncsCapability)rdp).sendGncsControlPointResponse(ancsErrorCode);
            }
        }

        // --- Real-time step data ---

        @Override
        public int[] getRealTimeStepData(final long remoteDeviceUnitId) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            // Returns three -1 values when the proxy is missing or lacks
            // RealTimeStepDataCapability, so callers always get an array.
            return rdp != null && rdp instanceof RealTimeStepDataCapability ?
                    ((RealTimeStepDataCapability)rdp).getCurrentStepData() :
                        new int[] {-1, -1, -1};
        }

        @Override
        public void initiateProtobufRequest(final long remoteDeviceUnitId, int requestId, byte[] payload) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            if (rdp != null && rdp instanceof ProtobufCapability) {
                ((ProtobufCapability)rdp).initiateProtobufRequest(requestId, payload);
            }
        }

        @Override
        public void respondToProtobufRequest(final long remoteDeviceUnitId, int requestId, byte[] payload) throws RemoteException {
            if (remoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + remoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(remoteDeviceUnitId);
            if (rdp != null && rdp instanceof ProtobufCapability) {
                ((ProtobufCapability)rdp).respondToProtobufRequest(requestId, payload);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void getApplicationInfo(final long theRemoteDeviceUnitId,
        		final String theApplicationId ) throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
            // These calls need both the interface and the proxy reporting support for
            // CONNECT_IQ_SERVICE_UUID; if either fails the call is dropped without a log or error.
            if (rdp != null && rdp instanceof MonkeybrainsCapability
            		&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID)) {
                ((MonkeybrainsCapability)rdp).getApplicationInfo(theApplicationId);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void openMonkeybrainsConnection(final long theRemoteDeviceUnitId,
        		final String theApplicationId) throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
            if (rdp != null && rdp instanceof MonkeybrainsCapability
            		&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID)) {
                ((MonkeybrainsCapability)rdp).openMonkeybrainsConnection(theApplicationId);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void closeMonkeybrainsConnection(long theRemoteDeviceUnitId,
        		int theConnectionId) throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
            if (rdp != null && rdp instanceof MonkeybrainsCapability
            		&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID)) {
                ((MonkeybrainsCapability)rdp).closeMonkeybrainsConnection(theConnectionId);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void sendMonkeybrainsOpenConnectionResponse(long theRemoteDeviceUnitId,
        		int theConnectionId, int theErrorCode) throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
            if (rdp != null && rdp instanceof MonkeybrainsCapability
            		&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID)) {
                ((MonkeybrainsCapability)rdp).sendMonkeybrainsOpenConnectionResponse(
                		theConnectionId, theErrorCode);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void sendMonkeybrainsCloseConnectionResponse(long theRemoteDeviceUnitId,
        		int theConnectionId, int theErrorCode) throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
            if (rdp != null && rdp instanceof MonkeybrainsCapability
            		&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID)) {
                ((MonkeybrainsCapability)rdp).sendMonkeybrainsCloseConnectionResponse(
                		theConnectionId, theErrorCode);
            }
        }

        /**
         * {@inheritDoc}
         */
		@Override
		public void requestMonkeybrainsCapabilities(long theRemoteDeviceUnitId) throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
			if (rdp != null && rdp instanceof MonkeybrainsCapability
					&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID) ) {
				((MonkeybrainsCapability)rdp).requestMonkeybrainsCapabilities();
			}
		}

        /**
         * {@inheritDoc}
         */
		@Override
		public void sendMonkeybrainsMessage(long theRemoteDeviceUnitId, int theConnectionId,
				byte[] theMessage) throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
			if (rdp != null && rdp instanceof MonkeybrainsCapability
					&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID) ) {
				((MonkeybrainsCapability)rdp).sendMonkeybrainsMessage(theConnectionId, theMessage);
			}
		}

        /**
         * {@inheritDoc}
         */
		@Override
		public void sendMonkeybrainsImage(long theRemoteDeviceUnitId, int theConnectionId, byte[] theImage)
				throws RemoteException {
            if (theRemoteDeviceUnitId <= INVALID_UNIT_ID) {
                throw new RemoteException("Invalid remote device unit ID (" + theRemoteDeviceUnitId + ")");
            }

            final RemoteDeviceProxy rdp = GdiRegistry.getInstance().getRemoteDeviceProxy(theRemoteDeviceUnitId);
			if (rdp != null && rdp instanceof MonkeybrainsCapability
					&& rdp.isBluetoothUuidSupported(BleUuidDefinition.CONNECT_IQ_SERVICE_UUID) ) {
				((MonkeybrainsCapability)rdp).sendMonkeybrainsImage(theConnectionId, theImage);
			}
		}
            
        @Override
        public void setRemoteGdiServiceCallback(final RemoteGdiServiceCallback theRemoteGdiServiceCallback) {
            Log.d(getTag(), "setRemoteGdiServiceCallback=" + theRemoteGdiServiceCallback);
            // Kept here for requestFactoryReset and also handed to DeviceManager through its
            // static setter.
            GdiDogService.this.remoteGdiServiceCallback = theRemoteGdiServiceCallback;
            DeviceManager.setRemoteGdiServiceCallback(theRemoteGdiServiceCallback);
        }

        /**
         * {@inheritDoc}
         */
		@Override
		public void setRemoteMonkeybrainsCallback(
				RemoteMonkeybrainsCallback theRemoteMonkeybainsCallback) {
            Log.d(getTag(), "setRemoteMonkeybrainsCallback=" + theRemoteMonkeybainsCallback);
            // Stored here and handed to DeviceManager's static setter; a null argument is stored
            // as null.
            GdiDogService.this.remoteMonkeybrainsCallback = theRemoteMonkeybainsCallback;
            DeviceManager.setRemoteMonkeybrainsCallback(theRemoteMonkeybainsCallback);
		}
    }
}
