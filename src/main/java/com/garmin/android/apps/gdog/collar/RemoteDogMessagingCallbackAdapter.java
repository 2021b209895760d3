/*
 * Binder callback base for dog messages: error codes, requests and responses, each with a message
 * ID and raw data. Each method is abstract, so a subclass must handle all three.
 */
package com.garmin.android.apps.gdog.collar;

import android.os.RemoteException;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;

public abstract class RemoteDogMessagingCallbackAdapter extends RemoteDogMessagingCallback.Stub {

    @Override
    public abstract void onMessageErrorReceived(int aErrorCode) throws RemoteException;

    @Override
    public abstract void onMessageRequestReceived(int aMessageId, byte[] aMessageData) throws RemoteException;

    @Override
    public abstract void onMessageResponseReceived(int aMessageId, byte[] aMessageData) throws RemoteException;


}
