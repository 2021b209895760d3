package com.garmin.android.deviceinterface;

import android.content.Context;

import com.garmin.android.deviceinterface.connection.AbstractConnection;
import com.garmin.fit.Sport;

import java.util.UUID;

/**
 * Interface to control a device.
 */
public interface RemoteDeviceProxy {

    /**
     * Listener interface to receive notification when requests to a remote device succeed or fail.
     */
    public interface ResultListener {

        /**
         * Invoked to let the caller know that the remote device
         * accepted our current time value.
         */
        public void onCurrentTimeSet();

        /**
         * Invoked to let the caller know that the remote device
         * rejected our current time value, or an error occurred while
         * trying to send the current time value to the remote device.
         */
        public void onCurrentTimeSetFailure();

        /**
         * Invoked to let the caller know that the remote device
         * received the factory reset request.
         */
        public void onFactoryResetRequested();

        /**
         * Invoked to let the caller know that the remote device
         * did not receive a request to reset itself, or an error occurred while
         * trying to send the request to the remote device.
         */
        public void onFactoryResetRequestFailure();
    }

    /**
     * Interface to create remote device proxies.
     */
    public interface FactoryInstantiable {

        /**
         * Instantiates a RemoteDeviceProxy implementation.
         *
         * @param aContext
         *          Relevant context for the remote device proxy
         *          to reference if needed.
         *
         * @return
         *          RemoteDeviceProxy instance.
         */
        public RemoteDeviceProxy create(Context aContext);

        /**
         * Initializes a RemoteDeviceProxy instance.
         *
         * @param aRemoteDeviceInfo
         *          Description of the remote device for the remote device proxy.
         *
         * @param aUserData
         *          Any data necessary for a specific RemoteDeviceProxy.
         */
        public void init(RemoteDeviceInfo aRemoteDeviceInfo, Object aUserData);
    }


    public boolean isPairing();
    public boolean isHandshakeCompleted();
    public boolean isRemoteDeviceSetupIncomplete();
    public boolean continueAfterSoftwareUpdate();

    /**
     * HandshakeBroadcaster refuses to report a completed handshake while this is null.
     */
    public AbstractConnection.ConnectionType getConnectionType();

    /**
     * Identifies the device in handshake broadcasts and must not be empty for them to be sent.
     */
    public String getMacAddress();

    /**
     * Must not be empty for the handshake-completed broadcast. RemoteDeviceInfo falls back to the
     * MAC address when no name was given.
     */
    public String getBluetoothFriendlyName();

    /**
     * A negative unit ID blocks the handshake-completed broadcast; zero is accepted.
     */
    public long    getUnitId();

    /**
     * Must be positive, or the handshake-completed broadcast is refused.
     */
    public int     getProductNumber();

    public String  getDeviceName();

    /**
     * @return The device model name provided by the remote device.
     */
    public String getDeviceModelName();

    /**
     * Must be positive, like the product number, or the handshake-completed broadcast is refused.
     */
    public int     getSoftwareVersion();

    public boolean     isBluetoothUuidSupported(UUID aUuid);

    public boolean isExplicitArchiveSupported();

    public boolean isCourseDownloadSupported();

    public boolean isWorkoutDownloadSupported();

    public boolean isGolfCourseDownloadSupported();

    public boolean isGpsEphemerisDownloadSupported();

    public boolean isLiveTrackSupported();

    public boolean isWeatherConditionsSupported();

    public boolean isWeatherAlertsSupported();

    public boolean isGolfSwingSensorCapable();

    public boolean isGolfSwingSensorRemoteCapable();

    public boolean isInitiatingSync();

    public boolean isSegmentDownloadSupported();

    /**
     * Whether or not the remote device is capable of stand-alone Connect IQ application management.
     *
     * @return If App management is supported
     */
    boolean isConnectIQAppManagementSupported();

    /**
     * Whether or not the remote device is capable of stand-alone Connect IQ widget download.
     *
     * @return If Widget download is supported
     */
    boolean isConnectIQWidgetDownloadSupported();

    /**
     * Whether or not the remote device is capable of stand-alone Connect IQ watch face download.
     *
     * @return If watch face download is supported
     */
    boolean isConnectIQWatchFaceDownloadSupported();

    /**
     * Whether or not the remote device is capable of stand-alone Connect IQ data field download.
     *
     * @return If data field download is supported
     */
    boolean isConnectIQDataFieldDownloadSupported();

    /**
     * Whether or not the remote device is capable of stand-alone Connect IQ watch app download.
     *
     * @return If watch app download is supported
     */
    boolean isConnectIQWatchAppDownloadSupported();

    /**
     * Method to determine if a remote device is capable of downloading Connect IQ Apps.
     *
     * @return true if Connect IQ Apps can be downloaded. False when not supported by remote device.
     */
    @Deprecated
    boolean isConnectIQAppDownloadSupported();

    /**
     * Method to determine if an Activity type is supported by a remote device.
     *
     * @param sport the Activity type under inspection
     * @return true if this Activity type is supported by the remote device
     */
    boolean isSportSupported(Sport sport);

    /**
     * Takes STARTED, FINISHED_WITH_SUCCESS or FINISHED_WITH_FAILURE to report how pairing has
     * progressed.
     */
    public void  setPairingState(Milestone  aCurrentMilestone);


    public void setApplicationVisibility(boolean aApplicationVisible);



    /**
     * Sends the current time value to the remote device.
     *
     * @param aResultListener
     *          Callback to notify the result of this call.
     */
    public void setCurrentTime(ResultListener aResultListener);


    /**
     * Sends a request to the remote device to reset to factory
     * settings.
     *
     * @param aResultListener
     *          Callback to notify the result of this call.
     */
    public void requestFactoryReset(ResultListener aResultListener);

}
