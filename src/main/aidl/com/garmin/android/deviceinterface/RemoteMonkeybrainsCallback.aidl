package com.garmin.android.deviceinterface;

interface RemoteMonkeybrainsCallback {
    boolean hasCompanionApp(long remoteDeviceUnitId, String applicationId);
    void onApplicationInfoRetrieved(long remoteDeviceUnitId, String applicationId, int version);
    void onConnectionOpened(long remoteDeviceUnitId, String applicationId, int connectionId);
    void onConnectionOpenFailed(long remoteDeviceUnitId, String applicationId, int errorCode);
    void onConnectionClosed(long remoteDeviceUnitId, String applicationId);
    void onConnectionCloseFailed(long remoteDeviceUnitId, String applicationId, int errorCode);
    void onRemoteDeviceConnectionOpened(long remoteDeviceUnitId, String applicationId);
    void onRemoteDeviceConnectionOpenFailed(long remoteDeviceUnitId, String applicationId, int errorCode);
    void onRemoteDeviceConnectionClosed(long remoteDeviceUnitId, String applicationId);
    void onRemoteDeviceConnectionCloseFailed(long remoteDeviceUnitId, String applicationId, int errorCode);
    void onMessageReceived(long remoteDeviceUnitId, String applicationId, in byte[] message);
    void onMessageSent(long remoteDeviceUnitId, String applicationId);
    void onMessageSendError(long remoteDeviceUnitId, String applicationId, int errorCode);
}
