package com.garmin.android.deviceinterface.connection;

/**
 * Main interface to HermitCrab style events. This is the GDI level interface through which the client application can
 * access HermitCrab style connection.
 */
public interface ConnStrategy
{
    /**
     * Takes a single MAC address, unlike startConnection, which takes an array of candidates.
     */
    void reserveConnection(String remoteDeviceMacAddress);

    /**
     * The role describes the state on the lowest communication layer, not which side actually
     * started the connection.
     */
    boolean startConnection(AbstractConnection.ConnectionType connectionType, AbstractConnection.ConnectionRole connectionRole, String[] deviceCandidates);

    /**
     * NOTE: For HermitCrab to work the Client Application needs to trigger this on the following events: --> Client goes
     * background --> BroadcastReceiver.onReceive() --> Application.onLowMemory() --> Application.onTrimMemory
     * (TRIM_MEMORY_MODERATE) --> Application.onTrimMemory (TRIM_MEMORY_COMPLETE) Implementation should try to bring
     * down links politely. If that doesn't do force kill it. Call is blocking. If there are GFDI transfers active they
     * are given GC_REQ_INIT_TIMEOUT small time window to complete.
     */
    void stopAllConnections();

    /**
     * Update BLE device list from saved Bluetooth devices.
     * 
     * @param prevBleDevArr
     */
    void updatePreviouslyConnectedBleDevices(String[] prevBleDevArr);

    void startAutomaticConnections();

    /**
     * Checks the maximum connection capacity within the client application.
     * 
     * @return true to indicate maximum connections reached. false otherwise.
     */
    boolean isMaxConnectionCapacityReached();

    /**
     * Checks if remote device is connected.
     * 
     * @return true if remote device is connected otherwise false.
     */
    boolean isRemoteDeviceConnected(String remoteDeviceMacAddress);

    /**
     * bleConnect - Establish a Bluetooth Low Energy connection with a remote device
     * 
     * @param remoteDeviceMacAddress
     * @param remoteBluetoothLowEnergyDeviceClass
     * @param powerSavingHalDeviceClass
     * @throws MaxConnectionCapacityException
     */
    void bleConnect(String remoteDeviceMacAddress, int remoteBluetoothLowEnergyDeviceClass, String powerSavingHalDeviceClass)
            throws MaxConnectionCapacityException;

    /**
     * bleConnect - Establish a Bluetooth Low Energy connection with a remote device
     * 
     * @param remoteDeviceMacAddress
     * @param halSupportsDigestAuthentication
     * @throws MaxConnectionCapacityException
     */
    void bleConnect(String remoteDeviceMacAddress, boolean halSupportsDigestAuthentication) throws MaxConnectionCapacityException;

    /**
     * Disconnect Bluetooth Low Energy connection
     * 
     * @param remoteDeviceMacAddress
     */
    void bleDisconnect(String remoteDeviceMacAddress);
}
