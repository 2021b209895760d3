/*
 * Declares Monkeybrains protocol operations. Connections are opened and application info is
 * fetched by a String application id. After that, an int connection id addresses closing,
 * messaging, and the open or close responses, which carry an int status.
 */
package com.garmin.android.deviceinterface.capabilities;

/**
 * Capability interface for Monkeybrains protocol.
 */
public interface MonkeybrainsCapability
{
    void requestMonkeybrainsCapabilities();

    void openMonkeybrainsConnection(String applicationId);

    void closeMonkeybrainsConnection(int connectionId);

    void getApplicationInfo(String applicationId);

    void sendMonkeybrainsOpenConnectionResponse(int connectionId, int status);

    void sendMonkeybrainsCloseConnectionResponse(int connectionId, int status);

    void sendMonkeybrainsImage(int width, byte[] data);

    void sendMonkeybrainsMessage(int connectionId, byte[] message);
}
