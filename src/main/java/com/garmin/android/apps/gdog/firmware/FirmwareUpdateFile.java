/*
 * Immutable record of one downloadable firmware file built from an UpdateFile element: where it
 * is, its size, and an MD5 checksum that may be absent.
 */
package com.garmin.android.apps.gdog.firmware;

import com.google.common.base.Optional;

public class FirmwareUpdateFile {

    private final String mLocation;
    private final int mSize;
    private final Optional<String> mMd5Sum;

    /**
     * Size arrives as 0 and location as null when the parser finds no such element.
     */
    public FirmwareUpdateFile(String aLocation, int aSize, Optional<String> aMd5Sum) {
        mLocation = aLocation;
        mSize = aSize;
        mMd5Sum = aMd5Sum;
    }

    public String getLocation() {
        return mLocation;
    }

    public Optional<String> getMd5Sum() {
        return mMd5Sum;
    }

    public int getSize() {
        return mSize;
    }
}
