package com.garmin.android.deviceinterface;

interface RemoteFileTransferCallback {
    void onPendingUploadFilesListed(long remoteDeviceUnitId, in String[] aItemIds, in long[] aFileSizes, in byte[] aFileDataTypes, in byte[] aFileDataSubTypes);
    void onPendingUploadFilesListFailure(long remoteDeviceUnitId, String failureReason);
    void onFileExtracted(long remoteDeviceUnitId, String itemId, String fileDir, String fileName, long fileSize);
    void onFileExtractProgress(long remoteDeviceUnitId, String itemId, long bytesTransferred);
    void onFileExtractFailure(long remoteDeviceUnitId, String itemId, String failureReason);
    void onFileArchived(long remoteDeviceUnitId, String itemId);
    void onFileArchiveFailure(long remoteDeviceUnitId, String itemId, String failureReason);
    void onFileReady(long remoteDeviceUnitId, String itemId, long fileSize, byte fileDataType, byte fileDataSubType);
    void onFileSaved(long remoteDeviceUnitId, String itemId);
    void onFileSaveProgress(long remoteDeviceUnitId, String itemId, long bytesTransferred);
    void onFileSaveFailure(long remoteDeviceUnitId, String itemId, String failureReason);
    void onGarminDeviceXmlRead(long remoteDeviceUnitId, in byte[] fileContent);
    void onGarminDeviceXmlReadFailure(long remoteDeviceUnitId, String failureReason);
    void onGarminDeviceXmlReadProgress(long remoteDeviceUnitId, long bytesTransferred);
}
