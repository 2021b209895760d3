/*
 * Binder callback for file transfers that does nothing for every event. A subclass overrides only
 * the events it cares about. The events cover listing pending upload files, extracting a file
 * (progress, done, failed), archiving, a file being ready, saving (progress, done, failed), and
 * reading the device XML (progress, done, failed). Each event carries remoteDeviceUnitId, and item
 * events also carry itemId, so one callback can serve several devices and files.
 */
package com.garmin.android.apps.gdog.collar;

import android.os.RemoteException;

import com.garmin.android.deviceinterface.RemoteFileTransferCallback;

/**
 * Every override has an empty body, so any event the subclass does not override is received and
 * dropped without error. Failure events pass a reason string, and progress events pass a running
 * bytesTransferred count. None of these bodies throws RemoteException, although each method
 * declares it.
 */
public class RemoteFileTransferCallbackAdapter extends RemoteFileTransferCallback.Stub
{
    /**
     * @see RemoteFileTransferCallback#onPendingUploadFilesListed(long, String[], long[], byte[], byte[])
     */
    @Override
    public void onPendingUploadFilesListed(long remoteDeviceUnitId, String[] aItemIds, long[] aFileSizes,
                                           byte[] aFileDataTypes, byte[] aFileDataSubTypes)
            throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onPendingUploadFilesListFailure(long, String)
     */
    @Override
    public void onPendingUploadFilesListFailure(long remoteDeviceUnitId, String failureReason)
            throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileExtracted(long, String, String, String, long)
     */
    @Override
    public void onFileExtracted(long remoteDeviceUnitId, String itemId, String fileDir, String fileName,
                                long fileSize) throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileExtractProgress(long, String, long)
     */
    @Override
    public void onFileExtractProgress(long remoteDeviceUnitId, String itemId, long bytesTransferred)
            throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileExtractFailure(long, String, String)
     */
    @Override
    public void onFileExtractFailure(long remoteDeviceUnitId, String itemId, String failureReason)
            throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileArchived(long, String) 
     */
    @Override
    public void onFileArchived(long remoteDeviceUnitId, String itemId) throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileArchiveFailure(long, String, String)
     */
    @Override
    public void onFileArchiveFailure(long remoteDeviceUnitId, String itemId, String failureReason)
            throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileReady(long, String, long, byte, byte)
     */
    @Override
    public void onFileReady(long remoteDeviceUnitId, String itemId, long fileSize, byte fileDataType,
                            byte fileDataSubType) throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileSaved(long, String)
     */
    @Override
    public void onFileSaved(long remoteDeviceUnitId, String itemId) throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileSaveProgress(long, String, long)
     */
    @Override
    public void onFileSaveProgress(long remoteDeviceUnitId, String itemId, long bytesTransferred)
            throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onFileSaveFailure(long, String, String)
     */
    @Override
    public void onFileSaveFailure(long remoteDeviceUnitId, String itemId, String failureReason)
            throws RemoteException {

    }

    /**
     * @see RemoteFileTransferCallback#onGarminDeviceXmlRead(long, byte[])
     */
    @Override
    public void onGarminDeviceXmlRead(long remoteDeviceUnitId, byte[] fileContent)
            throws RemoteException {

    }
    
    /**
     * @see RemoteFileTransferCallback#onGarminDeviceXmlReadFailure(long, String)
     */
    @Override
    public void onGarminDeviceXmlReadFailure(long remoteDeviceUnitId, String failureReason)
            throws RemoteException {

    }
    
    /**
     * @see RemoteFileTransferCallback#onGarminDeviceXmlReadProgress(long, long)
     */
    @Override
    public void onGarminDeviceXmlReadProgress(long remoteDeviceUnitId, long bytesTransferred)
            throws RemoteException
    {
    }

    
}
