/*
 * Immutable record of one training event: when it happened, which of stim, tone and vibration were
 * given, and its intensity and duration.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;

@Keep
public final class TrainingEventDetails {
    final Date mTime;
    final boolean mStimmed;
    final boolean mToned;
    final boolean mVibed;
    /**
     * Java bytes are signed, so a value of 200 from an unsigned source reads back as -56; mask
     * with & 0xFF to recover 0 to 255.
     */
    final byte mIntensity;
    final byte mDuration;

    public TrainingEventDetails(Date time,
                                boolean stimmed,
                                boolean toned,
                                boolean vibed,
                                byte intensity,
                                byte duration) {
        this.mTime = time;
        this.mStimmed = stimmed;
        this.mToned = toned;
        this.mVibed = vibed;
        this.mIntensity = intensity;
        this.mDuration = duration;
    }

    public Date getTime() {
        return this.mTime;
    }

    public boolean getStimmed() {
        return this.mStimmed;
    }

    public boolean getToned() {
        return this.mToned;
    }

    public boolean getVibed() {
        return this.mVibed;
    }

    public byte getIntensity() {
        return this.mIntensity;
    }

    public byte getDuration() {
        return this.mDuration;
    }
}
