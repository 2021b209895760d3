/*
 * Tag range callbacks: the range is set and ready to test, setting it failed, or the connection
 * was lost or never made.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientSetTagRangeControllerIntf {
    public abstract void readyToTest();

    public abstract void failedToSetRange();

    public abstract void lostConnection();

    public abstract void unableToConnect();
}
