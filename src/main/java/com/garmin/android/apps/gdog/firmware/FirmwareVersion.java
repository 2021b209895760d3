/*
 * Immutable version record from a Version element, holding a build type and major and minor
 * numbers; getVersion folds the two numbers into one int.
 */
package com.garmin.android.apps.gdog.firmware;

public class FirmwareVersion {

    private final String mBuildType;
    private final int mVersionMajor;
    private final int mVersionMinor;

    public FirmwareVersion(String aBuildType, int aVersionMajor, int aVersionMinor) {
        mBuildType = aBuildType;
        mVersionMajor = aVersionMajor;
        mVersionMinor = aVersionMinor;
    }

    public String getBuildType() {
        return mBuildType;
    }

    public int getVersionMajor() {
        return mVersionMajor;
    }

    public int getVersionMinor() {
        return mVersionMinor;
    }

    public int getVersion() {
        // Major 3 and minor 5 give 3 * 100 + 5 = 305.
        return (mVersionMajor * 100) + mVersionMinor;
    }

}
