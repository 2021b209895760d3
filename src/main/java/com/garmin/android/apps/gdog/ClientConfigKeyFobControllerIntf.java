/*
 * Key fob configuration callbacks: success, stim-level failure, no provisioned fob, fob not found,
 * connection lost or never made, and a known fob's id and address.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientConfigKeyFobControllerIntf {
    /**
     * Fob stim levels run from 0 to 10 inclusive.
     */
    @Keep
    public static final byte MINFOBSTIMLEVEL = 0;

    @Keep
    public static final byte MAXFOBSTIMLEVEL = 10;

    public abstract void keyFobConfigSucceeded();

    public abstract void failedToSetKeyFobStimLevel();

    public abstract void noKeyFobIsProvisioned();

    public abstract void failedToFindKeyFob();

    public abstract void lostConnection();

    public abstract void unableToConnect();

    public abstract void foundKnownKeyFob(int keyFobId, String keyFobAddress);

}
