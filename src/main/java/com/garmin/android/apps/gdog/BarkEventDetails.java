/*
 * Immutable value for one bark event: its time, which of the stim, tone and vibe corrections were
 * applied, the intensity and the bark count, each returned unchanged by its getter.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.Date;

@Keep
public final class BarkEventDetails {

    final Date mTime;

    final boolean mStimmed;

    final boolean mToned;

    final boolean mVibed;

    /**
     * Java bytes are signed, so intensity and bark count each hold -128 to 127.
     */
    final byte mIntensity;

    final byte mBarkCount;

    public BarkEventDetails(Date time, boolean stimmed, boolean toned, boolean vibed, byte intensity, byte barkCount) {
        this.mTime = time;
        this.mStimmed = stimmed;
        this.mToned = toned;
        this.mVibed = vibed;
        this.mIntensity = intensity;
        this.mBarkCount = barkCount;
    }

    public Date getTime() {
        return mTime;
    }

    public boolean getStimmed() {
        return mStimmed;
    }

    public boolean getToned() {
        return mToned;
    }

    public boolean getVibed() {
        return mVibed;
    }

    public byte getIntensity() {
        return mIntensity;
    }

    public byte getBarkCount() {
        return mBarkCount;
    }

}
