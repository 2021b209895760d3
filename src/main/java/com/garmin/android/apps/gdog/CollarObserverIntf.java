/*
 * Callback contract for collar events and the other half of CollarIntf: each collar call names one
 * of these observers and hears its outcome here. CollarSession implements it and re-posts each
 * call to the main thread before handing it to its client.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public abstract class CollarObserverIntf {
    public abstract void connected(CollarIntf aCollar);

    public abstract void disconnected(CollarIntf aCollar);

    public abstract void failedToConnect(CollarIntf aCollar);

    public abstract void errorOccurred(CollarIntf aCollar);

    /**
     * CollarSession treats this as the ack of a sendRequest with the same id and cancels that id's
     * timeouts.
     */
    public abstract void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload);

    public abstract void receivedRequestFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload);

    public abstract void receivedBLEResponseFrom(CollarIntf aCollar, int aMessageId);

    public abstract void batteryStatusChanged(CollarIntf aCollar, byte aBatteryStatus);

    public abstract void capabilitiesReceived(CollarIntf aCollar, CollarCapabilities aCapabilities);

    /**
     * CollarSyncManager waits for this, after requesting the time message, before it lists pending
     * files.
     */
    public abstract void timeReceived(CollarIntf aCollar);

    public abstract void pendingFilesListed(ArrayList<Integer> aFileIndexes, CollarIntf aCollar);

    public abstract void pendingFilesListingFailed(String aReason, CollarIntf aCollar);

    public abstract void receivingFile(int aFileIndex, String aFilePath, CollarIntf aCollar, long aBytesTransferred);

    /**
     * CollarSyncManager passes both times to CollarActivityFile.store along with the downloaded
     * file.
     */
    public abstract void receivedFile(int aFileIndex, String aFilePath, CollarIntf aCollar, int aPhoneTime, int aCollarTime);

    public abstract void receiveFileFailed(int aFileIndex, String aFilePath, CollarIntf aCollar);

    public abstract void archivedFile(int aFileIndex, CollarIntf aCollar);

    public abstract void archiveFileFailed(int aFileIndex, CollarIntf aCollar);

    public abstract void onSendingUpdateProgress(long aBytesTransferred);

    public abstract void onSendingUpdateFailed(String aReason);

    public abstract void onUpdateCompleted();
}
