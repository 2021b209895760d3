/*
 * Adapts one connected remote device to the proxy and capability interfaces. It does this by
 * routing calls to state managers and initiators held in a message handler container, and by
 * reacting to local broadcasts tagged with the device's MAC address. The handshake runs as a
 * sequence of broadcasts: connection ready, then device information received, then a FIT message
 * sent, then the supported file types response. Device information, the handshake flag and the
 * pairing milestone are guarded by a private lock. Results flow back to callers through static
 * service callbacks, cached result listeners, per-call transfer listeners and global broadcasts.
 * The container must be set, and init called, before broadcasts or requests arrive; terminate
 * undoes the registrations and resets per-connection state.
 */
package com.garmin.android.gfdi.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.HandshakeBroadcaster;
import com.garmin.android.deviceinterface.Milestone;
import com.garmin.android.deviceinterface.RemoteDeviceInfo;
import com.garmin.android.deviceinterface.RemoteDeviceProxy;
import com.garmin.android.deviceinterface.RemoteDeviceProxyBase;
import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;
import com.garmin.android.deviceinterface.RemoteGdiServiceCallback;
import com.garmin.android.deviceinterface.RemoteMonkeybrainsCallback;
import com.garmin.android.deviceinterface.capabilities.DogCollarCapability;
import com.garmin.android.deviceinterface.capabilities.GfdiAuthenticationCapability;
import com.garmin.android.deviceinterface.capabilities.GfdiProtocolHandling;
import com.garmin.android.deviceinterface.capabilities.GncsCapability;
import com.garmin.android.deviceinterface.capabilities.GpsEphemerisCapability;
import com.garmin.android.deviceinterface.capabilities.LiveTrackCapability;
import com.garmin.android.deviceinterface.capabilities.MonkeybrainsCapability;
import com.garmin.android.deviceinterface.capabilities.ProtobufCapability;
import com.garmin.android.deviceinterface.capabilities.SyncDownloadCapability;
import com.garmin.android.deviceinterface.capabilities.SyncUploadCapability;
import com.garmin.android.deviceinterface.capabilities.WeatherCapability;
import com.garmin.android.deviceinterface.connection.AbstractConnection;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;
import com.garmin.android.gfdi.auth.AuthStateManager;
import com.garmin.android.gfdi.devicesettings.SetDeviceSettingsStateManager;
import com.garmin.android.gfdi.event.QueuedDownloadRequestMessage;
import com.garmin.android.gfdi.event.SystemEventStateManager;
import com.garmin.android.gfdi.filetransfer.FileDataType;
import com.garmin.android.gfdi.filetransfer.FileDownloadStateManager;
import com.garmin.android.gfdi.filetransfer.FileUploadStateManager;
import com.garmin.android.gfdi.filetransfer.SupportedFileTypesRequestMessage;
import com.garmin.android.gfdi.filetransfer.SupportedFileTypesResponseMessage;
import com.garmin.android.gfdi.fit.FitDataMessage;
import com.garmin.android.gfdi.fit.FitDefinitionMessage;
import com.garmin.android.gfdi.fit.FitRecordRequestResponseMessage;
import com.garmin.android.gfdi.fit.FitStateManager;
import com.garmin.android.gfdi.gncs.datasource.GncsDataSourceStateManager;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataMessage;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataRequestMessage;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataRequestMessage;
import com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataStateManager;
import com.garmin.android.gfdi.livetrack.LiveTrackStateManager;
import com.garmin.android.gfdi.training.DogStateManager;
import com.garmin.android.monkeybrains.MonkeybrainsServiceSubscriber;
import com.garmin.fit.Sport;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

public class DeviceManager extends RemoteDeviceProxyBase implements RemoteDeviceProxy.FactoryInstantiable, GfdiAuthenticationCapability, GfdiProtocolHandling,SyncDownloadCapability,
                                                                   SyncUploadCapability, DogCollarCapability, GncsCapability, GpsEphemerisCapability,
                                                                   MonkeybrainsCapability, ProtobufCapability, Observer, WeatherCapability, LiveTrackCapability {

    /**
     * Actions registered on the application context itself; with this array empty, the global
     * filter matches no action, but the receiver is still registered and later unregistered
     * alongside the local one.
     */
    private final static String[] globalBroadcasts = {                                                                  
    };
    /**
     * Actions registered with LocalBroadcastManager for the shared receiver; an action only has an
     * effect if onReceive has a branch comparing against the same string, and anything else that
     * matches is received and dropped.
     */
    private final static String[] localBroadcasts = {
        // Handshake
	"com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_READY",
        "com.garmin.android.gfdi.framework.DeviceInformationInitiator.action.ACTION_DEVICE_INFORMATION_RECEIVED",
        "com.garmin.android.gfdi.filetransfer.QueuedDownloadInitiator.action.ACTION_REMOTE_DEVICE_QUEUED_DOWNLOAD",
	"com.garmin.android.gfdi.filetransfer.SupportedFileTypesInitiator.ACTION_SUPPORTED_FILE_TYPES_RESPONSE",
	"com.garmin.android.gfdi.framework.fitdatainitiator.action.ACTION_MESSAGE_SENT",
        
     // Auto Upload    
        "com.garmin.android.gfdi.filetransfer.QueuedDownloadInitiator.action.ACTION_REMOTE_DEVICE_QUEUED_DOWNLOAD",
        
        // Sync request
        "com.garmin.android.gfdi.event.SyncRequestResponder.ACTION_REMOTE_DEVICE_SYNC_REQUEST_MESSAGE_RECEIVED",

        // GPS Ephemeris
        "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataRequestResponder.ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_DATA_REQUEST",
        "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataRequestResponder.ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_EPO_DATA_REQUEST",

        // Dog Training
        "com.garmin.android.gfdi.training.dogtraininginitiatorextra.EXTRA_VALUE_DOG_REQUEST"
        
    };
    
    /**
     * Sentinel meaning "not known": returned for unit id, product number and software version
     * before device information arrives, and stored as the download bit mask before the first
     * queued download and after terminate; callers compare against it or test for negative values.
     */
    private final static int INVALID = -1;

    // Singletons:
    private static RemoteGdiServiceCallback remoteGdiServiceCallback = null;
    /**
     * Both callbacks are static, so every DeviceManager instance reports through whichever
     * callback was set last, and a null here makes FIT and GPS forwarding log a warning or
     * silently skip.
     */
    private static RemoteMonkeybrainsCallback remoteMonkeybrainsCallback = null;

    /**
     * Null until a device information broadcast for this device arrives and again after terminate;
     * read and written only under lock, and every identity getter below falls back to INVALID or
     * null while it is null.
     */
    private DeviceInformationMessage devInfoMsg = null;
    /**
     * Set through setMessageHandlerContainer; many methods dereference it without a null check, so
     * it has to be in place before any broadcast is received or any request method is called.
     */
    private MessageHandlerContainer messageHandlerContainer = null;
    private MonkeybrainsServiceSubscriber monkeybrainsServiceSubscriber = null;
    /**
     * Single slot shared by setCurrentTime and requestFactoryReset, so a second call made before
     * the first finishes redirects the first call's outcome to the newer listener.
     */
    private RemoteDeviceProxy.ResultListener rdpResultListener = null;

    /**
     * Holds the file type bit mask from the latest queued download request; INVALID (-1) means
     * none has been seen for this connection.
     */
    private long downloadBitMask = INVALID;
    // Possible Garmin Device File Types.
    private final HashMap<Byte, String> supportedFitSubTypes = new HashMap<Byte, String>();

    // Flag to indicate that the device handshake has completed
    private boolean handshakeCompleted = false;

    // Current pairing milestone
    private Milestone pairingState = null;
    
    /**
     * These six references are copied from the container in setMessageHandlerContainer; until then
     * each stays null and the capability getters report false or 0.
     */
    private FitStateManager fsm = null;
    private FileDownloadStateManager fdsm = null;
    private FileUploadStateManager fusm = null;
    private SetDeviceSettingsStateManager sdssm = null;
    private SystemEventStateManager sesm = null;
    private AuthStateManager asm = null;

    /**
     * Zero-length array used only as a private monitor for devInfoMsg, handshakeCompleted and
     * pairingState; the other fields are not guarded by it.
     */
    private final byte[] lock = new byte[0];

    /**
     * Only stores the context in the base class; receivers and file type defaults are not set up
     * until init.
     */
    public DeviceManager(Context context) {
        super(context);
    }

    /**
     * Factory hook: each call yields a fresh, uninitialised instance that still needs init and
     * setMessageHandlerContainer.
     */
    @Override
    public RemoteDeviceProxy create(Context context) {
        return new DeviceManager(context);
    }

    /**
     * The order matters: the base init binds the device info, which supplies the MAC address the
     * receiver filters on, and the defaults are seeded so file type queries answer before the
     * handshake. The template argument is not used here.
     */
    @Override
    public void init(RemoteDeviceInfo aRemoteDeviceInfo, Object template) {
        Log.d(getTag(), "Initializing RemoteDeviceProxy (DeviceManager)");
        super.init(aRemoteDeviceInfo);
        registerBroadcastReceiver();
        initializeFitSubTypesAndGarminDeviceFileTypes();
    }

    /**
     * Undoes init and clears per-connection state: the file type map is left empty rather than
     * reset to defaults, so isFitFileSubTypeSupported returns false until init or the next
     * handshake refills it. The container and its cached state manager references are kept.
     */
    public void terminate() {
        Log.d(getTag(), "Terminating RemoteDeviceProxy (DeviceManager)");
        unregisterBroadcastReceiver();
        if (fsm != null) {
            fsm.deleteObserver(this);
        }
        if (sdssm != null) {
            sdssm.deleteObserver(this);
        }
        if (sesm != null) {
            sesm.deleteObserver(this);
        }
        setDownloadBitMask(INVALID);
        supportedFitSubTypes.clear();
        setDeviceInformationMessage(null);
        setHandshakeCompleted(false);
    }

    /**
     * Observer callback for the FIT, settings and system event state managers registered in
     * setMessageHandlerContainer. A null observable or null data is ignored. The three observable
     * checks are independent ifs, so one object matching several types would be handled by each
     * branch.
     */
    @Override
    public void update(Observable observable, Object data) {
        if ((observable != null) && (data != null)) {
            if (observable instanceof FitStateManager) {
                try {
                    // FIT payloads go to the static service callback tagged with the current unit
                    // id; a RemoteException from the remote side is logged and not rethrown, so
                    // the observable's notification loop continues.
                    if (getRemoteGdiServiceCallback() != null) {
                        if (data instanceof FitDefinitionMessage) {
                        	FitDefinitionMessage fdMsg = (FitDefinitionMessage) data;
                            byte[] payload = fdMsg.getPayload();
                            Log.v(getTag(), "update(): Sending FitDefinitionMessage payload=" + DumpByteUtil.arrayToHexString(payload));
                            getRemoteGdiServiceCallback().onFitDefinitionMessagePayloadReceived(getUnitId(), payload);
                        } else if (data instanceof FitDataMessage) {
                            FitDataMessage fdMsg = (FitDataMessage) data;
                            byte[] payload = fdMsg.getPayload();
                            Log.v(getTag(), "update(): Sending FitDataMessage payload=" + DumpByteUtil.arrayToHexString(payload));
                            getRemoteGdiServiceCallback().onFitDataMessagePayloadReceived(getUnitId(), payload);
                        } else if (data instanceof FitRecordRequestResponseMessage) {
                            FitRecordRequestResponseMessage fdMsg = (FitRecordRequestResponseMessage) data;
                            // For record request responses the response payload, not the message
                            // payload, is what gets forwarded.
                            byte[] payload = fdMsg.getResponsePayload();
                            Log.v(getTag(), "update(): Sending FitRecordRequestResponseMessage payload=" +
                                    DumpByteUtil.arrayToHexString(payload));
                            getRemoteGdiServiceCallback().onFitRecordRequestResponseMessagePayloadReceived(getUnitId(), payload);
                        }
                    } else {
                        Log.w(getTag(), "update(): REMOTE DEVICE CALLBACK IS NULL?!?");
                    }
                } catch (RemoteException e) {
                    Log.e(getTag(), e.getMessage());
                }
            }
            if (observable instanceof SetDeviceSettingsStateManager) {
            	
                // Outcomes are reported to the listener cached by setCurrentTime; data is matched
                // with equals against action strings, so data of any other type or value is
                // ignored.
                if (getRemoteDeviceProxyResultListener() != null) {
                    if ("com.garmin.android.gfdi.devicesettings.SetDeviceSettingsStateManager.ACTION_CURRENT_TIME_SENT".equals(data)) {
                        getRemoteDeviceProxyResultListener().onCurrentTimeSet();
                    } else if ("com.garmin.android.gfdi.devicesettings.SetDeviceSettingsStateManager.ACTION_CURRENT_TIME_NOT_SENT".equals(data)) {
                        getRemoteDeviceProxyResultListener().onCurrentTimeSetFailure();
                    }
                } else {
                    Log.w(getTag(),
                          "update(): Handling state changed for SetDeviceSettingsStateManager, RemoteDeviceProxyResultListener is NULL?!");
                }
            }
            if (observable instanceof SystemEventStateManager) {
            	
                if (getRemoteDeviceProxyResultListener() != null) {
                    // The sync milestone is sent as a failure before the listener hears of the
                    // reset, so the device side is told the sync ended before the app side reacts.
                    if ("com.garmin.android.gfdi.event.SystemEventStateManager.ACTION_FACTORY_RESET_SENT".equals(data)) {
                        setSyncState(Milestone.FINISHED_WITH_FAILURE);
                        getRemoteDeviceProxyResultListener().onFactoryResetRequested();
                    } else if ("com.garmin.android.gfdi.event.SystemEventStateManager.ACTION_FACTORY_RESET_NOT_SENT".equals(data)) {
                        getRemoteDeviceProxyResultListener().onFactoryResetRequestFailure();
                    }
                } else {
                    Log.w(getTag(),
                          "update(): Handling state changed for SystemEventStateManager, RemoteDeviceProxyResultListener is NULL?!");
                }
            }
        }
    }

    /**
     * Registers the same receiver object twice, once with the local broadcast manager and once
     * with the application context, so onReceive can be entered from either channel.
     */
    private void registerBroadcastReceiver() {
        Log.d(getTag(), "registerBroadcastReceiver");

        // Local Broadcasts
        final IntentFilter mFilter = new IntentFilter();
        if (localBroadcasts != null) {
            for (String mBroadcast : localBroadcasts) {
                mFilter.addAction(mBroadcast);
            }
            LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(mBroadcastReceiver, mFilter);
        }

        // Global Broadcasts
        final IntentFilter mGlobalFilter = new IntentFilter();
        if (globalBroadcasts != null) {
            for (String mBroadcast : globalBroadcasts) {
                mGlobalFilter.addAction(mBroadcast);
            }
            getAppContext().registerReceiver(mBroadcastReceiver, mGlobalFilter);
        }
    }

    /**
     * Each unregistration is wrapped separately, so a failure on one channel, for example when the
     * receiver was never registered there, does not stop the other, and terminate can run even if
     * init was skipped or already undone.
     */
    private void unregisterBroadcastReceiver() {
        Log.d(getTag(), "unregisterBroadcastReceiver");
        try {
            LocalBroadcastManager.getInstance(getAppContext()).unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            // Suppress all exceptions.
        }
        try {
            getAppContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            // Suppress all exceptions.
        }
    }
    
    /**
     * Single receiver for all handshake and device request broadcasts of this proxy; the branches
     * are mutually exclusive and chosen by action string.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            // Every handled broadcast must carry the device MAC address; a missing extra makes the
            // equals test below false, so that broadcast is ignored by every instance.
            final String aDeviceAddress = intent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
            if(getMacAddress().equals(aDeviceAddress)) {

                if ("com.garmin.android.deviceinterface.connection.ConnectionManager.ACTION_CONNECTION_READY".equals(action)) {

                    // Indicate device handshake has not yet completed
                    setHandshakeCompleted(false);
                    // Only initiate the device handshake if the connection role is
                    // an INITIATOR; otherwise wait for the device information.
                    final String connRole = intent.getStringExtra("com.garmin.android.gdi.EXTRA_CONNECTION_ROLE");
                    // A missing role is treated like a non-initiator role and only logs; a role
                    // name that is not a ConnectionRole constant makes valueOf throw
                    // IllegalArgumentException inside onReceive.
                    if((connRole != null) && (AbstractConnection.ConnectionRole.valueOf(connRole) == AbstractConnection.ConnectionRole.CONNECTION_INITIATOR)) {
                        // Initiate the Device Information Request.
                        Initiator aDeviceInfoInitiator =
                                getMessageHandlerContainer().getInitiator("com.garmin.android.gfdi.framework.DeviceInformationInitiator.extra.EXTRA_VALUE_DEVICE_INFORMATION_REQUEST");
                        // A null initiator means the container has no device information handler
                        // registered; the handshake then stalls until the device sends its
                        // information itself.
                        if (aDeviceInfoInitiator != null) {
                            aDeviceInfoInitiator.start(context);
                        } else {
                            Log.e(getTag(), "Device Information Initiator is null! Why???");
                        }
                    } else {
                        Log.i(getTag(), "Connected, waiting for device information.");
                    }
                } else if ("com.garmin.android.gfdi.framework.DeviceInformationInitiator.action.ACTION_DEVICE_INFORMATION_RECEIVED".equals(action)) {
                    // The parcelable is wrapped into a typed DeviceInformationMessage and stored
                    // under lock; from then on getUnitId, the friendly name and the tag reflect
                    // the device.
                    MessageBase mb = intent.getParcelableExtra("com.garmin.android.gfdi.framework.DeviceInformationInitiator.extra.EXTRA_NAME_DEVICE_INFORMATION_PARCELABLE");
                    if (mb != null) {
                        DeviceInformationMessage dim = new DeviceInformationMessage(mb);
                        setDeviceInformationMessage(dim);
                        StringBuilder sb = new StringBuilder("\n");
                        sb.append("**********************************************************************").append("\n");
                        sb.append("** Device information received! [").append(toDebugText(getMacAddress(), getUnitId(), getBluetoothFriendlyName())).append("]\n");
                        sb.append("**********************************************************************\n");
                        sb.append(dim).append("\n");
                        Log.i(getTag(), sb.toString());
                    }
                } else if ("com.garmin.android.gfdi.framework.fitdatainitiator.action.ACTION_MESSAGE_SENT".equals(action)) {
                    // Only the first FIT message sent after a connection ready completes the
                    // handshake; later ones fall through until the next ACTION_CONNECTION_READY
                    // resets the flag to false.
                    if (!isHandshakeCompleted()) {
                        setHandshakeCompleted(true);

                        // Resetting to defaults first means queries made while the supported file
                        // types request is in flight answer from the five default subtypes, not
                        // from a previous connection's list.
                        initializeFitSubTypesAndGarminDeviceFileTypes();

                        // Request the remote device's supported file types; the response arrives as
                        // ACTION_SUPPORTED_FILE_TYPES_RESPONSE.
                        sendSupportedFileTypesRequest();
                        // Inform - We're connected!
                        StringBuilder sb = new StringBuilder("\n");
                        sb.append("**********************************************************************").append("\n");
                        sb.append("** FIT information received! [").append(toDebugText(getMacAddress(), getUnitId(), getBluetoothFriendlyName())).append("]\n");
                        sb.append("**********************************************************************\n");
                        Log.i(getTag(), sb.toString());
                        // If announcing completion throws, a failure broadcast is sent instead,
                        // keyed by the MAC from this intent; the handshake flag nevertheless stays
                        // true.
                        try {
                            HandshakeBroadcaster.broadcastHandshakeCompleted(DeviceManager.this, getTag(), DeviceManager.this.getAppContext());
                        } catch (Exception e) {
                            if(! TextUtils.isEmpty(aDeviceAddress)){
                                HandshakeBroadcaster.broadcastHandshakeFailure(aDeviceAddress, e.getMessage(), getTag(), DeviceManager.this.getAppContext());
                            } else {
                                Log.e(getTag(), "Empty remote device MAC address!!! WHY?!?");
                            }
                        }
                    }
                }else if ("com.garmin.android.gfdi.filetransfer.SupportedFileTypesInitiator.ACTION_SUPPORTED_FILE_TYPES_RESPONSE".equals(action)) {
                    // The reply to sendSupportedFileTypesRequest; a missing parcelable is logged
                    // and the defaults remain in force.
                    MessageBase messageBase = intent.getParcelableExtra("com.garmin.android.gfdi.filetransfer.SupportedFileTypesInitiator.EXTRA_NAME_SUPPORTED_FILE_TYPES_RESPONSE_MESSAGE");
                    if (messageBase != null) {
                        processSupportedFileTypesResponse(new SupportedFileTypesResponseMessage(messageBase));
                    } else {
                        Log.e(getTag(), "SupportedFileTypesResponse parcelable is null");
                    }
                }else if ("com.garmin.android.gfdi.filetransfer.QueuedDownloadInitiator.action.ACTION_REMOTE_DEVICE_QUEUED_DOWNLOAD".equals(action)) {
                    // Queued download requests update the stored bit mask and are re-announced
                    // globally through processRemoteDeviceQueuedDownload.
                    MessageBase messageBase = intent.getParcelableExtra("com.garmin.android.gfdi.filetransfer.QueuedDownloadInitiator.extra.EXTRA_NAME_QUEUED_DOWNLOAD_MESSAGE");
                    if (messageBase != null) {
                        processRemoteDeviceQueuedDownload(new QueuedDownloadRequestMessage(messageBase));
                    } else {
                        Log.e(getTag(), "Queued download request parcelable is null");
                    }
                }else if ("com.garmin.android.gfdi.event.SyncRequestResponder.ACTION_REMOTE_DEVICE_SYNC_REQUEST_MESSAGE_RECEIVED".equals(action)) {
                    // Sync requests are forwarded as a global broadcast only; the mask defaults to
                    // 0 when the extra is absent and, unlike the queued download branch, is not
                    // stored in downloadBitMask.
                    String option = intent.getStringExtra("com.garmin.android.gfdi.event.SyncRequestResponder.EXTRA_NAME_OPTION");
                    long downloadBitMask = intent.getLongExtra("com.garmin.android.gfdi.event.SyncRequestResponder.EXTRA_NAME_DOWNLOAD_BIT_MASK", 0);
                    Bundle bundle = new Bundle();
                    bundle.putString("com.garmin.android.gdi.EXTRA_SYNC_REQUEST_OPTION", option);
                    bundle.putLong("com.garmin.android.gdi.EXTRA_DOWNLOAD_BIT_MASK", downloadBitMask);
                    sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_SYNC_REQUEST_MESSAGE_RECEIVED", bundle);
                }// GPS Ephemeris Data Request
                else if ("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataRequestResponder.ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_DATA_REQUEST".equals(action)) {
                    // Both ephemeris branches wrap the parcelable into a typed request and hand it
                    // to a processing method that calls the static service callback.
                    MessageBase messageBase = intent.getParcelableExtra("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataRequestResponder.EXTRA_NAME_GPS_EPHEMERIS_DATA_REQUEST_MESSAGE");
                    if (messageBase != null) {
                        processRemoteDeviceGpsEphemerisDataRequest(new GpsEphemerisDataRequestMessage(messageBase));
                    } else {
                        Log.e(getTag(), "GpsEphemerisDataRequestMessage parcelable is null");
                    }
                } // GPS Ephemeris EPO Data Request
                else if ("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataRequestResponder.ACTION_REMOTE_DEVICE_GPS_EPHEMERIS_EPO_DATA_REQUEST".equals(action)) {
                    MessageBase messageBase = intent.getParcelableExtra("com.garmin.android.gfdi.gpsephemeris.GpsEphemerisEpoDataRequestResponder.EXTRA_NAME_GPS_EPHEMERIS_EPO_DATA_REQUEST_MESSAGE");
                    if (messageBase != null) {
                        processRemoteDeviceGpsEphemerisEpoDataRequest(new GpsEphemerisEpoDataRequestMessage(messageBase));
                    } else {
                        Log.e(getTag(), "GpsEphemerisEpoDataRequestMessage parcelable is null");
                    }
                }
            }
        }
    };
    
    /**
     * Builds a log label from the name, MAC and unit id. For example, name "Watch", MAC m and unit
     * id 123 give "Watch (m/123)"; with unit id -1 (INVALID) or an empty name the parts are
     * dropped, giving " (m)".
     */
    private String toDebugText(final String aMacAddress, final long aUnitId, final String aFriendlyName) {
        StringBuilder sb = new StringBuilder();
        if(! TextUtils.isEmpty(aFriendlyName)){
            sb.append(aFriendlyName);
        }
        sb.append(" (").append(aMacAddress);
        if(aUnitId > INVALID){
            sb.append("/").append(aUnitId);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Read under lock because the flag is written from the broadcast receiver and read by callers
     * on other threads.
     */
    @Override
    public boolean isHandshakeCompleted() {
        synchronized (lock) {
            return handshakeCompleted;
        }
    }

    private void setHandshakeCompleted(boolean aHandshakeCompleted) {
        synchronized (lock) {
            this.handshakeCompleted = aHandshakeCompleted;
        }
    }

    /**
     * Seeds the map with five default subtypes, each mapped to its device file type string; init,
     * the handshake and nothing else call it, and the supported file types response replaces the
     * whole set.
     */
    private void initializeFitSubTypesAndGarminDeviceFileTypes() {
        // Default file types, used until the supported file types response replaces them.
        supportedFitSubTypes.clear();
        supportedFitSubTypes.put(FileDataType.FitSubType.ACTIVITY.getValue(),
                "FIT_TYPE_4");
        supportedFitSubTypes.put(FileDataType.FitSubType.WEIGHT.getValue(),
                "FIT_TYPE_9");
        supportedFitSubTypes.put(FileDataType.FitSubType.MONITORING_DAILY.getValue(),
                "FIT_TYPE_28");
        supportedFitSubTypes.put(FileDataType.FitSubType.MONITORING_B.getValue(),
                "FIT_TYPE_32");
        supportedFitSubTypes.put(FileDataType.FitSubType.SEGMENT_LIST.getValue(),
                "FIT_TYPE_35");
    }
    
    // Sends a request for the remote device's supported file types.
    private void sendSupportedFileTypesRequest() {
        // If the container is null nothing is sent and no response will arrive, so the defaults
        // stay in force for this connection.
        SupportedFileTypesRequestMessage mMsg = new SupportedFileTypesRequestMessage();
        Log.d(getTag(), "sendSupportedFileTypesRequest: " + mMsg.toString());
        Bundle requestBundle = new Bundle();
        requestBundle.putParcelable("com.garmin.android.gfdi.filetransfer.SupportedFileTypesInitiator.EXTRA_NAME_SUPPORTED_FILE_TYPES_REQUEST_MESSAGE", mMsg);
        // Initiate a request for the supported file types in the remote device.
        MessageHandlerContainer container = getMessageHandlerContainer();
        if (container != null) {
            container.initiateRequest("com.garmin.android.gfdi.filetransfer.SupportedFileTypesInitiator.EXTRA_VALUE_SUPPORTED_FILE_TYPES", requestBundle, getTag(), getAppContext());
        }
    }

    /**
     * Rebuilds the subtype map from the device's reply, trimming each file type string. A null
     * array leaves the current map untouched; null entries and entries without a string are
     * skipped. If two entries share a subtype, the later one wins.
     */
    private void processSupportedFileTypesResponse(SupportedFileTypesResponseMessage aSupportedFileTypesResponse) {
        Log.d(getTag(), "processSupportedFileTypesResponse: " + aSupportedFileTypesResponse.toString());
        // Obtain the available file types.
        SupportedFileTypesResponseMessage.FileType[] supportedFileTypes = aSupportedFileTypesResponse.getFileTypes();
        // Iterate through the available types and map them to local key values.
        if (supportedFileTypes != null) {
            // Clearing happens only once the array is known to be non-null, so a reply whose
            // entries are all null leaves the map empty, and every subtype then reads as
            // unsupported.
            supportedFitSubTypes.clear();
            for (int i = 0; i < supportedFileTypes.length; ++i) {
                if (supportedFileTypes[i] != null) {
                    final String garminDeviceFileType = supportedFileTypes[i].getGarminDeviceFileTypeString();
                    if (garminDeviceFileType != null) {
                        supportedFitSubTypes.put(supportedFileTypes[i].getFileSubType(), garminDeviceFileType.trim());
                    }
                }
            }
        }
    }
    
    /**
     * Returns the map's keys in HashMap iteration order, which is not sorted; with the defaults
     * this yields five bytes, and after terminate an empty array.
     */
    @Override
    public byte[] getSupportedFitSubTypes() {
        Set<Byte> subTypeSet = supportedFitSubTypes.keySet();
        byte[] subTypes = new byte[subTypeSet.size()];
        int i = 0;
        for (Byte subType : subTypeSet) {
            subTypes[i] = subType.byteValue();
            i++;
        }
        return subTypes;
    }

    /**
     * Membership test only: a subtype counts as supported exactly when the map holds a non-null
     * string for it.
     */
    public boolean isFitFileSubTypeSupported(byte aFitFileSubType) {
        String tmp = supportedFitSubTypes.get(Byte.valueOf(aFitFileSubType));
        return (tmp != null);
    }
    /**
     * Returns null for any subtype the map does not hold, including every subtype after terminate.
     */
    @Override
    public String resolveGarminDeviceFileType(byte aFitFileSubType) {
        return  supportedFitSubTypes.get(Byte.valueOf(aFitFileSubType));
    }
    
    // Updates the download bit mask values and broadcasts a message of such.
    private void processRemoteDeviceQueuedDownload(QueuedDownloadRequestMessage aQueuedDownloadRequest) {
        Log.d(getTag(), "processRemoteDeviceQueuedDownload: " + aQueuedDownloadRequest.toString());
        // The mask is stored before the broadcast so the extra read back through
        // getDownloadBitMask carries the new value.
        setDownloadBitMask(aQueuedDownloadRequest.getFileTypeBitMasks());
        // Broadcast the message
        Bundle bundle = new Bundle();
        bundle.putLong("com.garmin.android.gdi.EXTRA_DOWNLOAD_BIT_MASK", getDownloadBitMask());
        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_ON_QUEUED_DOWNLOAD_MESSAGE_RECEIVED", bundle);
    }
    /**
     * Returns INVALID (-1) before the first queued download of a connection and after terminate;
     * not guarded by lock.
     */
    @Override
    public long getDownloadBitMask() {
        return downloadBitMask;
    }

    private void setDownloadBitMask(long aDownloadBitMask) {
        downloadBitMask = aDownloadBitMask;
    }

    /**
     * Resolves the name in three steps: the device information name, then the base class name,
     * then the MAC address. An empty string counts as missing at each step, so the result is empty
     * only if the MAC is empty too.
     */
    @Override
    public String getBluetoothFriendlyName() {
        String friendlyName = (getDeviceInformationMessage() != null) ? getDeviceInformationMessage().getBluetoothFriendlyName() : null;
        if (TextUtils.isEmpty(friendlyName)) {
            // Fall back to the base implementation, then to the MAC address.
            friendlyName = super.getBluetoothFriendlyName();
            if(TextUtils.isEmpty(friendlyName)){
                friendlyName = getMacAddress();
            }
        }
        return friendlyName;
    }

    /**
     * INVALID until device information arrives; sendGlobalBroadcast and toDebugText use this to
     * decide whether to include the unit id.
     */
    @Override
    public long getUnitId() {
        return (getDeviceInformationMessage() != null) ? getDeviceInformationMessage().getUnitId() : INVALID;
    }

    @Override
    public int getProductNumber() {
        // Same pattern as getUnitId: the value comes from the stored device information, or
        // INVALID when none has arrived.
        return (getDeviceInformationMessage() != null) ? getDeviceInformationMessage().getProductNumber() : INVALID;
    }

    @Override
    public String getDeviceName() {
        return (getDeviceInformationMessage() != null) ? getDeviceInformationMessage().getDeviceName() : null;
    }

    @Override
    public String getDeviceModelName() {
        return (getDeviceInformationMessage() != null) ? getDeviceInformationMessage().getDeviceModelName() : null;
    }

    @Override
    public int getSoftwareVersion() {
        return (getDeviceInformationMessage() != null) ? getDeviceInformationMessage().getSoftwareVersion() : INVALID;
    }

    // Returns the current device information message, or null if none has been received.
    private DeviceInformationMessage getDeviceInformationMessage() {
        // Every identity getter goes through this locked read, so a terminate that clears the
        // message on another thread is seen consistently.
        synchronized (lock) {
            return devInfoMsg;
        }
    }

    // Sets the device information.  Used by terminate (when null is passed in), as well as when we have received
    // the device information from the remote device.
    public void setDeviceInformationMessage(DeviceInformationMessage aDeviceInformationMessage) {
        // Public so the message can be replaced from outside the receiver; the locked write pairs
        // with the locked read above.
        synchronized (lock) {
            this.devInfoMsg = aDeviceInformationMessage;
        }
    }

    /**
     * From here to isGolfSwingSensorRemoteCapable, each capability flag delegates to the FIT state
     * manager and reports false while setMessageHandlerContainer has not yet been called.
     */
    @Override
    public boolean isCourseDownloadSupported() {
        return (fsm != null) ? fsm.isCourseDownloadSupported() : false;
    }

    @Override
    public boolean isWorkoutDownloadSupported() {
        return (fsm != null) ? fsm.isWorkoutDownloadSupported() : false;
    }
    
    @Override
    public boolean isLiveTrackSupported() {
        return (fsm != null) ? fsm.isLiveTrackSupported() : false;
    }

    @Override
    public boolean isWeatherConditionsSupported() {
        return (fsm != null) ? fsm.isWeatherConditionsSupported() : false;
    }

    @Override
    public boolean isWeatherAlertsSupported() {
        return (fsm != null) ? fsm.isWeatherAlertsSupported() : false;
    }

    @Override
    public boolean isGpsEphemerisDownloadSupported() {
        return (fsm != null) ? fsm.isGpsEphemerisDownloadSupported() : false;
    }

    @Override
    public boolean isExplicitArchiveSupported() {
        return (fsm != null) ? fsm.isExplicitArchiveSupported() : false;
    }

    @Override
    public boolean isRemoteDeviceSetupIncomplete() {
        return (fsm != null) ? fsm.isRemoteDeviceSetupIncomplete() : false;
    }

    @Override
    public boolean continueAfterSoftwareUpdate() {
        // The delegate method has a different name, shouldContinueSyncAfterSoftwareUpdate, but it
        // is still a plain pass-through with false as the fallback.
        return (fsm != null) ? fsm.shouldContinueSyncAfterSoftwareUpdate() : false;
    }

    @Override
    @Deprecated
    public boolean isConnectIQAppDownloadSupported() {
        return (fsm != null) ? fsm.isConnectIQAppDownloadSupported() : false;
    }

    @Override
    public boolean isGolfCourseDownloadSupported() {
        return (fsm != null) ? fsm.isGolfCourseDownloadSupported() : false;
    }

    @Override
    public boolean isInitiatingSync() {
        // Maps to the FIT state manager's isRemoteDeviceInitiatingSync, again false when no
        // container has been set.
        return (fsm != null) ? fsm.isRemoteDeviceInitiatingSync() : false;
    }

    @Override
    public boolean isConnectIQWatchAppDownloadSupported() {
        return (fsm != null) ? fsm.isConnectIQWatchAppDownloadSupported() : false;
    }

    @Override
    public boolean isConnectIQWidgetDownloadSupported() {
        return (fsm != null) ? fsm.isConnectIQWidgetDownloadSupported() : false;
    }

    @Override
    public boolean isConnectIQWatchFaceDownloadSupported() {
        return (fsm != null) ? fsm.isConnectIQWatchFaceDownloadSupported() : false;
    }

    @Override
    public boolean isConnectIQDataFieldDownloadSupported() {
        return (fsm != null) ? fsm.isConnectIQDataFieldDownloadSupported() : false;
    }

    @Override
    public boolean isConnectIQAppManagementSupported() {
        return (fsm != null) ? fsm.isConnectIQAppManagementSupported() : false;
    }

    @Override
    public boolean isGolfSwingSensorCapable() {
        return (fsm != null) ? fsm.isGolfSwingSensorCapable() : false;
    }

    @Override
    public boolean isGolfSwingSensorRemoteCapable() {
        return (fsm != null) ? fsm.isGolfSwingSensorRemoteCapable() : false;
    }
    
    
    /**
     * Unlike the other capability checks, this reads the supported subtype map rather than the FIT
     * state manager, so the answer changes when the supported file types response arrives. With
     * the defaults it is true, because SEGMENT_LIST is among them.
     */
    @Override
    public boolean isSegmentDownloadSupported() {
        // Either the segment or the segment list FIT type is sufficient.
        boolean segmentFileSupport = isFitFileSubTypeSupported(FileDataType.FitSubType.SEGMENT.getValue());
        boolean segmentListFileSupport = isFitFileSubTypeSupported(FileDataType.FitSubType.SEGMENT_LIST.getValue());
        return segmentFileSupport || segmentListFileSupport;
    }
    
    
    @Override
    public boolean isSportSupported(Sport sport) {
        // Per-sport check delegated to the FIT state manager; false for every sport until a
        // container is set.
        return (fsm != null) ? fsm.isSportSupported(sport) : false;
    }

    @Override
    public void setApplicationVisibility(boolean foreground) {
        // Visibility changes are dropped without notice when no system event state manager is
        // cached.
        if (sesm != null) {
            sesm.sendApplicationVisibility(foreground);
        }
    }

    /**
     * Holds only the most recent listener; the file download state manager is what actually
     * receives it.
     */
    private FileDownloadListenerImpl fileDownloadListener = null;

    /**
     * The listener is built from the callback of each call, so results go to the latest caller.
     */
    private FileDownloadListenerImpl getFileDownloadListener(SyncUploadCapability.ResultListener callback) {

        // A fresh listener wraps each caller's callback, so when operations overlap, progress and
        // results of an earlier call are delivered to the callback of the latest one.
        fileDownloadListener = new FileDownloadListenerImpl(callback);
        return fileDownloadListener;
    }

    @Override
    public boolean isAutoUploadEnabled() {
        // Reads the auto upload flag kept by the FIT state manager; false until a container is
        // set.
        return (fsm != null) ? fsm.getAutoUploadState() : false;
    }

    @Override
    public void enableAutoUpload(SyncUploadCapability.ResultListener callback) {
        // All three must be present, otherwise neither the flag nor the listener changes; a null
        // callback therefore leaves auto upload disabled.
        if (callback != null && fsm != null && fdsm != null) {
            fsm.changeAutoUploadState(true);
            fdsm.setDataTransferListener(getFileDownloadListener(callback));
        }
    }

    @Override
    public void disableAutoUpload() {
        // Turns the flag off but leaves the last data transfer listener installed on the download
        // state manager.
        if (fsm != null) {
            fsm.changeAutoUploadState(false);
        }
    }
    
    @Override
    public void listPendingUploadFiles(byte[] fileSubTypeFilters, SyncUploadCapability.ResultListener callback) {
        // The listener is installed before the listing starts, so its results reach this callback;
        // a null filter array is passed through unchanged.
        if (callback != null && fdsm != null) {
            fdsm.setDataTransferListener(getFileDownloadListener(callback));
            fdsm.list(fileSubTypeFilters);
        }
    }

    @Override
    public void extractFile(String sourceId, File destDir, SyncUploadCapability.ResultListener callback) {
        // sourceId must be a decimal integer; Integer.parseInt throws NumberFormatException
        // otherwise, before the listener is replaced.
        if (!TextUtils.isEmpty(sourceId) && callback != null && fdsm != null) {
            int id = Integer.parseInt(sourceId);
            fdsm.setDataTransferListener(getFileDownloadListener(callback));
            // The parent directory path of destDir, not destDir itself, is what the extract call
            // receives, and a null destDir throws NullPointerException here.
            fdsm.extract(id, destDir.getParent());
        }
    }

    @Override
    public void archiveFile(String sourceId, SyncUploadCapability.ResultListener callback) {
        // Same id rule as extractFile: an empty id or a missing callback or manager makes the call
        // a no-op.
        if (!TextUtils.isEmpty(sourceId) && callback != null && fdsm != null) {
            int id = Integer.parseInt(sourceId);
            fdsm.setDataTransferListener(getFileDownloadListener(callback));
            fdsm.archive(id);
        }
    }

    @Override
    public void readGarminDeviceXml(SyncUploadCapability.ResultListener callback) {
        // Installs the caller's listener, then asks the download state manager for the device XML;
        // the result arrives through that listener.
        if (callback != null && fdsm != null) {
            fdsm.setDataTransferListener(getFileDownloadListener(callback));
            fdsm.retrieveGarminDeviceXml();
        }
    }

    @Override
    public void saveFile(String sourceId, File aSourceFile, byte aFileDataType, byte aFileDataSubType,
            String anAbsoluteFilePathInRemoteDevice, SyncDownloadCapability.ResultListener sdCallback) {
        // Upload results go through a per-call listener, so concurrent saves each report to their
        // own callback, unlike the download-side operations above.
        if (sdCallback != null && fusm != null) {
            FileUploadStateManager.DataTransferListener fusmListener = new FileUploadStateManager.DataTransferListener() {

                @Override
                public void onFileUploadComplete(String sourceId) {
                    // Completion is reported only for a non-empty source id; an empty one is
                    // dropped.
                    if (sdCallback != null && !TextUtils.isEmpty(sourceId)) {
                        sdCallback.onFileSaved(sourceId);
                    }
                }

                @Override
                public void onFileUploadFailure(String sourceId, FileUploadStateManager.Failure failure, Exception exception) {
                    // The failure text is the failure name, plus ": " and the exception message
                    // when an exception is present; a null failure is not reported at all.
                    if (sdCallback != null && failure != null) {
                        StringBuilder failureReason = new StringBuilder(failure.name());
                        if (exception != null) {
                            failureReason.append(": ").append(exception.getMessage());
                        }
                        sdCallback.onFileSaveFailure(sourceId, failureReason.toString());
                    }
                }

                @Override
                public void onFileUploadProgress(String sourceId, long sizeTransferred) {
                    // Only positive byte counts are forwarded, so a zero-progress update never
                    // reaches the callback.
                    if (sdCallback != null && !TextUtils.isEmpty(sourceId) && sizeTransferred > 0) {
                        sdCallback.onFileSaveProgress(sourceId, sizeTransferred);
                    }
                }
            };

            // sourceId is only used by the state manager and echoed back in the callbacks; this
            // method does not validate it.
            fusm.sendFile(sourceId, aSourceFile, aFileDataType, aFileDataSubType, anAbsoluteFilePathInRemoteDevice, fusmListener);
        }
    }

    @Override
    public boolean isWeatherEnabled() {
        // Weather and live track state below follow the auto upload pattern: a flag on the FIT
        // state manager, false and no-op without a container.
        return (fsm != null) ? fsm.getWeatherState() : false;
    }

    @Override
    public void enableWeather() {
        if (fsm != null) {
            fsm.changeWeatherState(true);
        }
    }

    @Override
    public void disableWeather() {
        if (fsm != null) {
            fsm.changeWeatherState(false);
        }
    }
    
    @Override
    public boolean isLiveTrackEnabled() {
        return (fsm != null) ? fsm.getLiveTrackState() : false;
    }

    @Override
    public void enableLiveTrack() {
        if (fsm != null) {
            fsm.changeLiveTrackState(true);
        }
    }

    @Override
    public void disableLiveTrack() {
        if (fsm != null) {
            fsm.changeLiveTrackState(false);
        }
    }

    @Override
    public void startLiveTrack(long startTime) {
        // Live track calls look the state manager up by operation each time; the cast assumes the
        // container maps this operation to a LiveTrackStateManager.
        LiveTrackStateManager lsm = (LiveTrackStateManager) getMessageHandlerContainer().getStateManager(
                Gfdi.Action.OPERATION_START_LIVE_TRACK);
        if (lsm != null) {
            lsm.remoteDeviceStartLiveTrack(startTime);
        }
    }

    @Override
    public void stopLiveTrack() {
        LiveTrackStateManager lsm = (LiveTrackStateManager) getMessageHandlerContainer().getStateManager(
                Gfdi.Action.OPERATION_STOP_LIVE_TRACK);
        if (lsm != null) {
            lsm.remoteDeviceStopLiveTrack();
        }
    }
    
    @Override
    public void sendLiveTrackStoppedResponse() {
        LiveTrackStateManager lsm = (LiveTrackStateManager) getMessageHandlerContainer().getStateManager(
                Gfdi.Action.OPERATION_SEND_LIVE_TRACK_STOPPED_RESPONSE);
        if (lsm != null) {
            lsm.sendLiveTrackStopResponse();
        }
    }

    /**
     * The request is logged before its null check, so a null message throws NullPointerException
     * here rather than being skipped.
     */
    private void processRemoteDeviceGpsEphemerisDataRequest(GpsEphemerisDataRequestMessage gedrMsg) {
        Log.d(getTag(), "processRemoteDeviceGpsEphemerisDataRequest: " + gedrMsg.toString());
        if ((gedrMsg != null) && (getRemoteGdiServiceCallback() != null)) {
            try {
                final byte format = gedrMsg.getFormat();
                // Format 0 forwards MID, user name and password with no GPS hours; format 1
                // forwards only the GPS hours. Any other format value is dropped without a
                // callback.
                if (format == 0) {
                    getRemoteGdiServiceCallback().onGpsEphemerisDataRequestReceived(
                            getUnitId(), format, gedrMsg.getMID(), gedrMsg.getUserName(), gedrMsg.getPassword(), null);
                }else if (format == 1) {
                    getRemoteGdiServiceCallback().onGpsEphemerisDataRequestReceived(
                            getUnitId(), format, null, null, null, gedrMsg.getGPSHours());
                }               
            } catch (RemoteException e) {
                Log.e(getTag(), e.getMessage());
            }
        }
    }

    private void processRemoteDeviceGpsEphemerisEpoDataRequest(GpsEphemerisEpoDataRequestMessage geedrMsg) {
        Log.d(getTag(), "processRemoteDeviceGpsEphemerisEpoDataRequest: " + geedrMsg.toString());
        // Forwards only the requested GPS hours with the current unit id; a RemoteException is
        // logged and the request is otherwise dropped.
        if ((geedrMsg != null) && (getRemoteGdiServiceCallback() != null)) {
            try {
                getRemoteGdiServiceCallback().onGpsEphemerisEpoDataRequestReceived(getUnitId(), geedrMsg.getGpsHours());
            } catch (RemoteException e) {
                Log.e(getTag(), e.getMessage());
            }
        }
    }

    @Override
    public void sendGpsEphemerisData(byte[] data) {
        Log.d(getTag(), "sendGpsEphemerisData: data=" + DumpByteUtil.arrayToHexString(data));
        // The data is wrapped into a message and dispatched through handleInitiateRequest, which
        // routes on the initiate request extra to the matching initiator or state manager.
        if (data != null) {
            GpsEphemerisDataMessage eMsg = new GpsEphemerisDataMessage(data);
            Intent intent = new Intent();
            intent.putExtra( "com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataInitiator.EXTRA_VALUE_SEND_GPS_EPHEMERIS_DATA");
            intent.putExtra( "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataInitiator.EXTRA_NAME_GPS_EPHEMERIS_DATA_MESSAGE", eMsg);
            handleInitiateRequest(intent);
        }
    }

    @Override
    public void sendGpsEphemerisDataQueryTimeout() {
        // Sends a request timeout for a fixed message id; routing again goes through
        // handleInitiateRequest.
        Log.d(getTag(), "sendGpsEphemerisDataQueryTimeout");
        Intent intent = new Intent();
        intent.putExtra( "com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", "com.garmin.android.gfdi.framework.requesttimeoutinitiator.extra.EXTRA_VALUE_MESSAGE_REQUEST_OUT");
        intent.putExtra( "com.garmin.android.gfdi.framework.requesttimeoutinitiator.extra.EXTRA_NAME_MESSAGE_REQUEST_OUT_ID", 5019);
        handleInitiateRequest(intent);
    }

    @Override
    public void sendGpsEphemerisEpoData(long gpsHours, byte[] data) {
        Log.d(getTag(), "sendGpsEphemerisEpoData: gpsHours=" + gpsHours + ", data=" + DumpByteUtil.arrayToHexString(data));
        if (data != null) {
            // Same path as sendGpsEphemerisData, but the message also carries the GPS hours.
            GpsEphemerisDataMessage eMsg = new GpsEphemerisDataMessage(gpsHours, data);
            Intent intent = new Intent();
            intent.putExtra( "com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataInitiator.EXTRA_VALUE_SEND_GPS_EPHEMERIS_DATA");
            intent.putExtra( "com.garmin.android.gfdi.gpsephemeris.GpsEphemerisDataInitiator.EXTRA_NAME_GPS_EPHEMERIS_DATA_MESSAGE", eMsg);
            handleInitiateRequest(intent);
        }
    }

    @Override
    public void sendGpsEphemerisEpoData(long gpsHours, String sourceFileDir, String sourceFileName) {
        Log.d(getTag(), "sendGpsEphemerisEpoData: gpsHours=" + gpsHours
                + ", sourceFileDir=" + sourceFileDir
                + ", sourceFileName=" + sourceFileName);
        
        // The listener is created before the argument check, so an empty directory or file name
        // returns without any callback, neither success nor failure.
        final GpsEphemerisEpoDataStateManager.DataTransferListener listener = new GpsEphemerisEpoDataStateManager.DataTransferListener() {
            
            @Override
            public void onDataTransferComplete() {
                try {
                    if (getRemoteGdiServiceCallback() != null) {
                        getRemoteGdiServiceCallback().gpsEphemerisEpoDataSent(getUnitId());
                    }
                } catch (RemoteException e) {
                    Log.e(getTag(), e.getMessage());
                }
            }
            
            @Override
            public void onDataTransferFailure(GpsEphemerisEpoDataStateManager.Failure aFailure, Exception anException) {
                try {
                    if (getRemoteGdiServiceCallback() != null) {
                        getRemoteGdiServiceCallback().gpsEphemerisEpoDataSendFailure(getUnitId());
                    }
                } catch (RemoteException e) {
                    Log.e(getTag(), e.getMessage());
                }
            }
        };
        
        // Both path parts must be non-empty; the file itself is not checked for existence here.
        if (TextUtils.isEmpty(sourceFileDir) || TextUtils.isEmpty(sourceFileName)) {
            return;
        }
        GpsEphemerisEpoDataStateManager geedsm = (GpsEphemerisEpoDataStateManager) getMessageHandlerContainer().getStateManager(
                Gfdi.Action.OPERATION_SEND_GPS_EPHEMERIS_EPO_DATA);
        if (geedsm != null) {
            geedsm.sendGpsEphemerisEpoDataFile(gpsHours, new File(sourceFileDir, sourceFileName), listener);
        }
        
    }

    @Override
    public void sendEmptyGpsEphemerisEpoData() {
        Log.d(getTag(), "sendEmptyGpsEphemerisEpoData");
        // An empty data message goes out through the same EPO state manager as the file transfer.
        GpsEphemerisEpoDataStateManager geedsm = (GpsEphemerisEpoDataStateManager) getMessageHandlerContainer().getStateManager(
                Gfdi.Action.OPERATION_SEND_GPS_EPHEMERIS_EPO_DATA);
        if (geedsm != null) {
            geedsm.sendEmptyDataMessage();
        }
    }

    @Override
    public void sendGpsEphemerisEpoDataQueryTimeout() {
        Log.d(getTag(), "sendGpsEphemerisEpoDataQueryTimeout");
        // The timeout is sent through the EPO state manager, not through the initiator path used
        // by sendGpsEphemerisDataQueryTimeout.
        GpsEphemerisEpoDataStateManager geedsm = (GpsEphemerisEpoDataStateManager) getMessageHandlerContainer().getStateManager(
                Gfdi.Action.OPERATION_SEND_GPS_EPHEMERIS_EPO_DATA);
        if (geedsm != null) {
            geedsm.sendTimeout();
        }
        
    }

    @Override
    public void requestDogMessage(int aMessageID, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        Log.d(getTag(), "requestDogMessage");
        Intent intent = new Intent();
        // Uses the callback-carrying variant of handleInitiateRequest, which has no state manager
        // fallback.
        intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", "com.garmin.android.gfdi.framework.requestinitiator.extra.EXTRA_VALUE_MESSAGE_REQUEST");
        intent.putExtra("com.garmin.android.gfdi.framework.requestinitiator.extra.EXTRA_NAME_MESSAGE_REQUEST_ID", aMessageID);
        handleInitiateRequest(intent, aRemoteDogMessagingCallback);
    }

    @Override
    public void sendDogMessage(int aMessageID, byte[] aPayload, int aTimeoutMsec,
            RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        Log.d(getTag(), "sendDogTrainingCommand");
        // The cast assumes the container maps this operation to a DogStateManager; without one the
        // message is silently dropped.
        DogStateManager theDogStateManager =
                    (DogStateManager) getMessageHandlerContainer()
                            .getStateManager(Gfdi.Action.OPERATION_SEND_DOG_TRAINING_COMMAND);
        if (theDogStateManager != null) {
        	theDogStateManager.sendDogMessage(aMessageID, aPayload, aTimeoutMsec, aRemoteDogMessagingCallback);
        }
    }

    @Override
    public void addObserverForMessage(int aMessageID, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        Log.d(getTag(), "adding observer");
        // The observer is registered on the same state manager used by sendDogMessage, keyed by
        // message id.
        DogStateManager theDogStateManager =
            (DogStateManager) getMessageHandlerContainer()
                    .getStateManager(Gfdi.Action.OPERATION_SEND_DOG_TRAINING_COMMAND);
        if (theDogStateManager != null) {
        	theDogStateManager.addObserverForMessage(aMessageID, aRemoteDogMessagingCallback);
        }
    }

    @Override
    public void sendGncsNotificationSource(byte[] ancsPayload) {
        Intent intent = new Intent();
        // Here the request key is the operation enum name, so the container must register its
        // initiator or state manager under that name.
        intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", Gfdi.Action.OPERATION_SEND_GNCS_NOTIFICATION_SOURCE.name());
        intent.putExtra("com.garmin.android.gfdi.gncs.notificationsource.GncsNotificationSourceInitiator.EXTRA_NAME_ANCS_PAYLOAD", ancsPayload);
        handleInitiateRequest(intent);
    }

    @Override
    public void sendGncsDataSource(byte[] ancsPayload) {
        // Transfer outcome is announced as a global broadcast tagged with this device's MAC and
        // unit id, not through a direct callback.
        final GncsDataSourceStateManager.DataTransferListener listener = new GncsDataSourceStateManager.DataTransferListener() {
            @Override
            public void onDataTransferComplete() {
                sendGlobalBroadcast("com.garmin.android.gdi.ACTION_GNCS_DATA_SOURCE_SENT", null);
            }
            @Override
            public void onDataTransferFailure(GncsDataSourceStateManager.Failure aFailure, Exception anException) {
                sendGlobalBroadcast("com.garmin.android.gdi.ACTION_GNCS_DATA_SOURCE_SENDING_FAILURE", null);
            }
        };
        // A missing state manager means the payload is never sent and neither broadcast fires.
        GncsDataSourceStateManager gdssm = (GncsDataSourceStateManager)getMessageHandlerContainer().getStateManager(Gfdi.Action.OPERATION_SEND_GNCS_DATA_SOURCE);
        if (gdssm != null) {
            gdssm.sendGncsDataSource(ancsPayload, listener);
        }
    }

    @Override
    public void sendGncsControlPointResponse(byte ancsErrorCode) {
        Intent intent = new Intent();
        // Routed by the operation name like the notification source; the error code travels as a
        // byte extra.
        intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", Gfdi.Action.OPERATION_SEND_GNCS_CONTROL_POINT_RESPONSE.name());
        intent.putExtra("com.garmin.android.gfdi.gncs.controlpoint.GncsControlPointInitiator.EXTRA_NAME_ANCS_ERROR_CODE", ancsErrorCode);
        handleInitiateRequest(intent);
    }

    @Override
    public void initiateProtobufRequest(int requestId, byte[] payload) {
        Intent intent = new Intent();
        // Request and response differ only in the operation name; both carry the id and serialized
        // payload under the same extra keys.
        intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", Gfdi.Action.OPERATION_SEND_PROTOBUF_REQUEST.name());
        intent.putExtra("com.garmin.android.gfdi.protobuf.ProtobufInitiatorBase.EXTRA_REQUEST_ID", requestId);
        intent.putExtra("com.garmin.android.gfdi.protobuf.ProtobufInitiatorBase.EXTRA_SERIALIZED_DATA", payload);
        handleInitiateRequest(intent);
    }

    @Override
    public void respondToProtobufRequest(int requestId, byte[] payload) {
        Intent intent = new Intent();
        intent.putExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST", Gfdi.Action.OPERATION_SEND_PROTOBUF_RESPONSE.name());
        intent.putExtra("com.garmin.android.gfdi.protobuf.ProtobufInitiatorBase.EXTRA_REQUEST_ID", requestId);
        intent.putExtra("com.garmin.android.gfdi.protobuf.ProtobufInitiatorBase.EXTRA_SERIALIZED_DATA", payload);
        handleInitiateRequest(intent);
    }

    @Override
    public void getApplicationInfo(String applicationId) {
        // A null or empty application id, or a missing subscriber, turns the call into a no-op.
        if (applicationId != null && !applicationId.isEmpty() && getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().getApplicationInfo(applicationId);
        }
    }

    @Override
    public void openMonkeybrainsConnection(String applicationId) {
        // Opening uses the same id rule as getApplicationInfo; the connection id reported back is
        // what the range checks below expect.
        if (applicationId != null && !applicationId.isEmpty() && getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().openMonkeybrainsConnection(applicationId);
        }
    }

    @Override
    public void closeMonkeybrainsConnection(int connectionId) {
        // Connection ids are accepted only in 0 to 15 inclusive; for example 16 or -1 is dropped
        // silently, with no error reported to the caller.
        if (connectionId >= 0 && connectionId <= 15 &&
                getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().closeMonkeybrainsConnection(connectionId);
        }
    }

    @Override
    public void sendMonkeybrainsOpenConnectionResponse(int connectionId, int errorCode) {
        if (connectionId >= 0 && connectionId <= 15 &&
                getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().sendMonkeybrainsOpenConnectionResponse(connectionId, errorCode);
        }
    }

    @Override
    public void sendMonkeybrainsCloseConnectionResponse(int connectionId, int errorCode) {
        if (connectionId >= 0 && connectionId <= 15 &&
                getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().sendMonkeybrainsCloseConnectionResponse(connectionId, errorCode);
        }
    }

    @Override
    public void requestMonkeybrainsCapabilities() {
        // The only subscriber call here without an argument check; it still requires a subscriber
        // to be set.
        if ( getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().requestMonkeybrainsCapabilities();
        }
    }

    @Override
    public void sendMonkeybrainsMessage(int connectionId, byte[] payload) {
        // Messages and images follow the same 0 to 15 id rule; the payload is passed through
        // without checks.
        if (connectionId >= 0 && connectionId <= 15 &&
                getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().sendMonkeybrainsMessage(connectionId, payload);
        }
    }

    @Override
    public void sendMonkeybrainsImage(int connectionId, byte[] payload) {
        if (connectionId >= 0 && connectionId <= 15 &&
                getMonkeybrainsServiceSubscriber() != null) {
            getMonkeybrainsServiceSubscriber().sendMonkeybrainsImage(connectionId, payload);
        }
    }

    @Override
    public void setSyncState(Milestone newMilestone) {
        // Sent to the device through the system event state manager; also used internally by
        // update() when a factory reset was sent.
        if (sesm != null) {
            sesm.sendSyncState(newMilestone);
        }
    }

    @Override
    public boolean isPairing() {
        // True only while the last milestone given to setPairingState was STARTED; any other
        // non-finished milestone also makes this false.
        synchronized (lock) {
            return (Milestone.STARTED == pairingState);
        }
    }

    @Override
    public void setPairingState(Milestone newMilestone) {
        // Without a system event state manager the local pairing state is not updated either, so
        // isPairing keeps its previous value.
        if (sesm != null) {
            synchronized (lock) {
                // Both finished milestones clear the state to null, so isPairing turns false
                // whether pairing succeeded or failed.
                if (Milestone.FINISHED_WITH_SUCCESS == newMilestone
                        || Milestone.FINISHED_WITH_FAILURE == newMilestone) {
                    // pairing is finished -> free device
                    pairingState = null;
                } else {
                    pairingState = newMilestone;
                }
            }
            // The milestone is sent to the device outside the lock, after the local state is
            // already updated.
            sesm.sendPairingState(newMilestone);
        }
    }

    @Override
    public void setCurrentTime(RemoteDeviceProxy.ResultListener listener) {
        // The outcome arrives later through update() as ACTION_CURRENT_TIME_SENT or NOT_SENT,
        // which calls onCurrentTimeSet or onCurrentTimeSetFailure on this listener.
        Log.d(getTag(), "setCurrentTime");
        // Cache the result listener; it is notified asynchronously from update().
        setRemoteDeviceProxyResultListener(listener);
        if (sdssm != null) {
            sdssm.synchronizeTime();
        }
    }

    @Override
    public void requestFactoryReset(RemoteDeviceProxy.ResultListener listener) {
        // Cache the result listener; it is notified asynchronously from update().
        setRemoteDeviceProxyResultListener(listener);
        // With no state manager the listener is still cached, but no reset is requested, so it is
        // never called back.
        if (sesm != null) {
            sesm.requestFactoryReset();
        }
    }
    
    @Override
    public void newDownloadItemAvailable() {
        if (sesm != null) {
            // Without a system event state manager this and syncReady do nothing and report
            // nothing.
            sesm.newDownloadItemAvailable();
        }
    }

    @Override
    public void syncReady() {
        if (sesm != null) {
            sesm.sendSyncReady();
        }
    }

    @Override
    public void handleInitiateRequest(Intent intent) {
        if (intent != null) {
            final String intentRequest = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
            if (!TextUtils.isEmpty(intentRequest)) {
                Initiator initiator = getMessageHandlerContainer().getInitiator(intentRequest);
                if (initiator != null) {
                    // An initiator shadows a state manager registered under the same name, so the
                    // state manager is never reached for that request.
                    initiator.run(intent, getAppContext());
                } else {
                    StateManager stateManager = getMessageHandlerContainer().getStateManager(intentRequest);
                    if (stateManager != null) {
                        stateManager.run(intent, getAppContext());
                    } else {
                        Log.e(getTag(), "There is no registered initiator/state manager for request: " + intentRequest);
                    }
                }
            } else {
                Log.e(getTag(), "Empty intent request. Request is ignored.");
            }
        }
    }
    
    @Override
    public void handleInitiateRequest(Intent intent, RemoteDogMessagingCallback aRemoteDogMessagingCallback) {
        if (intent != null) {
            final String intentRequest = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_INITIATE_REQUEST");
            if (!TextUtils.isEmpty(intentRequest)) {
                Initiator initiator = getMessageHandlerContainer().getInitiator(intentRequest);
                if (initiator != null) {
                    initiator.run(intent, getAppContext(), aRemoteDogMessagingCallback);
                } else {
                    Log.e(getTag(), "initiator == null");
                }
            } else {
                Log.e(getTag(), "Empty intent request. Request is ignored.");
            }
        }
    }

    @Override
    public void handleRequestResponse(Intent intent) {
        if (intent != null) {
            final String intentRequest = intent.getStringExtra("com.garmin.android.deviceinterface.GdiDogService.EXTRA_NAME_REQUEST_RESPONSE");
            if (!TextUtils.isEmpty(intentRequest)) {
                Initiator initiator = getMessageHandlerContainer().getRequestResponseInitiator(intentRequest);
                if (initiator != null) {
                    initiator.processRequestResponse(getAppContext(), intent);
                } else {
                    Log.e(getTag(), "There is no registered initiator for request-response: " + intentRequest);
                }
            } else {
                Log.e(getTag(), "Empty intent request. Request is ignored.");
            }
        }
    }

    @Override
    public long getRemoteDeviceCapabilities() {
        // Capability and sport bit sets read 0 until a container is set.
        return (fsm != null) ? fsm.getRemoteDeviceCapabilities() : 0;
    }

    @Override
    public long getRemoteDeviceSports() {
        return (fsm != null) ? fsm.getRemoteDeviceSports() : 0;
    }

    @Override
    public int getMaxMessageLength() {
        // Falls back to 16384 until device information supplies the device's maximum packet size.
        return (getDeviceInformationMessage() != null) ?
                                    getDeviceInformationMessage().getMaxPacketSize() : 16384;
    }

    @Override
    public void authenticateDevice(String passkey) {
        // The authentication calls all go to the auth state manager and do nothing when it is not
        // cached.
        if (asm != null) {
            asm.sendStkConfirmNumber(passkey);
        }
    }

    @Override
    public void initAuthenticateDevice() {
        if (asm != null) {
            asm.sendAuthNegotiationBegin();
        }
    }

    @Override
    public void redisplayPairingPasskey() {
        if (asm != null) {
            asm.sendPasskeyRedisplayRequest();
        }
    }

    /**
     * Stored and returned as the same array reference, with no copy and no lock; terminate does
     * not clear it.
     */
    private byte[] authSessionKey = null;

    @Override
    public byte[] getSessionKey() {
        return authSessionKey;
    }

    @Override
    public void setSessionKey(byte[] newValue) {
        authSessionKey = newValue;
    }

    /**
     * Returns null before setMessageHandlerContainer is called; methods that dereference it
     * without a check then throw NullPointerException.
     */
    public MessageHandlerContainer getMessageHandlerContainer() {
        return messageHandlerContainer;
    }

    /**
     * The container must be non-null and must provide the FIT, time sync and factory reset state
     * managers, because addObserver is called on each below. The same SystemEventStateManager
     * instance serves pairing, sync and visibility calls. Calling this twice adds this instance as
     * an observer again.
     */
    public void setMessageHandlerContainer(MessageHandlerContainer messageHandlerContainer) {
        this.messageHandlerContainer = messageHandlerContainer;
        this.fsm = messageHandlerContainer.getFitStateManager();
        this.fdsm = messageHandlerContainer.getFileDownloadStateManager();
        this.fusm = messageHandlerContainer.getFileUploadStateManager();
        this.sdssm = (SetDeviceSettingsStateManager) getMessageHandlerContainer().getStateManager(
                                                                                                  Gfdi.Action.OPERATION_SYNCHRONIZE_TIME);
        this.sesm = (SystemEventStateManager) getMessageHandlerContainer().getStateManager(
                                                                                           Gfdi.Action.OPERATION_REQUEST_FACTORY_RESET);
        this.asm = (AuthStateManager) getMessageHandlerContainer().getStateManager(Gfdi.Action.OPERATION_GFDI_AUTH);
        // Add observer
        this.fsm.addObserver(this);
        // Observing these three managers is what drives update(); terminate removes the same three
        // registrations.
        this.sdssm.addObserver(this);
        this.sesm.addObserver(this);
    }

    public MonkeybrainsServiceSubscriber getMonkeybrainsServiceSubscriber() {
        return monkeybrainsServiceSubscriber;
    }

    public void setMonkeybrainsServiceSubscriber(MonkeybrainsServiceSubscriber monkeybrainsServiceSubscriber) {
        this.monkeybrainsServiceSubscriber = monkeybrainsServiceSubscriber;
    }

    public RemoteDeviceProxy.ResultListener getRemoteDeviceProxyResultListener() {
        return rdpResultListener;
    }

    public void setRemoteDeviceProxyResultListener(RemoteDeviceProxy.ResultListener listener) {
        this.rdpResultListener = listener;
    }

    /**
     * Static accessors share one callback across all instances, so setting it for one device
     * affects every DeviceManager.
     */
    public static RemoteGdiServiceCallback getRemoteGdiServiceCallback() {
        return remoteGdiServiceCallback;
    }

    public static void setRemoteGdiServiceCallback(RemoteGdiServiceCallback remoteGdiServiceCallback) {
        Log.d("DeviceManager", "setRemoteGdiServiceCallback=" + remoteGdiServiceCallback);
        DeviceManager.remoteGdiServiceCallback = remoteGdiServiceCallback;
    }

    public static RemoteMonkeybrainsCallback getRemoteMonkeybrainsCallback() {
        return remoteMonkeybrainsCallback;
    }

    public static void setRemoteMonkeybrainsCallback(RemoteMonkeybrainsCallback remoteMonkeybrainsCallback) {
        Log.d("DeviceManager", "setRemoteMonkeybrainsCallback=" + remoteMonkeybrainsCallback);
        DeviceManager.remoteMonkeybrainsCallback = remoteMonkeybrainsCallback;
    }

    /**
     * Adds the MAC address when non-empty and the unit id only when it is 0 or more, so broadcasts
     * sent before device information arrives carry no unit id. The caller's bundle is modified in
     * place when one is given.
     */
    private void sendGlobalBroadcast(String action, Bundle bundle) {
        Bundle myBundle = bundle;
        if (myBundle == null) {
            myBundle = new Bundle();
        }
        final String macAddress = getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            myBundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
        }
        final long unitId = getUnitId();
        if (unitId >= 0) {
            myBundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);
        }
        BroadcastUtil.broadcastGlobal(action, myBundle, getTag(), getAppContext());
    }

    /**
     * The tag includes the unit id, so log tags change once device information arrives; computing
     * it takes the lock through getUnitId.
     */
    protected String getTag() {
        return Tag.create("GFDI#", this, getMacAddress(), getUnitId());
    }

    @Override
    public String toString() {

        // Calls every getter, so capability flags print false and the unit id prints -1 while no
        // container or device information is present; the subtype list is printed in the map's
        // iteration order.
        String remoteDeviceProxyToString = String.format(Locale.getDefault(),
                                                         "[remote device proxy (device manager)] macAddress: %1$s, " +
                                                         "bluetoothFriendlyName: %2$s, " +
                                                         "unitId: %3$d, " +
                                                         "productNumber: %4$d, " +
                                                         "deviceName: %5$s, " +
                                                         "deviceModelName: %6$s, " +
                                                         "softwareVersion: %7$d, " +
                                                         "connectionType: %8$s, " +
                                                         "getSupportedFitSubTypes: %9$s, " +
                                                         "isAutoUploadEnabled: %10$s, " +
                                                         "downloadBitMask: %11$d, " +
                                                         "bluetoothUuids: %12$s, " +
                                                         "isCourseDownloadSupported: %13$s, " +
                                                         "isWorkoutDownloadSupported: %14$s, " +
                                                         "isLiveTrackSupported: %15$s, " +
                                                         "isWeatherConditionsSupported: %16$s, " +
                                                         "isWeatherAlertsSupported: %17$s, " +
                                                         "isExplicitArchiveSupported: %18$s, " +
                                                         "continueAfterSoftwareUpdate: %19$s, " + 
                                                         "isGolfCourseDownloadSupported: %20$s, " + 
                                                         "isInitiatingSync: %21$s, " + 
                                                         "isConnectIQWatchAppDownloadSupported: %22$s, " + 
                                                         "isConnectIQWidgetDownloadSupported: %23$s, " + 
                                                         "isConnectIQWatchFaceDownloadSupported: %24$s, " + 
                                                         "isConnectIQDataFieldDownloadSupported: %25$s, " + 
                                                         "isConnectIQAppManagementSupported: %26$s, " + 
                                                         "isGolfSwingSensorCapable: %27$s, " + 
                                                         "isGolfSwingSensorRemoteCapable: %28$s ", getMacAddress(),
                                                         getBluetoothFriendlyName(), getUnitId(), getProductNumber(),
                                                         getDeviceName(), getDeviceModelName(), getSoftwareVersion(),
                                                         getConnectionType(), Arrays.toString(getSupportedFitSubTypes()),
                                                         isAutoUploadEnabled(), getDownloadBitMask(),
                                                         Arrays.toString(getSupportedBluetoothUuids()),
                                                         isCourseDownloadSupported(),
                                                         isWorkoutDownloadSupported(),
                                                         isLiveTrackSupported(),
                                                         isWeatherConditionsSupported(),
                                                         isWeatherAlertsSupported(),
                                                         isExplicitArchiveSupported(),
                                                         continueAfterSoftwareUpdate(), 
                                                         isGolfCourseDownloadSupported(), 
                                                         isInitiatingSync(), 
                                                         isConnectIQWatchAppDownloadSupported(),
                                                         isConnectIQWidgetDownloadSupported(), 
                                                         isConnectIQWatchFaceDownloadSupported(),
                                                         isConnectIQDataFieldDownloadSupported(), 
                                                         isConnectIQAppManagementSupported(),
                                                         isGolfSwingSensorCapable(), 
                                                         isGolfSwingSensorRemoteCapable() );
        return remoteDeviceProxyToString;
    }

}
