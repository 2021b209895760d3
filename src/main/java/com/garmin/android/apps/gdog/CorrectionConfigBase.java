/*
 * Stores five correction settings in final fields set once by the constructor and exposes them
 * through getters. The fields are package-private so that CorrectionConfig can read them directly
 * in its parcel and equality code.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public class CorrectionConfigBase
{
    public CorrectionConfigBase(boolean aIsStimEnabled, boolean aIsVibeEnabled, boolean aIsToneEnabled, boolean aStimAutorise, byte aStimLevel)
    {
        mIsStimEnabled  = aIsStimEnabled;
        mIsVibeEnabled  = aIsVibeEnabled;
        mIsToneEnabled  = aIsToneEnabled;
        mStimAutorise   = aStimAutorise;
        mStimLevel      = aStimLevel;
    }

    public boolean getIsStimEnabled()
    {
        return mIsStimEnabled;
    }

    public boolean getIsVibeEnabled()
    {
        return mIsVibeEnabled;
    }

    public boolean getIsToneEnabled()
    {
        return mIsToneEnabled;
    }

    public boolean getStimAutorise()
    {
        return mStimAutorise;
    }

    public byte getStimLevel()
    {
        return mStimLevel;
    }

    final boolean mIsStimEnabled;
    final boolean mIsVibeEnabled;
    final boolean mIsToneEnabled;
    final boolean mStimAutorise;
    final byte    mStimLevel;
}
