/*
 * Declares dog collar messaging keyed by an int message id, where every send, request or observer
 * registration reports through a RemoteDogMessagingCallback.
 */
package com.garmin.android.deviceinterface.capabilities;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;

/**
 * Capability interface for dog collar messaging.
 */
public interface DogCollarCapability
{
    void sendDogMessage(int message, byte[] messageData, int messageByteLength, RemoteDogMessagingCallback callback);

    void requestDogMessage(int message, RemoteDogMessagingCallback callback);

    /**
     * Registers the callback against a message id instead of sending or requesting that message.
     */
    void addObserverForMessage(int message, RemoteDogMessagingCallback callback);
}
