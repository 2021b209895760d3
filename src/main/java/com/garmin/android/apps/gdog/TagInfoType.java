/*
 * Immutable snapshot of one tag as returned by SharedTagListControllerIntf.tagInfo: its nickname,
 * ids for the tag and its dog, enabled flag, correction setting, serial number and low-battery
 * flag. Fields are final and set only by the constructor.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public final class TagInfoType {
    final String mNickname;
    final DbIdType mFamilyTagId;
    final boolean mIsEnabled;
    /**
     * Stored without a null check, like every reference field here.
     */
    final CorrectionConfig mCorrection;
    /**
     * The serial number is held both as an int and, separately, as a string. The constructor takes
     * both and derives neither from the other, so whoever builds this must keep them matching.
     */
    final int mSerialNumber;
    final String mSerialNumberStr;
    final boolean mIsBatteryLow;
    final DbIdType mDogId;

    public TagInfoType(String nickname,
                       DbIdType familyTagId,
                       boolean isEnabled,
                       CorrectionConfig correction,
                       int serialNumber,
                       String serialNumberStr,
                       boolean isBatteryLow,
                       DbIdType dogId) {
        this.mNickname = nickname;
        this.mFamilyTagId = familyTagId;
        this.mIsEnabled = isEnabled;
        this.mCorrection = correction;
        this.mSerialNumber = serialNumber;
        this.mSerialNumberStr = serialNumberStr;
        this.mIsBatteryLow = isBatteryLow;
        this.mDogId = dogId;
    }

    public String getNickname() {
        return this.mNickname;
    }

    public DbIdType getFamilyTagId() {
        return this.mFamilyTagId;
    }

    public boolean getIsEnabled() {
        return this.mIsEnabled;
    }

    public CorrectionConfig getCorrection() {
        return this.mCorrection;
    }

    public int getSerialNumber() {
        return this.mSerialNumber;
    }

    public String getSerialNumberStr() {
        return this.mSerialNumberStr;
    }

    public boolean getIsBatteryLow() {
        return this.mIsBatteryLow;
    }

    public DbIdType getDogId() {
        return this.mDogId;
    }
}
