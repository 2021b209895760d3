/*
 * Abstract contract for one collar link, which the Keep annotation protects from code shrinking.
 * Every operation returns void and takes a CollarObserverIntf. In the shown callers, the outcome
 * arrives through that observer's callbacks: for example, receiveFile ends in receivedFile or
 * receiveFileFailed. CollarSession calls connectFor once the factory allocates the collar, calls
 * disconnectFor on release, and registers per-message observers only after each connected.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * One collar; implemented in Java (collar/ClientCollar).
 */
@Keep
public abstract class CollarIntf {
    public abstract byte[] bluetoothId();

    public abstract boolean isConnected();

    public abstract void connectFor(CollarObserverIntf aObserver);

    public abstract void disconnectFor(CollarObserverIntf aObserver);

    public abstract void addObserverForMessage(CollarObserverIntf aObserver, int aMessageID);

    public abstract void removeObserverForMessage(CollarObserverIntf aObserver, int aMessageID);

    public abstract void sendRequest(int aMessageID, byte[] aPayload, CollarObserverIntf aObserver);

    public abstract void sendRequestWithTimeout(int aMessageID, byte[] aPayload, int aTimeoutMsec, CollarObserverIntf aObserver);

    public abstract void sendResponse(int aMessageID, byte[] aPayload, CollarObserverIntf aObserver);

    public abstract void requestMessage(int aMessageID, CollarObserverIntf aObserver);

    public abstract void listPendingFiles(CollarObserverIntf aObserver);

    public abstract void receiveFile(int aFileIndex, String aFilePath, CollarObserverIntf aObserver);

    public abstract void archiveFile(int aFileIndex, CollarObserverIntf aObserver);

    public abstract void processFile(String aFilePath, DogType aDog, CollarObserverIntf aObserver);

    /**
     * CollarSyncManager sends SUCCESS or FAILED here as the last step of each sync.
     */
    public abstract void setSyncStatus(SyncStatus aSyncStatus, CollarObserverIntf aObserver);

    public abstract void sendSoftwareUpdate(String aFileName, long aFileIdentifier, CollarObserverIntf aObserver);

    public abstract void databaseUpdated();
}
