package com.garmin.android.deviceinterface.capabilities;

/**
 * Capability interface for device authentication in GFDI protocol.
 */
public interface GfdiAuthenticationCapability
{
    void setSessionKey(byte[] sessionKey);

    byte[] getSessionKey();

    void authenticateDevice(String hardwareVendor);

    void redisplayPairingPasskey();

    /**
     * Takes no arguments, unlike authenticateDevice, which needs the hardware vendor string.
     */
    void initAuthenticateDevice();
}
