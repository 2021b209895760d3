/*
 * Where login leads next: dashboard, family creation, or one of two sync-progress screens.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientLoginControllerIntf {
    public abstract void transitionToDashboard();

    public abstract void transitionToFamilyCreation();

    public abstract void transitionToSyncProgress();

    public abstract void transitionToFamilyJoinSyncProgress();
}
