/*
 * Training settings callbacks: refresh, dog or collar deleted, dog disconnected, and failure to
 * set the key fob stim level.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ClientTrainingSettingsControllerIntf {
    public abstract void refresh();

    public abstract void dogOrCollarWereDeleted();

    public abstract void dogDisconnected();

    public abstract void failedToSetKeyFobStimLevel();
}
