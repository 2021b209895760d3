/*
 * Holds a fixed set of correction settings (three enable flags, a stim-autorise flag and a stim
 * level) and carries them through an Android Parcel. The values live in CorrectionConfigBase.
 * writeToParcel and the Parcel constructor must keep the same field order. equals and hashCode
 * compare the same five values.
 */
package com.garmin.android.apps.gdog;

import android.os.Parcel;
import android.os.Parcelable;

public class CorrectionConfig extends CorrectionConfigBase implements Parcelable
{

    public CorrectionConfig(boolean aIsStimEnabled, boolean aIsVibeEnabled, boolean aIsToneEnabled, boolean aStimAutorise, byte aStimLevel)
    {
        super(aIsStimEnabled, aIsVibeEnabled, aIsToneEnabled, aStimAutorise, aStimLevel);
    }

    public CorrectionConfig()
    {
        super(false, false, true, false, (byte)0);  // default to tones only
    }

    /**
     * Java evaluates arguments left to right, so the four ints and the byte are read back in the
     * same order writeToParcel wrote them.
     */
    protected CorrectionConfig(Parcel in) {
        // booleans are read back from ints
        super(in.readInt() > 0, in.readInt() > 0, in.readInt() > 0, in.readInt() > 0, in.readByte());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // booleans are written as ints
        dest.writeInt(mIsStimEnabled ? 1 : 0);
        dest.writeInt(mIsVibeEnabled ? 1 : 0);
        dest.writeInt(mIsToneEnabled ? 1 : 0);
        dest.writeInt(mStimAutorise ? 1 : 0);
        dest.writeByte(mStimLevel);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<CorrectionConfig> CREATOR = new Creator<CorrectionConfig>() {
        public CorrectionConfig createFromParcel(Parcel in) {
            return new CorrectionConfig(in);
        }

        public CorrectionConfig[] newArray(int size) {
            return new CorrectionConfig[size];
        }
    };

    @Override
    public boolean equals (Object theOther)
    {
        if (this == theOther) return true;
        if (theOther == null || getClass() != theOther.getClass()) return false;

        CorrectionConfigBase theThat = (CorrectionConfigBase) theOther;
        if (mIsStimEnabled != theThat.mIsStimEnabled) return false;
        if (mIsVibeEnabled != theThat.mIsVibeEnabled) return false;
        if (mIsToneEnabled != theThat.mIsToneEnabled) return false;
        if (mStimAutorise != theThat.mStimAutorise) return false;
        return mStimLevel == theThat.mStimLevel;
    }

    @Override
    public int hashCode ()
    {
        int theresult = mIsStimEnabled ? 1 : 0;
        theresult = 31 * theresult + (mIsVibeEnabled ? 1 : 0);
        theresult = 31 * theresult + (mIsToneEnabled ? 1 : 0);
        theresult = 31 * theresult + (mStimAutorise ? 1 : 0);
        // Worked example for the default config (only tone on, level 0): the result goes 0, 0, 1,
        // 31, then 31*31+0 = 961. A negative level byte is added as a negative int.
        theresult = 31 * theresult + mStimLevel;
        return theresult;
    }
}
