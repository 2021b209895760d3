package com.garmin.android.deviceinterface;

interface RemoteDogMessagingCallback {
    void onMessageErrorReceived(int aErrorCode);
    void onMessageRequestReceived(int aMessageId, in byte[] aMessageData);
    void onMessageResponseReceived(int aMessageId, in byte[] aMessageData);
}
