/*
 * Declares outbound GNCS sends: raw notification and data bytes, plus one status byte that answers
 * a control point.
 */
package com.garmin.android.deviceinterface.capabilities;

/**
 * Capability interface for GNCS interworking.
 */
public interface GncsCapability
{
    void sendGncsNotificationSource(byte[] notification);

    void sendGncsDataSource(byte[] data);

    void sendGncsControlPointResponse(byte status);
}
