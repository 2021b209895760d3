/*
 * Commands a training remote view accepts: enabling the stim, tone and vibe controls and showing a
 * stim level.
 */
package com.garmin.android.apps.gdog.training;

public interface TrainingRemote
{
    void setStimEnabled(boolean aEnabled);

    void setToneEnabled(boolean aEnabled);

    void setVibeEnabled(boolean aEnabled);

    void setStimLevel(int aStimLevel);
}
