/*
 * Declares protobuf exchange in both directions, pairing raw byte data with an int request id.
 */
package com.garmin.android.deviceinterface.capabilities;

/**
 * Capability interface for protobuf.
 */
public interface ProtobufCapability
{
    void initiateProtobufRequest(int requestId, byte[] data);

    void respondToProtobufRequest(int requestId, byte[] data);
}
