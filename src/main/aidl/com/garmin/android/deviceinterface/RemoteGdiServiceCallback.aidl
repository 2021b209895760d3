package com.garmin.android.deviceinterface;

interface RemoteGdiServiceCallback {
    void onCurrentTimeSet(long remoteDeviceUnitId);
    void onCurrentTimeSetFailure(long remoteDeviceUnitId, String failureReason);
    void onFitDefinitionMessagePayloadReceived(long remoteDeviceUnitId, in byte[] payload);
    void onFitDataMessagePayloadReceived(long remoteDeviceUnitId, in byte[] payload);
    void onFitRecordRequestResponseMessagePayloadReceived(long remoteDeviceUnitId, in byte[] payload);
    void onGpsEphemerisDataRequestReceived(long remoteDeviceUnitId, byte format, String mid, String userName, String password, in long[] gpsHours);
    void onGpsEphemerisEpoDataRequestReceived(long remoteDeviceUnitId, in long[] gpsHours);
    void gpsEphemerisEpoDataSent(long remoteDeviceUnitId);
    void gpsEphemerisEpoDataSendFailure(long remoteDeviceUnitId);
}
