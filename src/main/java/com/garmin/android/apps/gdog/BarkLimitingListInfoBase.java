/*
 * Immutable holder for one dog's bark-limiting settings: dog id, on/off flag, allowed-barking
 * mode, custom bark count and correction. The fields are package-private and final, so the
 * Parcelable subclass in this package writes them directly and nothing changes them after
 * construction.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
@SuppressWarnings("ALL")
public class BarkLimitingListInfoBase {
    final DbIdType mDogId;

    final boolean mBarkLimitingEnabled;

    final BarksAllowedType mBarkingAllowed;

    /**
     * A signed byte, so the count ranges from -128 to 127.
     */
    final byte mCustomBarksAllowed;

    final CorrectionConfig mCorrection;

    public BarkLimitingListInfoBase(DbIdType dogId, boolean barkLimitingEnabled, BarksAllowedType barkingAllowed, byte customBarksAllowed, CorrectionConfig correction) {
        mDogId = dogId;
        mBarkLimitingEnabled = barkLimitingEnabled;
        mBarkingAllowed = barkingAllowed;
        mCustomBarksAllowed = customBarksAllowed;
        mCorrection = correction;
    }

    public DbIdType getDogId() {
        return mDogId;
    }

    public boolean getBarkLimitingEnabled() {
        return mBarkLimitingEnabled;
    }

    public BarksAllowedType getBarkingAllowed() {
        return mBarkingAllowed;
    }

    public byte getCustomBarksAllowed() {
        return mCustomBarksAllowed;
    }

    public CorrectionConfig getCorrection() {
        return mCorrection;
    }


}
