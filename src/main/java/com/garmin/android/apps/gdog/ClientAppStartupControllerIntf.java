/*
 * Startup routing: each callback tells the screen which of five flows to open next.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientAppStartupControllerIntf {
    public abstract void transitionToDashboard();

    public abstract void transitionToLogin();

    public abstract void transitionToFamilyCreation();

    public abstract void transitionToSyncProgress();

    public abstract void transitionToFamilyJoinSyncProgress();
}
