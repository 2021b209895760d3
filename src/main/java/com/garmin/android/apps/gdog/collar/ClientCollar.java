/*
 * Stands for one Bluetooth collar and forwards the app's connection, messaging, file and update
 * calls to a remote device service, passing the collar's unit id with each call. Callback objects
 * from the service, and a broadcast receiver that matches events by MAC address, turn service
 * events into calls on observers. Two flags (isConnecting, isAskedToDisconnect) and mUnitId hold
 * the link state that decides each branch, with -1 meaning no link. connectFor and disconnectFor
 * keep a list of connection users and tear the link down only when the last one leaves.
 * addObserverForMessage keeps observers per message id. For some ids it first parses the payload
 * into shared preferences (sync times, dog names, base unit mappings) or into a capabilities
 * object. setContext must run before connectFor or any file, update or payload handling, since all
 * of these use mContext.
 */
package com.garmin.android.apps.gdog.collar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.garmin.android.apps.gdog.CollarCapabilities;
import com.garmin.android.apps.gdog.CollarIntf;
import com.garmin.android.apps.gdog.CollarObserverIntf;
import com.garmin.android.apps.gdog.CollarSyncManagerIntf;
import com.garmin.android.apps.gdog.DogProfileEditControllerIntf;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.SyncStatus;
import com.garmin.android.apps.gdog.util.ToastPlus;
import com.garmin.android.deviceinterface.Milestone;
import com.garmin.android.deviceinterface.RemoteGdiService;
import com.garmin.android.deviceinterface.utils.FileUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.lib.base.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Link state is read from isConnecting and mUnitId together: connecting while isConnecting is
 * true, connected once it is false with a unit id, and disconnected once it is false with mUnitId
 * at -1.
 */
public class ClientCollar extends CollarIntf {

    private static final String TAG                  =   "ClientCollar";

    public static String DELTA_SMART_PART_NUMBER            = "006-B2450-00";
    public static String DELTA_INBOUNDS_PART_NUMBER_nRF52   = "006-B2730-00";
    public static String DELTA_INBOUNDS_PART_NUMBER_KL26    = "006-B2729-00";

    /**
     * Raw collar id bytes. They are also decoded to build mMacAddress and every preference key
     * that is scoped to this collar.
     */
    private final byte[]              mDeviceId;      //Bluetooth ID

    /**
     * True from a successful connectDevice call until a handshake, failure, give-up or teardown
     * clears it. While true, isConnected and isDisconnected both return false.
     */
    private boolean              isConnecting                   = false;
    /**
     * Set by cancelConnection so that the DISCONNECTED broadcast that follows is treated as
     * requested: observers are not told and no reconnect is made. The broadcast handler and the
     * last disconnectFor clear it.
     */
    private boolean              isAskedToDisconnect            = false;
    /**
     * Guards registerReceiver and unregisterReceiver so the receiver is registered at most once.
     * The disconnect handler also checks it to decide whether anyone still wants the link.
     */
    private boolean              isRegistered                   = false;

    /**
     * Unit id the service gave at handshake. Every service call passes it, and -1 means no current
     * link.
     */
    private long                 mUnitId                        = -1;
    private String               mMacAddress;
    /**
     * Observer from the latest sendRequestWithTimeout call. The BLE write response broadcast is
     * delivered only to it.
     */
    private CollarObserverIntf   mCollarObserverIntf;
    /**
     * Observers that asked for the connection through connectFor. Every access locks on the list
     * itself, because the broadcast receiver copies it while callers add and remove entries.
     */
    private final ArrayList<CollarObserverIntf> mCollarObserverIntfs = new ArrayList<>();
    /**
     * Connection timeout timer. A new one is made for each attempt, because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer                mTimer;

    private RemoteGdiService     mBleService;

    private Context              mContext;

    /**
     * Message id to observers that want requests with that id. removeObserverForMessage never
     * leaves an empty list here, so containsKey means at least one observer.
     */
    private final HashMap<Integer, ArrayList<CollarObserverIntf>> mCollarObserverIntfHashMap = new HashMap<>();

    /**
     * Name of the private preferences file that holds the per-collar sync timestamps.
     */
    public static final String COLLAR_SYNC_TIME_PREF = "collar_sync_time_pref";

    /**
     * Together these allow one update transfer at a time and none after one has finished. Nothing
     * in this class clears mSoftwareUpdateHasCompleted once it is set.
     */
    private boolean mSoftwareUpdateIsInProgress = false;
    private boolean mSoftwareUpdateHasCompleted = false;

    /**
     * Counts connect timeouts in a row for this collar. The broadcast receiver gives up after the
     * third one.
     */
    private int mNumConnectionTries = 0;

    /**
     * The MAC address is the device id bytes decoded with the platform default charset. Broadcasts
     * are matched against it with String.equals.
     */
    public ClientCollar(final byte[] aDeviceId, final RemoteGdiService aBleService) {
        mDeviceId = aDeviceId;
        mBleService = aBleService;
        mMacAddress = new String(aDeviceId);
        mUnitId = -1;
    }

    /**
     * Must be called before connectFor and before any file, update or payload handling, because
     * those use mContext.
     */
    public void setContext(final Context aContext) {
        mContext = aContext;
    }

    /**
     * Sends the local capabilities-updated broadcast, then starts a collar sync for this device
     * id. The sync manager is built from the application-level collar factory.
     */
    @Override
    public void databaseUpdated() {
        Log.d(TAG, "Capabilities database updated");

        Intent intent = new Intent("com.garmin.canine_capabilities_updated");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        CollarSyncManagerIntf collarSyncManager = CollarSyncManagerIntf.createCollarSyncManager(CollarFactory.getCollarFactory(mContext.getApplicationContext(), mBleService));
        collarSyncManager.startCollarSync(mDeviceId);
    }

    @Override
    public void processFile(final String aFilePath, final DogType aDog, final CollarObserverIntf aObserver){
    }

    /**
     * Connected means the handshake has completed (isConnecting cleared) and a unit id is stored.
     * A handshake whose unit id extra is missing leaves mUnitId at -1, so the collar does not
     * count as connected.
     */
    @Override
    public boolean isConnected() {
        return !isConnecting && mUnitId != -1;
    }

    @Override
    public void sendRequest(final int aMessageID, final byte[] aPayload, final CollarObserverIntf aObserver) {
        // Passes a fixed timeout value of 30 through to sendRequestWithTimeout, which hands it to
        // the service unchanged.
        sendRequestWithTimeout(aMessageID, aPayload, 30, aObserver);
    }

    /**
     * Sends one generic message. The callback delivers responses and errors to aObserver, and
     * requests to the observers registered for their id.
     */
    @Override
    public void sendRequestWithTimeout(final int aMessageID, final byte[] aPayload, final int aTimeoutMsec, final CollarObserverIntf aObserver) {
        // Remembered so the BLE write response broadcast can reach this caller. The next request
        // replaces it.
        mCollarObserverIntf = aObserver;

        try {
            mBleService.sendGdogGenericMessage(mUnitId, aMessageID, aPayload, aTimeoutMsec, new RemoteDogMessagingCallbackAdapter() {
                @Override
                public void onMessageResponseReceived(int theMessageID, byte[] theCmdSeqBytes) throws RemoteException {
                    Log.d(TAG, "onMessageResponseReceived for message" + theMessageID);
                    aObserver.receivedResponseFrom(ClientCollar.this,theMessageID,theCmdSeqBytes);
                }

                @Override
                public void onMessageRequestReceived(int aMessageID, byte[] aCmdSeqBytes) throws RemoteException {
                    Log.d(TAG,"onMessageRequestReceived for message" + aMessageID);
                    // Incoming requests that arrive on this callback go to whoever
                    // addObserverForMessage registered for the id, not to aObserver. With no such
                    // entry they are dropped.
                    if(mCollarObserverIntfHashMap.containsKey(aMessageID)) {
                        ArrayList<CollarObserverIntf> theObserversArrayList = mCollarObserverIntfHashMap.get(aMessageID);
                        for (final CollarObserverIntf theCollarObserverIntf : theObserversArrayList) {
                            Log.d(TAG,"receivedRequestFrom for message" + aMessageID);
                            theCollarObserverIntf.receivedRequestFrom(ClientCollar.this,aMessageID,aCmdSeqBytes);
                        }
                    }
                }

                @Override
                public void onMessageErrorReceived(int aMessageID) throws RemoteException {
                    Log.e(TAG,"onMessageErrorReceived");
                    aObserver.errorOccurred(ClientCollar.this);
                }
            });
        } catch (RemoteException e) {
            // A failed service call is only printed, and aObserver gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Copies the update file into app storage and asks the service to save it to the collar. All
     * callbacks go to aObserver, which may be null.
     */
    @Override
    public void sendSoftwareUpdate(final String aFileName, final long aFileIdentifier, final CollarObserverIntf aObserver) {
        synchronized (this) {
            // The whole check-and-start sequence is synchronized, so two calls at once cannot both
            // start a transfer. A call made while a transfer runs, or after one has finished, does
            // nothing at all.
            if (!mSoftwareUpdateIsInProgress && !mSoftwareUpdateHasCompleted ) {
                mSoftwareUpdateIsInProgress = true;
                try {
                    // The sync state is set to FINISHED_WITH_SUCCESS on the service before any
                    // file is copied or sent.
                    mBleService.setSyncState(mUnitId, Milestone.FINISHED_WITH_SUCCESS.name());

                    File theFile = new File(aFileName);

                    // The copy keeps the source file's name and sits in the app's files directory.
                    // saveFile gets that directory and name, not the original path.
                    File theAppFile = new File(mContext.getFilesDir(), theFile.getName());

                    try {
                        FileUtils.copyFile(theFile, theAppFile);
                    } catch (final IOException aException) {
                        if (aObserver != null) {
                            aObserver.onSendingUpdateFailed(aException.getMessage());
                        }

                        // Clearing the flag on copy failure lets a later call try again.
                        mSoftwareUpdateIsInProgress = false;
                        return;
                    }

                    // Save specified file to the remote device.
                    Log.e("#ClientCollar", "Saving file: " + theFile);
                    // The callbacks below run after the synchronized block has returned. Only they
                    // and the failure paths change the update flags later.
                    mBleService.saveFile(
                            mUnitId,
                            Long.toString(aFileIdentifier),
                            mContext.getFilesDir().getAbsolutePath(),
                            theAppFile.getName(),
                            (byte) -1,
                            (byte) 8,
                            null,
                            new RemoteFileTransferCallbackAdapter() {
                                @Override
                                public void onFileSaved(long aRemoteDeviceUnitId, String aItemId) throws RemoteException {
                                    Log.e("#ClientCollar", "onFileSaved  ItemId:" + aItemId);

                                    if (aObserver != null) {
                                        aObserver.onUpdateCompleted();
                                    }

                                    // Once set, every later sendSoftwareUpdate call on this
                                    // instance is ignored.
                                    mSoftwareUpdateHasCompleted = true;
                                    mSoftwareUpdateIsInProgress = false;
                                }

                                @Override
                                public void onFileSaveProgress(long aRemoteDeviceUnitId, String aItemId, long aBytesTransferred) throws RemoteException {
                                    Log.e("#ClientCollar", "onFileSaveProgress  ItemId:" + aItemId + " aBytesTransferred:" + aBytesTransferred);

                                    if (aObserver != null) {
                                        aObserver.onSendingUpdateProgress(aBytesTransferred);
                                    }
                                }

                                @Override
                                public void onFileSaveFailure(long aRemoteDeviceUnitId, String aItemId, String aFailureReason) throws RemoteException {
                                    Log.e("#ClientCollar", "onFileSaveFailure  ItemId:" + aItemId + " failureReason:" + aFailureReason);

                                    if (aObserver != null) {
                                        aObserver.onSendingUpdateFailed(aFailureReason);
                                    }

                                    // Only the in-progress flag is cleared, so a failed transfer
                                    // can be retried.
                                    mSoftwareUpdateIsInProgress = false;
                                }
                            });
                } catch(final RemoteException aException) {
                    Log.e("RemoteException", aException.getMessage());
                    mSoftwareUpdateIsInProgress = false;
                }
            }
        }
    }

    /**
     * Asks the service for a message by id. Only the error path reaches aObserver; the response
     * and request callbacks just log.
     */
    @Override
    public void requestMessage(final int aMessageID, final CollarObserverIntf aObserver) {
        try {
            mBleService.requestMessage(mUnitId, aMessageID, new RemoteDogMessagingCallbackAdapter() {
                @Override
                public void onMessageResponseReceived(int aMessageID, byte[] aCmdSeqBytes) throws RemoteException {
                    Log.e(TAG, "Unimplemented onMessageResponseReceived for message" + aMessageID);
                }

                @Override
                public void onMessageRequestReceived(int aMessageID, byte[] aCmdSeqBytes) throws RemoteException {
                    Log.e(TAG,"Unimplemented onMessageRequestReceived for message" + aMessageID);
                }

                @Override
                public void onMessageErrorReceived(int aMessageID) throws RemoteException {
                    aObserver.errorOccurred(ClientCollar.this);
                }
            });
        } catch (RemoteException e) {
            Log.e("RemoteException", e.getMessage());
        }
    }

    /**
     * Does nothing but log, and aObserver is never called.
     */
    @Override
    public void sendResponse(final int aMessageID, final byte[] aPayload, final CollarObserverIntf aObserver) {
        Log.e(TAG,"sendResponse is not implemented");
    }

    /**
     * Not the negation of isConnected: while connecting, both methods return false.
     */
    private boolean isDisconnected() {
        return !isConnecting && mUnitId == -1;
    }

    /**
     * Tells the service the sync is ready, then lists pending upload files with an empty filter.
     * Results go to aObserver along with this collar.
     */
    @Override
    public void listPendingFiles(final CollarObserverIntf aObserver) {
        try {
            // syncReady is sent before the listing request on every call.
            mBleService.syncReady(mUnitId);
            mBleService.listPendingUploadFiles(mUnitId, new byte[0], new RemoteFileTransferCallbackAdapter() {
                @Override
                public void onPendingUploadFilesListed(long remoteDeviceUnitId, String[] aItemIds
                        , long[] aFileSizes, byte[] aFileDataTypes, byte[] aFileDataSubTypes) throws RemoteException {
                    // A null list (an empty directory) is reported as an empty list.
                    ArrayList<Integer> theItemIds = new ArrayList<>();
                    for (int i=0; aItemIds != null && i<aItemIds.length; i++) {
                        // Item ids come back as strings and are parsed as decimal ints. A
                        // non-numeric id throws NumberFormatException inside the callback. Adding
                        // at index i appends, because the list grows one entry per step.
                        theItemIds.add(i, Integer.valueOf(Integer.parseInt(aItemIds[i])));
                    }
                    aObserver.pendingFilesListed(theItemIds, ClientCollar.this);
                }

                @Override
                public void onPendingUploadFilesListFailure(long remoteDeviceUnitId, String aFailureReason)
                        throws RemoteException {
                    Log.d("#ClientCollar", "Failed");
                    aObserver.pendingFilesListingFailed(aFailureReason, ClientCollar.this);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the app status to a service milestone. aObserver is not used.
     */
    @Override
    public void setSyncStatus(final SyncStatus aSyncStatus, final CollarObserverIntf aObserver) {
        try {
            Milestone theMilestone;

            // Only FAILED becomes a failure milestone. Every other value, including null
            // (FAILED.equals(null) is false), is reported as success.
            if (SyncStatus.FAILED.equals(aSyncStatus)) {
                theMilestone = Milestone.FINISHED_WITH_FAILURE;
            } else {
                theMilestone = Milestone.FINISHED_WITH_SUCCESS;
            }

            mBleService.setSyncState(mUnitId, theMilestone.name());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * GarminDevice.xml is read with its own service call instead of extractFile.
     */

    void receiveGarminDeviceXmlFile(final int aFileIndex, final String aFilePath, final CollarObserverIntf aObserver)
    {
        // Reads the device XML through the service and writes the returned bytes to aFilePath.
        // Then it reports the stored sync times and keeps aFileIndex as the index, since this path
        // has no item id.
        try {
            mBleService.readGarminDeviceXml(mUnitId, new RemoteFileTransferCallbackAdapter() {
                // The destination File is built once, when the callback object is made, and every
                // callback uses it.
                final File theDestinationFile = new File(aFilePath);
                @Override
                public void onGarminDeviceXmlRead(long aRemoteDeviceUnitId, byte[] fileContent) throws RemoteException {
					/*
					 * Write the content that was extracted to a new file.
					 */
                    FileUtil.writeToFile(fileContent, theDestinationFile, false);

                    // These are the values processCollarSyncTimeMessagePayload last stored, or 0
                    // for a collar that never sent its time.
                    int aPhoneTime = getPhoneSyncTime();
                    int aCollarTime = getCollarSyncTime();

                    // Successfully obtained GarminDevice.xml, return.
                    aObserver.receivedFile(aFileIndex, theDestinationFile.getPath(), ClientCollar.this, aPhoneTime, aCollarTime);
                }

                @Override
                public void onGarminDeviceXmlReadProgress(long remoteDeviceUnitId,
                                                          long aBytesTransferred) throws RemoteException {
                    aObserver.receivingFile(aFileIndex, aFilePath, ClientCollar.this, aBytesTransferred);
                }

                @Override
                public void onGarminDeviceXmlReadFailure(long remoteDeviceUnitId,
                                                         String aFailureReason) throws RemoteException {
                    Log.e("#ClientCollar", "Failed to extract file Because " + aFailureReason);
                    // Failed to read GarminDevice.xml.
                    aObserver.receiveFileFailed(aFileIndex, aFilePath, ClientCollar.this);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The special index is sent to receiveGarminDeviceXmlFile. Any other index is extracted as a
     * numbered item and then moved to aFilePath.
     */
    @Override
    public void receiveFile(final int aFileIndex, final String aFilePath, final CollarObserverIntf aObserver) {
        try {
            // Index 65533 requests GarminDevice.xml
            if (aFileIndex == 65533) {
                receiveGarminDeviceXmlFile(aFileIndex, aFilePath, aObserver);
            } else {
                final File theDestinationFile = new File(aFilePath);

                // The index goes to the service as its decimal string, for example 12 becomes
                // "12". The callbacks parse the item id back into an int.
                mBleService.extractFile(mUnitId, "" + aFileIndex, aFilePath, new RemoteFileTransferCallbackAdapter() {
                    @Override
                    public void onFileExtracted(long aRemoteDeviceUnitId, String aItemId, String aFileDir, String aFileName, long aFileSize) throws RemoteException {
                        Log.d("#ClientCollar", "OnFileExtracted  ItemId:" + aItemId + " aFileDir:" + aFileDir + " FileName:" + aFileName + " FileSize:" + aFileSize);
                        // The service writes into its own directory, and the file is moved to
                        // aFilePath by rename. If the rename fails the observer is told that
                        // receiving the file failed.
                        File theCurrentFile = new File(aFileDir + "/" + aFileName);
                        // File.renameTo returns false rather than throwing, for example when the
                        // source and destination are on different filesystems. That sends the
                        // failure callback.
                        if (theCurrentFile.renameTo(theDestinationFile)) {
                            int aPhoneTime = getPhoneSyncTime();
                            int aCollarTime = getCollarSyncTime();

                            // The index reported to the observer is parsed from the service's item
                            // id, not taken from aFileIndex.
                            aObserver.receivedFile(Integer.parseInt(aItemId), theDestinationFile.getPath(), ClientCollar.this, aPhoneTime, aCollarTime);
                        } else {
                            Log.e("#ClientCollar", "Failed to rename");
                            aObserver.receiveFileFailed(Integer.parseInt(aItemId), aFilePath, ClientCollar.this);
                        }
                    }

                    @Override
                    public void onFileExtractProgress(long aRemoteDeviceUnitId, String aItemId, long aBytesTransferred) throws RemoteException {
                        Log.d("#ClientCollar", "onFileExtractProgress  ItemId:" + aItemId + " aBytesTransferred:" + aBytesTransferred);
                        aObserver.receivingFile(Integer.parseInt(aItemId), aFilePath, ClientCollar.this, aBytesTransferred);
                    }

                    @Override
                    public void onFileExtractFailure(long aRemoteDeviceUnitId, String aItemId, String aFailureReason) throws RemoteException {
                        Log.d("#ClientCollar", "Failed to extract file Because " + aFailureReason);
                        aObserver.receiveFileFailed(Integer.parseInt(aItemId), aFilePath, ClientCollar.this);
                    }
                });
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Archives a numbered item on the collar, sending the index as a decimal string. The item id
     * is parsed back for the observer.
     */
    @Override
    public void archiveFile(final int aFileIndex, final CollarObserverIntf aObserver) {
        try {
            mBleService.archiveFile(mUnitId, "" + aFileIndex, new RemoteFileTransferCallbackAdapter() {
                @Override
                public void  onFileArchived(long aRemoteDeviceUnitId, String aItemId) throws RemoteException {
                    aObserver.archivedFile(Integer.parseInt(aItemId), ClientCollar.this);
                }

                @Override
                public void onFileArchiveFailure(long aRemoteDeviceUnitId, String aItemId, String aFailureReason) throws RemoteException {
                    Log.e(TAG,"onFileArchiveFailure");
                    aObserver.archiveFileFailed(Integer.parseInt(aItemId), ClientCollar.this);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds aObserver as a user of the link and starts or joins a connection, depending on the
     * current state. The observer then hears connected, failedToConnect or, later, disconnected.
     */
    @Override
    public void connectFor(final CollarObserverIntf aObserver) {
        // 75 * 1000 = 75000 ms. If the collar is still not connected when this much time has
        // passed, the timer reports failedToConnect.
        final long theConnectionTimeout = 75 * 1000;
        if (aObserver == null) {
            Log.e(TAG,"connectFor:aObserver is null");
        } else {
            // The receiver is registered on the first call and stays registered until
            // disconnectFor tears everything down.
            if (!isRegistered) {
                final IntentFilter theIntentFilter = new IntentFilter();
                theIntentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED");
                theIntentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_FAILURE");
                theIntentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_TIMEOUT");
                theIntentFilter.addAction("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED");
                theIntentFilter.addAction("com.garmin.android.gdi.action.ACTION_DDOG_REQUEST_RESPONSE");
                theIntentFilter.addAction("ACTION_RECEIVED_BLE_WRITE_RESPONSE");
                theIntentFilter.addAction("com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS");
                theIntentFilter.addAction("com.garmin.android.gfdi.filetransfer.downloadinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE");
                mContext.registerReceiver(mBroadcastReceiver, theIntentFilter);
                isRegistered = true;
            }

            // From idle: record the observer, arm the timeout, and start connecting.
            if (isDisconnected()) {
                synchronized (mCollarObserverIntfs) {
                    mCollarObserverIntfs.add(aObserver);
                }
                mTimer = new Timer();
                // Runs on the Timer's own thread. It tells only this observer, not the whole list,
                // then cancels the timer so its thread ends.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isConnected())
                        {
                            aObserver.failedToConnect(ClientCollar.this);
                        }
                        mTimer.cancel();
                    }
                }, theConnectionTimeout);
                connect();
            } else if (isConnected()) {
                // Already connected: the observer is added only if missing and is told connected
                // at once, with no new attempt.
                synchronized (mCollarObserverIntfs) {
                    if (!mCollarObserverIntfs.contains(aObserver)) {
                        mCollarObserverIntfs.add(aObserver);
                    }
                }
                aObserver.connected(this);
            } else if(isConnecting) {
                // A connect already in progress is cancelled and started again after 3500 ms. The
                // timeout timer is replaced so the full 75 s counts from this call.
                cancelConnection();
                synchronized (mCollarObserverIntfs) {
                    mCollarObserverIntfs.add(aObserver);
                }
                mTimer.cancel();
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!isConnected())
                        {
                            aObserver.failedToConnect(ClientCollar.this);
                        }
                        mTimer.cancel();
                    }
                }, theConnectionTimeout);
                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 3500);
            } else {
                Log.e(TAG,"Invalid ConnectFor State");
            }
        }
    }

    /**
     * Removes aObserver from the users of the link. The timer and the update-in-progress flag are
     * reset on every call, even when other users remain.
     */
    @Override
    public void disconnectFor(final CollarObserverIntf aObserver) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Clears the in-progress flag so a later sendSoftwareUpdate call is accepted.
        mSoftwareUpdateIsInProgress = false;
        // The link is dropped and the state reset only when the last user leaves.
        boolean isSizeZero = true;
        boolean isContain = false;
        synchronized (mCollarObserverIntfs) {
            isContain = mCollarObserverIntfs.contains(aObserver);
        }
        // A known observer only lowers the user count. A null or unknown one goes to the else
        // branch and tears down the link and receiver for everyone.
        if (aObserver != null && isContain) {
            if (isDisconnected()) {
                synchronized (mCollarObserverIntfs) {
                    mCollarObserverIntfs.remove(aObserver);
                    isSizeZero = mCollarObserverIntfs.isEmpty();
                }
            } else if (isConnected()) {
                synchronized (mCollarObserverIntfs) {
                    mCollarObserverIntfs.remove(aObserver);
                    isSizeZero = mCollarObserverIntfs.isEmpty();
                }
                if (isSizeZero) {
                    // When the last user leaves while connected or connecting, cancelConnection
                    // marks the coming DISCONNECTED broadcast as requested.
                    cancelConnection();
                }
            } else if (isConnecting) {
                synchronized (mCollarObserverIntfs) {
                    mCollarObserverIntfs.remove(aObserver);
                    isSizeZero = mCollarObserverIntfs.isEmpty();
                }
                if (isSizeZero) {
                    cancelConnection();
                }
            }else {
                Log.e(TAG,"Invalid disconnectFor State");
            }
            // The receiver is unregistered and the state reset only after the list is empty.
            // Removing the receiver also stops broadcast-driven reconnects.
            if (isSizeZero) {
                if (isRegistered) {
                    mContext.unregisterReceiver(mBroadcastReceiver);
                    isRegistered = false;
                }
                isConnecting = false;
                isAskedToDisconnect = false;
                mUnitId = -1;
            }
        } else {
            // Full teardown regardless of how many observers are still in the list; the list
            // itself is not cleared.
            cancelConnection();
            if (isRegistered) {
                mContext.unregisterReceiver(mBroadcastReceiver);
                isRegistered = false;
            }
            isConnecting = false;
            isAskedToDisconnect = false;
            mUnitId = -1;
            Log.e(TAG, "disconnectFor:aObserver is null or Unknown requester");
        }
    }

    /**
     * Sets isAskedToDisconnect before asking the service to disconnect. This way the broadcast
     * handler sees the flag and neither tells observers nor reconnects.
     */
    private void cancelConnection() {
        isAskedToDisconnect = true;
        isConnecting = false;
        mUnitId         = -1;
        mSoftwareUpdateIsInProgress = false;
        try {
            mBleService.disconnectDevice(mMacAddress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * isConnecting is set only after connectDevice returns. A RemoteException leaves the state as
     * it was and is only printed.
     */
    private void connect() {
        try {
            mBleService.connectDevice(mMacAddress, false, true);
            isConnecting = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] bluetoothId() {
        return mDeviceId;
    }

    /**
     * Adds aObserver to the observers for aMessageID. The service callback is registered only when
     * the id has no entry yet, so each id has at most one live service registration while it has
     * observers.
     */
    @Override
    public void addObserverForMessage(final CollarObserverIntf aObserver, final int aMessageID) {
        ArrayList<CollarObserverIntf> theObserversArrayList = new ArrayList<>();
        try {
            // Registration uses the current mUnitId. After removeObserverForMessage drops the id,
            // adding it again registers another service callback.
            if (! mCollarObserverIntfHashMap.containsKey(aMessageID)) {
                Log.d(TAG, "add Observer for message: " + aMessageID);
                mBleService.addObserverForMessage(mUnitId, aMessageID, new RemoteDogMessagingCallbackAdapter() {
                    @Override
                    public void onMessageResponseReceived(int aMessageID, byte[] aCmdSeqBytes) throws RemoteException {
                        Log.d(TAG,"onMessageRequestReceived for message: "+ aMessageID);
                    }

                    @Override
                    public void onMessageRequestReceived(int aMessageID, byte[] aCmdSeqBytes) throws RemoteException {
                        Log.d(TAG,"onMessageRequestReceived for message: "+ aMessageID);
                        if(mCollarObserverIntfHashMap.containsKey(aMessageID)) {
                            // For these ids the payload is parsed, and preferences are updated,
                            // before any observer sees the request. Every other id goes straight
                            // to the observers.
                            if(aMessageID == 5096) {
                                ClientCollar.this.processCollarCapabilitiesRequestMessagePayload(aCmdSeqBytes);
                            } else if (aMessageID == 5023) {
                                ClientCollar.this.processBatteryStatusRequestMessagePayload(aCmdSeqBytes);
                            } else if (aMessageID == 5086) {
                                ClientCollar.this.processFriendlyNameRequestMessagePayload(aCmdSeqBytes);
                            } else if (aMessageID == 5088) {
                                ClientCollar.this.processCircularProvisioningMessagePayload(aCmdSeqBytes);
                            } else if (aMessageID == 5097) {
                                ClientCollar.this.processCollarSyncTimeMessagePayload(aCmdSeqBytes);
                            }
                            // The list is looked up again at delivery time. Observers added or
                            // removed after registration are therefore included or left out.
                            ArrayList<CollarObserverIntf> theObserversArrayList = mCollarObserverIntfHashMap.get(aMessageID);
                            for (final CollarObserverIntf theCollarObserverIntf : theObserversArrayList) {
                                Log.d(TAG,"receivedRequestFrom for message" + aMessageID);
                                theCollarObserverIntf.receivedRequestFrom(ClientCollar.this,aMessageID, aCmdSeqBytes);
                            }
                        }
                    }
                    @Override
                    public void onMessageErrorReceived(int aMessageID) throws RemoteException {
                        // Error callbacks go to every observer of that id. Once the id is gone
                        // from the map, the service callback stays registered but delivers
                        // nothing.
                        if(mCollarObserverIntfHashMap.containsKey(aMessageID)) {
                            ArrayList<CollarObserverIntf> theObservers = mCollarObserverIntfHashMap.get(aMessageID);
                            for (final CollarObserverIntf theCollarObserverIntf : theObservers) {
                                theCollarObserverIntf.errorOccurred(ClientCollar.this);
                            }
                        }
                    }
                });
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // This runs even if the service call threw, so the observer is recorded without a service
        // registration behind it.
        if(mCollarObserverIntfHashMap.containsKey(aMessageID)) {
            theObserversArrayList = mCollarObserverIntfHashMap.get(aMessageID);
        }
        if (!theObserversArrayList.contains(aObserver)) {
            theObserversArrayList.add(aObserver);
        }

        // Writes the list back. For a new id this puts the fresh list into the map; for an
        // existing id it puts back the same object.
        mCollarObserverIntfHashMap.put(aMessageID, theObserversArrayList);
    }

    /**
     * Removes aObserver from one id's list. Removing an observer that is not in the list changes
     * nothing.
     */
    @Override
    public void removeObserverForMessage(final CollarObserverIntf aObserver, final int aMessageID) {
        Log.d(TAG,"remove Observer for message" + aMessageID);
        if(mCollarObserverIntfHashMap.containsKey(aMessageID)) {
            ArrayList<CollarObserverIntf> theObserversArrayList = mCollarObserverIntfHashMap.get(aMessageID);
            theObserversArrayList.remove(aObserver);
            // The key is dropped and put back only if observers remain. Because of this,
            // containsKey checks elsewhere mean at least one observer.
            mCollarObserverIntfHashMap.remove(aMessageID);

            if (theObserversArrayList.size() != 0) {
                mCollarObserverIntfHashMap.put(aMessageID, theObserversArrayList);
            }
        }
    }

    /**
     * Only clears isConnecting. With mUnitId already stored, this is what makes isConnected return
     * true.
     */
    private void completeConnection() {
        isConnecting     = false;
    }

    /**
     * Turns service broadcasts into observer callbacks and drives retries and automatic
     * reconnects. Most actions are ignored unless their MAC address extra equals mMacAddress.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context aContext, final Intent aIntent) {
            final String theAction = aIntent.getAction();

            ArrayList<CollarObserverIntf> theCollarObserverIntfs;

            // Observers are called on a copy, so a callback can call connectFor or disconnectFor
            // without changing the list being iterated.
            synchronized (mCollarObserverIntfs) {
                theCollarObserverIntfs = new ArrayList<>(mCollarObserverIntfs);
            }

            // A connect failure needs no retry count: it resets the count, tells every user, and
            // returns to the disconnected state.
            if ("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_FAILURE".equals(theAction)) {
                String theMacAddress = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                if (theMacAddress.equals(mMacAddress)) {
                    mNumConnectionTries = 0;
                    Log.w(TAG,"Received: com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_FAILURE");
                    mTimer.cancel();

                    for (final CollarObserverIntf theCollarObserverIntf : theCollarObserverIntfs) {
                        theCollarObserverIntf.failedToConnect(ClientCollar.this);
                    }
                    isConnecting = false;
                    mUnitId = -1;
                }
            }
            else if ("com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_TIMEOUT".equals(theAction)) {
                String theMacAddress = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                if (theMacAddress.equals(mMacAddress)) {
                    // Each timeout adds one. Timeouts 1 and 2 retry after 1500 ms, and the third
                    // reports failedToConnect and resets the count to 0.
                    mNumConnectionTries++;

                    if (mNumConnectionTries > 2) {
                        mNumConnectionTries = 0;
                        Log.w(TAG,"Received: com.garmin.android.gdi.ACTION_DEVICE_CONNECTING_TIMEOUT");
                        mTimer.cancel();

                        for (final CollarObserverIntf theCollarObserverIntf : theCollarObserverIntfs) {
                            theCollarObserverIntf.failedToConnect(ClientCollar.this);
                        }
                        isConnecting = false;
                        mUnitId = -1;
                    } else {
                        // The retry runs on the main thread through a Handler. connect sets
                        // isConnecting again, which keeps the state connecting.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connect();
                            }
                        }, 1500);
                    }
                }
            } else if ("com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED".equals(theAction)) {
                String theMacAddress = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                if (theMacAddress.equals(mMacAddress)) {
                    synchronized (mCollarObserverIntfs) {
                        // A handshake is handled only while connecting. A late handshake after a
                        // failure, give-up or cancel is ignored.
                        if (isConnecting) {
                            final ToastPlus tp = new ToastPlus();
                            tp.makeText(aContext, aContext.getString(R.string.connected_to_collar), 0);
                            tp.show();
                            Log.i(TAG,"Received: com.garmin.android.gdi.ACTION_DEVICE_HANDSHAKE_COMPLETED");
                            mTimer.cancel();
                            // The unit id extra defaults to -1 if it is missing, which keeps
                            // isConnected false.
                            mUnitId = aIntent.getLongExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", -1);

                            completeConnection();
                            mNumConnectionTries = 0;
                            /*
                             * Collar is now connected.  Inform all observers that it is connected.
                             */
                            for (final CollarObserverIntf theCollarObserverIntf : theCollarObserverIntfs) {
                                theCollarObserverIntf.connected(ClientCollar.this);
                            }
                            isConnecting = false;
                        }
                    }
                }
            } else if ("com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED".equals(theAction)) {
                String theMacAddress = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                // While connecting, a disconnect is that of an earlier link (the service reports
                // one only after a handshake, and the handshake ends connecting): handling it would
                // clear isConnecting, and the new link's handshake would be ignored.
                if (theMacAddress.equals(mMacAddress) && !isConnecting) {
                    Log.i(TAG,"Received: com.garmin.android.gdi.ACTION_DEVICE_DISCONNECTED");
                    mTimer.cancel();
                    // Read before the flags are reset below. A disconnect nobody asked for is
                    // reported to observers and followed by a reconnect, while a requested one is
                    // silent.
                    final boolean theReconnect = !isAskedToDisconnect;
                    if (theReconnect) {
                        for (final CollarObserverIntf theCollarObserverIntf : theCollarObserverIntfs) {
                            theCollarObserverIntf.disconnected(ClientCollar.this);
                        }
                    }

                    isConnecting = false;
                    isAskedToDisconnect = false;
                    mUnitId                = -1;
                    // An observer that released the collar in its callback leaves no one to reconnect for.
                    if (theReconnect && isRegistered) {
                        connect();
                    }
                }
            } else if ("ACTION_RECEIVED_BLE_WRITE_RESPONSE".equals(theAction)) {
                // Not filtered by MAC address. It goes only to the observer of the latest
                // sendRequestWithTimeout call, reported with message id 5090.
                if (mCollarObserverIntf != null) {
                    Log.i(TAG,"Received: ACTION_RECEIVED_BLE_WRITE_RESPONSE");
                    mCollarObserverIntf.receivedBLEResponseFrom(ClientCollar.this, 5090);
                }
            } else if ("com.garmin.android.gfdi.filetransfer.downloadinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE".equals(theAction)) {
                Log.e(TAG,"Received: com.garmin.android.gfdi.filetransfer.downloadinitiator.action.ACTION_FAILED_TO_SEND_MESSAGE");
                // Not filtered by MAC address, so every collar instance with a registered receiver
                // reports it to all its users.
                for (final CollarObserverIntf theCollarObserverIntf : theCollarObserverIntfs) {
                    theCollarObserverIntf.errorOccurred(ClientCollar.this);
                }
            } else if ("com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS".equals(theAction)) {
                String theMacAddress = aIntent.getStringExtra("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS");
                if (theMacAddress.equals(mMacAddress)) {
                    Log.i(TAG,"Received: com.garmin.android.gdi.ACTION_ON_BATTERY_STATUS");
                    // The byte extra defaults to 0 if it is missing, and is passed unchanged to
                    // each user.
                    final byte theBatteryStatus = aIntent.getByteExtra("com.garmin.android.gdi.EXTRA_BATTERY_STATUS_RECEIVED_BYTE", (byte) 0);

                    for (final CollarObserverIntf theCollarObserverIntf : theCollarObserverIntfs) {
                        theCollarObserverIntf.batteryStatusChanged(ClientCollar.this, theBatteryStatus);
                    }
                }
            }
        }
    };

    /**
     * Tests bit aPosition of aByte (0 is the lowest bit). For example, 0x05 gives true at 0 and 2
     * and false at 1. For (byte) 0x80, the shift sign-extends, yet position 7 still reads 1.
     */
    public boolean isSet(int aPosition, byte aByte)
    {
        return (((aByte >> aPosition) & 1) == 1);
    }

    /**
     * Builds a one-line summary used only for the debug log.
     */
    private String capabilitiesToString(CollarCapabilities theCollarCapabilities) {
        return "Collar Capabilities {" +
                "BarkLimiting=" + theCollarCapabilities.getBarkLimiting() +
                ", KeepAwayTags=" + theCollarCapabilities.getKeepAwayTags() +
                ", RemoteTraining=" + theCollarCapabilities.getRemoteTraining() +
                ", Stim=" + theCollarCapabilities.getStim() +
                ", Vibe=" + theCollarCapabilities.getVibe() +
                ", Tone=" + theCollarCapabilities.getTone() +
                ", LedControl=" + theCollarCapabilities.getLedControl() +
                ", PairingLed=" + theCollarCapabilities.getPairingLed() +
                ", FitMonitoring=" + theCollarCapabilities.getFitMonitoring() +
                ", WiFi=" + theCollarCapabilities.getWiFi() +
                ", Geolocation=" + theCollarCapabilities.getGeolocation() +
                ", BaseUnit=" + theCollarCapabilities.getBaseUnit() +
                ", DogDevice=" + theCollarCapabilities.getDogDevice() +
                ", KeyFob=" + theCollarCapabilities.getKeyFob() +
                ", UsbFirmwareUpdate=" + theCollarCapabilities.getUsbFirmwareUpdate() +
                ", BleFirmwareUpdate=" + theCollarCapabilities.getBleFirmwareUpdate() +
                '}';
    }

    /**
     * Reads sixteen flags from bytes 1 and 2 and two masked values from bytes 5 and 6. The payload
     * therefore needs at least 7 bytes or an ArrayIndexOutOfBoundsException is thrown.
     */
    private void processCollarCapabilitiesRequestMessagePayload(final byte[] aCmdSeqBytes) {
        ArrayList<CollarObserverIntf> theObservers;

        // Byte 1 bits 0 to 7 and byte 2 bits 0 to 7 fill the flags in constructor order. For
        // example, byte 1 = 0x18 sets only stim (bit 3) and vibe (bit 4).
        boolean theBarklimit      = isSet(0,aCmdSeqBytes[1]);
        boolean theKAT            = isSet(1,aCmdSeqBytes[1]);
        boolean theTraining       = isSet(2,aCmdSeqBytes[1]);
        boolean theStim           = isSet(3,aCmdSeqBytes[1]);
        boolean theVibe           = isSet(4,aCmdSeqBytes[1]);
        boolean theTone           = isSet(5,aCmdSeqBytes[1]);
        boolean theLedControl     = isSet(6,aCmdSeqBytes[1]);
        boolean thePairLed        = isSet(7,aCmdSeqBytes[1]);
        boolean theFitMonitoring  = isSet(0, aCmdSeqBytes[2]);
        boolean theWifi           = isSet(1,aCmdSeqBytes[2]);
        boolean theGeoLocation    = isSet(2,aCmdSeqBytes[2]);
        boolean theBaseUnit       = isSet(3,aCmdSeqBytes[2]);
        boolean theDogDevice      = isSet(4,aCmdSeqBytes[2]);
        boolean theKeyFob         = isSet(5,aCmdSeqBytes[2]);
        boolean theUsbFWUpdate    = isSet(6, aCmdSeqBytes[2]);
        boolean theBleFWUpdate    = isSet(7,aCmdSeqBytes[2]);

        // The masks keep the low six bits of byte 5 (& 63) and the low five bits of byte 6 (& 31).
        // For example, 0xFF gives 63 and 31.
        CollarCapabilities mCollarCapabilities = new CollarCapabilities(theBarklimit, theKAT, theTraining, theStim, theVibe,theTone, theLedControl,thePairLed, theFitMonitoring,theWifi, theGeoLocation, theBaseUnit,theDogDevice, theKeyFob, theUsbFWUpdate,theBleFWUpdate, (byte)(aCmdSeqBytes[5] & 63), (byte)(aCmdSeqBytes[6] & 31));

        Log.d(TAG, capabilitiesToString(mCollarCapabilities));
        Log.d(TAG, "HashMap size: " + mCollarObserverIntfHashMap.size());

        // Every observer of every message id is told, not only the observers of this id. An
        // observer listed under two ids gets capabilitiesReceived twice.
        for (final int theMessageId: mCollarObserverIntfHashMap.keySet()) {
            theObservers = mCollarObserverIntfHashMap.get(theMessageId);
            for(final CollarObserverIntf theCollarObserverIntf : theObservers) {
                theCollarObserverIntf.capabilitiesReceived(this, mCollarCapabilities);
            }
        }
    }

    /**
     * Reads the phone time stored with the collar's last sync-time message, in Unix seconds. It
     * returns 0 if this collar never sent one.
     */
    private int getPhoneSyncTime() {

        String PHONE_TIME_KEY = new String(mDeviceId) + "_PHONE_TIME";

        SharedPreferences spCollar = mContext.getSharedPreferences(COLLAR_SYNC_TIME_PREF, 0);
        int theSyncTimeLocal = spCollar.getInt(PHONE_TIME_KEY, 0);
        return theSyncTimeLocal;
    }

    private int getCollarSyncTime() {

        String COLLAR_TIME_KEY = new String(mDeviceId) + "_COLLAR_TIME";

        SharedPreferences spCollar = mContext.getSharedPreferences(COLLAR_SYNC_TIME_PREF, 0);
        int theSyncTimeLocal = spCollar.getInt(COLLAR_TIME_KEY, 0);
        return theSyncTimeLocal;
    }

    /**
     * Stores the collar's clock, converted to Unix seconds, and the phone's clock at receipt under
     * this collar's keys. Then it tells every registered observer.
     */
    private void processCollarSyncTimeMessagePayload(final byte[] aCmdSeqBytes) {
        String COLLAR_TIME_KEY = new String(mDeviceId) + "_COLLAR_TIME";

        String PHONE_TIME_KEY = new String(mDeviceId) + "_PHONE_TIME";

        /*
         * Collar time counts seconds from 31 Dec 1989 UTC; this offset converts it to Unix time.
         */
        int TIME_OFFSET_SECS = 631065600;

        int collarTimeStamp;

        // Bytes 1 to 4 hold the collar time as a little-endian int. For example, 10 00 00 00 reads
        // as 16, which is stored as 16 + 631065600.
        byte[] timeByteArray = Arrays.copyOfRange(aCmdSeqBytes, 1, 5);

        ByteBuffer wrapped = ByteBuffer.wrap(timeByteArray).order(ByteOrder.LITTLE_ENDIAN);
        collarTimeStamp = wrapped.getInt() + TIME_OFFSET_SECS;

        // Phone time in whole Unix seconds, truncated to int.
        int phoneTimeStamp = (int) (System.currentTimeMillis() / 1000);

        SharedPreferences spCollar = mContext.getSharedPreferences(COLLAR_SYNC_TIME_PREF, 0);
        SharedPreferences.Editor editor = spCollar.edit();
        editor.putInt(COLLAR_TIME_KEY, collarTimeStamp);
        editor.putInt(PHONE_TIME_KEY, phoneTimeStamp);
        // apply writes asynchronously, but a later read through the same SharedPreferences
        // instance sees the new values at once.
        editor.apply();

        ArrayList<CollarObserverIntf> theObservers;

        for (final int theMessageId: mCollarObserverIntfHashMap.keySet()) {
            theObservers = mCollarObserverIntfHashMap.get(theMessageId);
            for(final CollarObserverIntf theCollarObserverIntf : theObservers) {
                theCollarObserverIntf.timeReceived(this);
            }
        }
    }

            /**
             * Only logs the payload. Battery changes reach observers through the battery broadcast
             * instead.
             */
            private void processBatteryStatusRequestMessagePayload(final byte[] aCmdSeqBytes) {
        Log.d(TAG,"Dog Battery Message: " + Arrays.toString(aCmdSeqBytes));
    }

    /**
     * Reads a length-prefixed UTF-8 name and renames the stored dog profile. This happens only
     * when this collar already has a non-empty name on record that differs from the new one.
     */
    private void processFriendlyNameRequestMessagePayload(final byte[] aCmdSeqBytes) {
        Log.d(TAG,"Dog Friendly Name Message Arrays to Str: " + Arrays.toString(aCmdSeqBytes));
        // Byte 6 is the name length and is signed. Values above 127 read as negative, so they,
        // like 0, skip all processing.
        byte nameSize = aCmdSeqBytes[6];

        String dogFriendlyName = "";
        if(nameSize > 0){
            try {
                // Name bytes start at index 7. If the payload ends early, copyOfRange pads the
                // copy with zero bytes instead of throwing. It throws only when the payload is
                // shorter than 7 bytes.
                byte[] nameByteArray = Arrays.copyOfRange(aCmdSeqBytes, 7, 7 + nameSize);
                dogFriendlyName = new String(nameByteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "Unsupported Encoding Exception: " + e.getMessage());
            } catch (ArrayIndexOutOfBoundsException e) {
                Log.e(TAG, "Array Index Out of Bounds Exception: " + e.getMessage());
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Illegal Argument Exception: " + e.getMessage());
            } catch (NullPointerException e) {
                Log.e(TAG, "Null Pointer Exception: " + e.getMessage());
            }

            Log.d(TAG, "Friendly Dog Name: " + dogFriendlyName + " for Collar ID: " + new String(mDeviceId));
            final String collarId = new String(mDeviceId);

            SharedPreferences spCollar = mContext.getSharedPreferences("collar_id_dog_name_pref", 0);
            // Names are keyed by the collar id string. A collar with no entry is only logged and
            // never gets one added here.
            if(spCollar.contains(collarId)) {
                String theDogName = spCollar.getString(collarId, "");

                // The preference is updated before the rename, and the profile is looked up by the
                // old stored name.
                if(!theDogName.isEmpty() && !theDogName.equals(dogFriendlyName)) {
                    SharedPreferences.Editor editor = spCollar.edit();
                    editor.putString(collarId, dogFriendlyName);
                    editor.apply();

                    DogProfileEditControllerIntf dogEditcontr = DogProfileEditControllerIntf.createWithName(null, theDogName);
                    dogEditcontr.renameDog(dogFriendlyName);
                } else {
                    Log.i(TAG, "Friendly dog name: " + theDogName + " already exists");
                }
            } else {
                Log.w(TAG, "COLLAR_ID_DOG_NAME_PREF does not contain the designated collar ID: " + collarId);
            }
        }
    }

            /**
             * Decodes bytes 7 to 10 as an unsigned little-endian number. It then keeps a single
             * {collarId: number} object for this collar in the JSON array stored under
             * BaseUnitMappings.
             */
            private void processCircularProvisioningMessagePayload(final byte[] aCmdSeqBytes) {
            // For example, bytes 01 00 00 00 give 1 and FF FF FF FF give 4294967295. A payload
            // shorter than 7 bytes throws, and a shorter tail is zero-padded.
            byte[] esnBytes = Arrays.copyOfRange(aCmdSeqBytes, 7, 11);
            final long decodedInteger = unsignedIntToLong(esnBytes);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            String baseUnitsMappingJSONString = sharedPreferences.getString("BaseUnitMappings", "");
            try {
                String collarIdString = new String(mDeviceId, "UTF-8");
                if(baseUnitsMappingJSONString.length() > 0) {
                    /* add decodedInteger to JSON */
                    JSONObject json = new JSONObject();
                    JSONArray jsonArray = new JSONArray(baseUnitsMappingJSONString);
                    // The index advances only when nothing was removed, because remove shifts
                    // later entries left. For example, [{"A":5},{"B":7}] with collar "A" and value
                    // 9 ends as [{"B":7},{"A":9}].
                    for(int jsonArrayIndex = 0; jsonArrayIndex < jsonArray.length();) {
                        JSONObject jsonObject = jsonArray.getJSONObject(jsonArrayIndex);
                        String temp = jsonObject.optString(collarIdString);
                        if(temp.length() > 0 ){
                            jsonArray.remove(jsonArrayIndex);
                        }else{
                            jsonArrayIndex++;
                        }
                    }
                    // JSONObject.put returns the same object, so the new single-key object is
                    // appended after all old entries for this collar have been removed.
                    final JSONObject collarMappingOjbect = json.put(collarIdString, decodedInteger);
                    jsonArray.put(collarMappingOjbect);

                    String jsonArrayString = jsonArray.toString();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("BaseUnitMappings", jsonArrayString);
                    editor.apply();
                    Log.d("Finished", "Finished");

                }else{
                    /* make a new JSON */
                    JSONObject json = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    final JSONObject collarMappingOjbect = json.put(collarIdString, decodedInteger);
                    jsonArray.put(collarMappingOjbect);

                    String jsonArrayString = jsonArray.toString();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("BaseUnitMappings", jsonArrayString);
                    editor.apply();
                    Log.d("Finished", "Finished");
                }
            } catch (JSONException e) {
                Log.e("JSONException", "JSONException");
            } catch (UnsupportedEncodingException e){
                Log.e("UnsupportedEncodingException", "UnsupportedEncodingException");
            }
        }

        /**
         * Reads b as an unsigned little-endian number by reversing the bytes and then shifting
         * them in from the most significant end. An empty array throws
         * ArrayIndexOutOfBoundsException, and more than 8 bytes lose their high-order bytes.
         */
        public static final long unsignedIntToLong(byte[] b)
        {
            int byteArrayLength = Array.getLength(b);
            byte[] invertedBytes = new byte[byteArrayLength];
            for ( int x = byteArrayLength - 1; x >= 0; x-- )
            {
                int invertedBytesIndex = (byteArrayLength - 1) - x;
                invertedBytes[invertedBytesIndex] = b[x];
            }
            long unsignedByteArrayLongValue = 0;
            int counter;
            // Every byte but the last is ORed in and shifted left 8. For 01 02 03 04 the reversed
            // bytes 04 03 02 01 build 0x400, then 0x40300, then 0x4030200.
            for ( counter = 0; counter < (byteArrayLength - 1); counter++ )
            {
                unsignedByteArrayLongValue = (unsignedByteArrayLongValue | (invertedBytes[counter] & 0xFF)) << 8;
            }
            // The last reversed byte is ORed in without a shift, which completes the example as
            // 0x04030201. The & 0xFF stops sign extension, so 0xFF adds 255, not -1.
            unsignedByteArrayLongValue |= (invertedBytes[counter] & 0xFF);

            return unsignedByteArrayLongValue;
        }
}
