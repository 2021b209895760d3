/*
 * Reports the single outcome of collar setup: success or failure.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientCollarSetupControllerIntf {
    public abstract void collarSetupSuccess();

    public abstract void collarSetupFailed();
}
