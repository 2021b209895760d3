/*
 * Declares high-level GFDI protocol queries and Intent-based handlers. Remote device capabilities
 * and sports come back as long values, and an initiate request may also take a
 * RemoteDogMessagingCallback.
 */
package com.garmin.android.deviceinterface.capabilities;

import android.content.Intent;

import com.garmin.android.deviceinterface.RemoteDogMessagingCallback;

/**
 * Capability interface for handling high level GFDI protocol aspects.
 */
public interface GfdiProtocolHandling
{
    int getMaxMessageLength();

    long getRemoteDeviceCapabilities();

    long getRemoteDeviceSports();

    void handleInitiateRequest(Intent intent);

    void handleInitiateRequest(Intent intent, RemoteDogMessagingCallback callback);

    void handleRequestResponse(Intent intent);
}
