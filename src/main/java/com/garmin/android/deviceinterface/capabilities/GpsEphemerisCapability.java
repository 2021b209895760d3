package com.garmin.android.deviceinterface.capabilities;

/**
 * Capability interface to request GNSS ephemeris data from remote device.
 */
public interface GpsEphemerisCapability
{
    void sendGpsEphemerisDataQueryTimeout();

    void sendEmptyGpsEphemerisEpoData();

    /**
     * One overload passes a URL and checksum, the other the raw EPO bytes.
     */
    void sendGpsEphemerisEpoData(long epoVersion, String url, String checksum);

    void sendGpsEphemerisEpoDataQueryTimeout();

    void sendGpsEphemerisEpoData(long epoVersion, byte[] data);

    void sendGpsEphemerisData(byte[] data);
}
