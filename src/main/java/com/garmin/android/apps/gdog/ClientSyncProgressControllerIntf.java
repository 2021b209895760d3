/*
 * Sync progress callbacks: sync started or failed, and which screen to open next, whether
 * dashboard, family creation or family-join progress.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientSyncProgressControllerIntf {
    public abstract void transitionToDashboard();

    public abstract void syncStarted();

    public abstract void syncFailed();

    public abstract void transitionToFamilyCreation();

    public abstract void transitionToFamilyJoinSyncProgress();
}
