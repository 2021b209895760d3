/*
 * Holds one immutable set of sixteen collar feature flags and two byte limits. All of them are
 * filled once by the constructor and read back through one getter each; the class has no other
 * behaviour. The @Keep annotation stops code shrinking from removing or renaming the class and its
 * members, so code that reaches them by name keeps finding them.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Feature flags a collar reports in its capabilities message.
 */
@Keep
public final class CollarCapabilities {

    /**
     * The fields are final and package-private: classes in this package may read them directly,
     * but nothing can change them after construction.
     */
    final boolean mBarkLimiting;
    final boolean mKeepAwayTags;
    final boolean mRemoteTraining;
    final boolean mStim;
    final boolean mVibe;
    final boolean mTone;
    final boolean mLedControl;
    final boolean mPairingLed;
    final boolean mFitMonitoring;
    final boolean mWiFi;
    final boolean mGeolocation;
    final boolean mBaseUnit;
    final boolean mDogDevice;
    final boolean mKeyFob;
    final boolean mUsbFirmwareUpdate;
    final boolean mBleFirmwareUpdate;
    /**
     * Java bytes are signed, so a count above 127 reads back as negative when it is widened to
     * int.
     */
    final byte mMaxKeepAwayTags;
    /**
     * Signed like mMaxKeepAwayTags: widening to int keeps the sign, so a value above 127 turns
     * negative.
     */
    final byte mMaxStimLevel;

    /**
     * The arguments are stored in declaration order. The constructor takes sixteen booleans in a
     * row, so swapping two of them still compiles; callers must match this exact parameter order.
     */
    public CollarCapabilities(boolean barkLimiting, boolean keepAwayTags, boolean remoteTraining,
                              boolean stim, boolean vibe, boolean tone, boolean ledControl,
                              boolean pairingLed, boolean fitMonitoring, boolean wiFi,
                              boolean geolocation, boolean baseUnit, boolean dogDevice,
                              boolean keyFob, boolean usbFirmwareUpdate, boolean bleFirmwareUpdate,
                              byte maxKeepAwayTags, byte maxStimLevel) {
        this.mBarkLimiting = barkLimiting;
        this.mKeepAwayTags = keepAwayTags;
        this.mRemoteTraining = remoteTraining;
        this.mStim = stim;
        this.mVibe = vibe;
        this.mTone = tone;
        this.mLedControl = ledControl;
        this.mPairingLed = pairingLed;
        this.mFitMonitoring = fitMonitoring;
        this.mWiFi = wiFi;
        this.mGeolocation = geolocation;
        this.mBaseUnit = baseUnit;
        this.mDogDevice = dogDevice;
        this.mKeyFob = keyFob;
        this.mUsbFirmwareUpdate = usbFirmwareUpdate;
        this.mBleFirmwareUpdate = bleFirmwareUpdate;
        this.mMaxKeepAwayTags = maxKeepAwayTags;
        this.mMaxStimLevel = maxStimLevel;
    }

    public boolean getBarkLimiting() {
        return mBarkLimiting;
    }

    public boolean getKeepAwayTags() {
        return mKeepAwayTags;
    }

    public boolean getRemoteTraining() {
        return mRemoteTraining;
    }

    public boolean getStim() {
        return mStim;
    }

    public boolean getVibe() {
        return mVibe;
    }

    public boolean getTone() {
        return mTone;
    }

    public boolean getLedControl() {
        return mLedControl;
    }

    public boolean getPairingLed() {
        return mPairingLed;
    }

    public boolean getFitMonitoring() {
        return mFitMonitoring;
    }

    public boolean getWiFi() {
        return mWiFi;
    }

    public boolean getGeolocation() {
        return mGeolocation;
    }

    public boolean getBaseUnit() {
        return mBaseUnit;
    }

    public boolean getDogDevice() {
        return mDogDevice;
    }

    public boolean getKeyFob() {
        return mKeyFob;
    }

    public boolean getUsbFirmwareUpdate() {
        return mUsbFirmwareUpdate;
    }

    public boolean getBleFirmwareUpdate() {
        return mBleFirmwareUpdate;
    }

    /**
     * Returns the raw signed byte with no masking, so a caller that compares it with an int sees a
     * negative value for anything above 127.
     */
    public byte getMaxKeepAwayTags() {
        return mMaxKeepAwayTags;
    }

    /**
     * Also raw and signed; nothing here checks it against the stim flag.
     */
    public byte getMaxStimLevel() {
        return mMaxStimLevel;
    }

}
