/*
 * Supplies default behaviour for remote device proxies. It holds an application context given at
 * construction and a device info record set later by init, and forwards the identity and
 * connection getters to that record. Each forwarding getter answers null or false while no record
 * is set, so calls made before init return a value instead of failing. Every capability query
 * returns false and every command does nothing, so a subclass overrides only the features it
 * supports.
 */
package com.garmin.android.deviceinterface;

import android.content.Context;

import com.garmin.android.deviceinterface.connection.AbstractConnection;
import com.garmin.fit.Sport;

import java.util.UUID;

/**
 * Abstract so that only subclasses are created; they call init to attach the device record and
 * override the capability flags they support.
 */
public abstract class RemoteDeviceProxyBase implements RemoteDeviceProxy {

    //*************************************************************************
    // Private members

    private Context appContext = null;
    /**
     * Stays null until init runs; every forwarding getter below checks it before use.
     */
    private RemoteDeviceInfo remoteDeviceInfo = null;


    //*************************************************************************
    // Constructors

    protected RemoteDeviceProxyBase() {
        // nothing to do here
    }

    /**
     * The context is stored as given, with no null check; the no-argument constructor leaves it
     * null, so getAppContext may return null in subclasses built that way.
     */
    protected RemoteDeviceProxyBase(Context ctx) {
        appContext = ctx;
    }


    //*************************************************************************
    // Private/protected methods

    /**
     * Initializes this proxy with the given remote device info.
     */
    protected void init(RemoteDeviceInfo aRemoteDeviceInfo) {
        // Replaces any record set earlier; passing null puts the getters back into their "no
        // device" answers.
        remoteDeviceInfo = aRemoteDeviceInfo;
    }

    protected Context getAppContext() {
        return appContext;
    }

    protected RemoteDeviceInfo getRemoteDeviceInfo() {
        return remoteDeviceInfo;
    }


    //*************************************************************************
    // Property getters

    @Override
    public String getMacAddress() {
        // Null here means either no record has been set yet or the record itself holds no address.
        String result = null;

        if (getRemoteDeviceInfo() != null) {
            result = getRemoteDeviceInfo().getMacAddress();
        }

        return result;
    }

    @Override
    public String getBluetoothFriendlyName() {
        String result = null;

        if (getRemoteDeviceInfo() != null) {
            result = getRemoteDeviceInfo().getBluetoothFriendlyName();
        }

        return result;

    }

    @Override
    public boolean isBluetoothUuidSupported(UUID uuid) {
        boolean result = false;

        if (getRemoteDeviceInfo() != null) {
            result = getRemoteDeviceInfo().isBluetoothUuidSupported(uuid);
        }

        return result;
    }

    public UUID[] getSupportedBluetoothUuids() {
        UUID[] uuids = null;

        if (getRemoteDeviceInfo() != null) {
            uuids = getRemoteDeviceInfo().getSupportedBluetoothUuids();
        }

        return uuids;
    }

    @Override
    public AbstractConnection.ConnectionType getConnectionType() {
        AbstractConnection.ConnectionType result = null;

        if (getRemoteDeviceInfo() != null) {
            result = getRemoteDeviceInfo().getConnectionType();
        }

        return result;
    }


    //*************************************************************************
    // Overridable property getters

    /*
     * These are methods that will generally be overridden by concrete instances of this class
     */

    @Override
    public boolean isCourseDownloadSupported() {
         // This and every flag below default to "unsupported", so a subclass that overrides none
         // of them reports no features.
         return false;
    }

    @Override
    public boolean isWorkoutDownloadSupported() { return false; }

    @Override
    public boolean isLiveTrackSupported() { return false; }

    @Override
    public boolean isWeatherConditionsSupported() { return false; }

    @Override
    public boolean isWeatherAlertsSupported() { return false; }

    @Override
    public boolean isGpsEphemerisDownloadSupported() { return false; }

    @Override
    public boolean isExplicitArchiveSupported() { return false; }

    @Override
    public boolean isRemoteDeviceSetupIncomplete() { return false; }

    @Override
    public boolean continueAfterSoftwareUpdate() { return false; }

    @Override
    @Deprecated
    public boolean isConnectIQAppDownloadSupported() { return false; }

    @Override
    public boolean isGolfCourseDownloadSupported() { return false; }

    @Override
    public boolean isInitiatingSync() { return false; }

    @Override
    public boolean isConnectIQWatchAppDownloadSupported() { return false; }

    @Override
    public boolean isConnectIQWidgetDownloadSupported() { return false; }

    @Override
    public boolean isConnectIQWatchFaceDownloadSupported() { return false; }

    @Override
    public boolean isConnectIQDataFieldDownloadSupported() {
        return false;
    }

    @Override
    public boolean isConnectIQAppManagementSupported() {
        return false;
    }

    @Override
    public boolean isGolfSwingSensorCapable() {
        return false;
    }

    @Override
    public boolean isGolfSwingSensorRemoteCapable() {
        return false;
    }

    @Override
    public boolean isSegmentDownloadSupported() {
        return false;
    }

    /**
     * Answers false for every sport, null included, until a subclass overrides it.
     */
    @Override
    public boolean isSportSupported(Sport sport) { return false; }

    @Override
    public boolean isPairing() { return false; }

    //*************************************************************************
    // Command methods

    @Override
    public void requestFactoryReset(ResultListener listener) {/* do nothing */}

    /**
     * The command methods accept and ignore their arguments; requestFactoryReset never calls its
     * listener back here.
     */
    @Override
    public void setApplicationVisibility(boolean isInForeground) {/* do nothing */}

    @Override
    public void setPairingState(Milestone newMilestone) {/* do nothing */}

}
