/*
 * Callbacks a training controller sends to its screen: training status, raw debug bytes, which of
 * vibe, tone, stim and settings are enabled, dog connection changes, deletions and refresh
 * requests.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.ArrayList;

@Keep
public abstract class ClientActiveTrainingControllerIntf {
    /**
     * Stim levels span 0 to 10 inclusive between these two bounds.
     */
    @Keep
    public static final byte MIN_STIM_LEVEL = 0;

    @Keep
    public static final byte MAX_STIM_LEVEL = 10;

    public abstract void trainingStatus(@NonNull TrainingStatus status);

    public abstract void debugData(@NonNull ArrayList<Byte> data);

    public abstract void setVibeEnablement(boolean enabled);

    public abstract void setToneEnablement(boolean enabled);

    public abstract void setStimEnablement(boolean enabled);

    public abstract void setSettingsEnablement(boolean enabled);

    public abstract void dogOrCollarWereDeleted();

    public abstract void dogConnected();

    public abstract void dogDisconnected();

    public abstract void refresh();

    public abstract void dogFailedToConnect();
}
