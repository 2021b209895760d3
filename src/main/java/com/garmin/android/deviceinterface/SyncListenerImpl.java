/*
 * Receives the results of a device sync's downloads and uploads and passes each one on to a
 * registered transfer callback, tagged with the device's unit id. Each handler that relays an
 * event starts a new thread for that event. The thread reads the volatile callback field again
 * before calling it, so another thread may replace or clear the callback at any time. The device
 * XML read events and auto-upload notices are also sent as global broadcasts, through a helper
 * that adds the MAC address and unit id when they are set. Events that arrive while no callback is
 * set reach only those broadcasts.
 */
package com.garmin.android.deviceinterface;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.garmin.android.deviceinterface.capabilities.SyncDownloadCapability;
import com.garmin.android.deviceinterface.capabilities.SyncUploadCapability;
import com.garmin.android.deviceinterface.utils.BroadcastUtil;
import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;

import java.io.File;

/**
 * This class is responsible for listening to and forwarding file sync callbacks to the downstream
 * consumers.
 */
class SyncListenerImpl implements SyncDownloadCapability.ResultListener, SyncUploadCapability.ResultListener {


    //*************************************************************************
    // Private members

    private String macAddress = null;
    /**
     * A value of -1 means unknown. sendGlobalBroadcast leaves the unit id extra out for any
     * negative value, but callbacks receive the value as it is.
     */
    private long unitId = -1;
    /**
     * Stays -1 unless the constructor sets it; the XML read broadcasts attach it as it is.
     */
    private int productNumber = -1;
    /**
     * Volatile so that a worker thread sees the latest value set by setRemoteFileTransferCallback,
     * without locking.
     */
    private volatile RemoteFileTransferCallback remoteFileTransferCallback = null;
	/**
	 * Used only to send the global broadcasts.
	 */
	private Context context = null;


	//*************************************************************************
    // Constructor

    SyncListenerImpl(String macAddress, long unitId, int productNumber, Context ctx) {
        this.macAddress = macAddress;
        this.unitId = unitId;
        this.productNumber = productNumber;
		this.context = ctx;
    }


    //*************************************************************************
    // Sync result listener interfaces

    @Override
    public void onPendingUploadFilesListed(
            final String[] itemIds,
            final long[] sizes,
            final byte[] dataTypes,
            final byte[] dataSubTypes) {

        Log.d(getTag(), "onPendingUploadFilesListed");

        // This first check avoids starting a thread when nobody is listening. The thread checks
        // again because the callback may be cleared before it runs.
        if(getRemoteFileTransferCallback() != null) {

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is read once into a local, so clearing it at the same moment
                        // cannot cause a null call between the check and the invocation.
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onPendingUploadFilesListed(
                                unitId,
                                itemIds,
                                sizes,
                                dataTypes,
                                dataSubTypes);
                    }
                    catch (RemoteException e) {
                        // Only RemoteException is caught and logged; any other exception thrown by
                        // the callback ends this worker thread.
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            // Each event starts its own thread, so two events sent one after the other can reach
            // the callback in either order.
            t.start();
        }
    }

    @Override
    public void onPendingUploadFilesListFailure(final String failureReason) {

        Log.d(getTag(), "onPendingUploadFilesListFailure");

        if(getRemoteFileTransferCallback() != null) {

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onPendingUploadFilesListFailure(
                                unitId,
                                failureReason);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onFileExtracted(final String itemId, File resultFile) {

        Log.d(getTag(), "onFileExtracted");

        // A null result file drops the event completely. Unlike the failure path, no callback is
        // made.
        if(resultFile != null) {
            // Path, name and size are read on the calling thread before the worker starts.
            // File.length gives 0 if the file does not exist, and getParent gives null if the path
            // has no parent directory.
            final String fileDir = resultFile.getParent();
            final String fileName = resultFile.getName();
            final long fileSize = resultFile.length();
            if(getRemoteFileTransferCallback() != null) {
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                            if(callback != null) callback.onFileExtracted(
                                    unitId,
                                    itemId,
                                    fileDir,
                                    fileName,
                                    fileSize);

                        } catch (RemoteException e) {
                            Log.e(getTag(), e.getMessage(), e);
                        }
                    }
                }, getThreadName());
                t.start();
            }
        }
    }

    @Override
    public void onFileExtractFailure(final String itemId, final String failureReason) {

        Log.d(getTag(), "onFileExtractFailure");

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onFileExtractFailure(
                                unitId,
                                itemId,
                                failureReason);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onFileExtractProgress(final String itemId, final long bytesTransferred) {

        // Unlike the other relays, progress events write no debug log; otherwise they follow the
        // same thread-per-event pattern.
        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onFileExtractProgress(
                                unitId,
                                itemId,
                                bytesTransferred);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onFileArchived(final String itemId) {

        Log.d(getTag(), "onFileArchived");

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onFileArchived(unitId, itemId);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onFileArchiveFailure(final String itemId, final String failureReason) {

        Log.d(getTag(), "onFileArchiveFailure");

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onFileArchiveFailure(
                                unitId,
                                itemId,
                                failureReason);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onGarminDeviceXmlRead(final byte[] content) {

        Bundle bundle = new Bundle();

        // Content and product number are added only for non-empty content. For a zero-length or
        // null array, the broadcast below still goes out, carrying only the MAC address and unit
        // id.
        if((content != null) && (content.length > 0)) {
            bundle.putByteArray("com.garmin.android.gdi.EXTRA_FILE_CONTENT", content);
            bundle.putInt("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_PRODUCT_NUMBER", productNumber);
        }

        // The broadcast does not depend on a callback being registered; it is sent before the
        // callback check.
        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_GARMIN_DEVICE_XML_READ", bundle);

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onGarminDeviceXmlRead(unitId, content);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onGarminDeviceXmlReadFailure(final String failureReason) {

        Bundle bundle = new Bundle();
        // The product number is always included here, even when it is still -1.
        bundle.putInt("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_PRODUCT_NUMBER", productNumber);
        // TextUtils.isEmpty treats both null and "" as empty, so no reason extra is added in
        // either case.
        if (!TextUtils.isEmpty(failureReason)){
            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_REASON", failureReason);
        }

        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_GARMIN_DEVICE_XML_READ_FAILURE", bundle);

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onGarminDeviceXmlReadFailure(
                                unitId,
                                failureReason);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onGarminDeviceXmlReadProgress(final long bytesTransferred) {

        Bundle bundle = new Bundle();
        // Progress broadcasts carry only the byte count plus the device identity extras; no
        // product number is added.
        bundle.putLong("com.garmin.android.gdi.EXTRA_FILE_BYTES_TRANSFERRED", bytesTransferred);

        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_GARMIN_DEVICE_XML_READ_PROGRESS", bundle);

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onGarminDeviceXmlReadProgress(unitId, bytesTransferred);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
    public void onAutoUpload(String itemId, long size, byte dataType, byte dataSubType) {

        // Auto-upload notices are only broadcast and never reach the transfer callback. putString
        // accepts a null itemId, which is stored as null.
        Bundle bundle = new Bundle();
        bundle.putString("com.garmin.android.gdi.EXTRA_ITEM_ID", itemId);
        bundle.putLong("com.garmin.android.gdi.EXTRA_FILE_SIZE", size);
        bundle.putByte("com.garmin.android.gdi.EXTRA_FILE_DATA_TYPE", dataType);
        bundle.putByte("com.garmin.android.gdi.EXTRA_FILE_DATA_SUB_TYPE", dataSubType);

        sendGlobalBroadcast("com.garmin.android.gdi.ACTION_FILE_READY", bundle);
    }

    @Override
	public void onFileSaved(final String itemId) {

        Log.d(getTag(), "onFileSaved");

        Bundle bundle = new Bundle();
        bundle.putString("com.garmin.android.gdi.EXTRA_ITEM_ID", itemId);

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onFileSaved(unitId, itemId);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
	public void onFileSaveFailure(final String itemId, final String failureReason) {

        Log.d(getTag(), "onFileSaveFailure");

        Bundle bundle = new Bundle();
        bundle.putString("com.garmin.android.gdi.EXTRA_ITEM_ID", itemId);
        if (!TextUtils.isEmpty(failureReason)){
            bundle.putString("com.garmin.android.gdi.EXTRA_FAILURE_REASON", failureReason);
        }

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        // The raw failure reason is passed on, null or empty included; the empty
                        // check above affects only the bundle.
                        if(callback != null) callback.onFileSaveFailure(unitId, itemId, failureReason);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    @Override
	public void onFileSaveProgress(final String itemId, final long bytesTransferred) {

        Bundle bundle = new Bundle();
        bundle.putString("com.garmin.android.gdi.EXTRA_ITEM_ID", itemId);
        bundle.putLong("com.garmin.android.gdi.EXTRA_FILE_BYTES_TRANSFERRED", bytesTransferred);

        if(getRemoteFileTransferCallback() != null) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final RemoteFileTransferCallback callback = getRemoteFileTransferCallback();
                        if(callback != null) callback.onFileSaveProgress(
                                unitId,
                                itemId,
                                bytesTransferred);
                    }
                    catch (RemoteException e) {
                        Log.e(getTag(), e.getMessage(), e);
                    }
                }
            }, getThreadName());
            t.start();
        }
    }

    private void sendGlobalBroadcast(String action, Bundle bundle) {

        // A null bundle is replaced, so callers can pass null and still get a broadcast carrying
        // the identity extras.
        if(bundle == null) {
            bundle = new Bundle();
        }

        if(!(TextUtils.isEmpty(macAddress))) {
            bundle.putString("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_MAC_ADDRESS", macAddress);
        }

        // The default -1 leaves the unit id out, while 0 or any larger value is included. For
        // example, unitId 0 is sent, but -1 is not.
        if(unitId >= 0) {
            bundle.putLong("com.garmin.android.gdi.EXTRA_REMOTE_DEVICE_UNIT_ID", unitId);
        }
		BroadcastUtil.broadcastGlobal(action, bundle, getTag(), context);
    }


    //*************************************************************************
    // Property getters/setters

    public RemoteFileTransferCallback getRemoteFileTransferCallback() {
        return remoteFileTransferCallback;
    }

    public void setRemoteFileTransferCallback(RemoteFileTransferCallback remoteFileTransferCallback) {
        this.remoteFileTransferCallback = remoteFileTransferCallback;
    }


    //*************************************************************************
    // Private methods

    private String getThreadName() {
        // The suffix is the current time in milliseconds written in hex, so threads started in the
        // same millisecond get the same name.
        return "GDI_"+ getClass().getSimpleName() + "_" + Long.toHexString(System.currentTimeMillis());
    }

    private String getTag() {
        // The tag is rebuilt on each call from the MAC address and unit id, so every log line
        // names the device it concerns.
        return Tag.create("GDI#",this,macAddress,unitId);
    }
}
