package com.garmin.android.apps.gdog;

import android.database.Cursor;

import java.util.Date;
import java.util.Locale;

/**
 * What the database holds about a dog's collar (its row in the collar table), as the family and
 * dog screens show it.
 */
public class CollarRecord
{
    /**
     * Byte of the capabilities (laid out as the collar's capabilities message, 5096) with the key
     * fob and firmware update flags.
     */
    private static final int CAPABILITIES_FLAGS_BYTE = 2;
    private static final int KEY_FOB_BIT = 5;
    private static final int BLE_FIRMWARE_UPDATE_BIT = 7;

    private final String mDeviceName;
    private final Integer mFirmwareVersion;
    private final byte[] mCapabilities;
    private final Integer mKeyFobLevel;
    private final Long mLastSuccessfulSyncTime;
    private final String mSyncState;
    private final Long mLastSyncTime;

    private CollarRecord(Cursor aCursor)
    {
        mDeviceName = getString(aCursor, GdogDatabase.COL_DEVICE_NAME);
        mFirmwareVersion = getInt(aCursor, GdogDatabase.COL_FIRMWARE_VERSION);
        int theColumn = aCursor.getColumnIndex(GdogDatabase.COL_CAPABILITIES);
        mCapabilities = theColumn < 0 || aCursor.isNull(theColumn) ? null : aCursor.getBlob(theColumn);
        mKeyFobLevel = getInt(aCursor, GdogDatabase.COL_KEY_FOB_LEVEL);
        theColumn = aCursor.getColumnIndex(GdogDatabase.COL_LAST_SUCCESSFUL_SYNC_TIME);
        mLastSuccessfulSyncTime = theColumn < 0 || aCursor.isNull(theColumn) ? null : aCursor.getLong(theColumn);
        mSyncState = getString(aCursor, GdogDatabase.COL_SYNC_STATE);
        theColumn = aCursor.getColumnIndex(GdogDatabase.COL_LAST_SYNC_TIME);
        mLastSyncTime = theColumn < 0 || aCursor.isNull(theColumn) ? null : aCursor.getLong(theColumn);
    }

    /**
     * The record of the collar the dog wears, or null when it wears none or the collar is unknown.
     */
    public static CollarRecord forDog(DogType aDog)
    {
        if (aDog == null || aDog.getCollarId() == null)
        {
            return null;
        }
        Cursor theCursor = GdogDatabase.getInstance().queryCollar(aDog.getCollarId());
        try
        {
            return theCursor.moveToFirst() ? new CollarRecord(theCursor) : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    /**
     * When the dog's collar last synced successfully, or null.
     */
    public static Date getLastSuccessfulSyncTime(DbIdType aDogId)
    {
        CollarRecord theRecord = forDog(GdogDatabase.getInstance().getDog(aDogId));
        return theRecord == null || theRecord.mLastSuccessfulSyncTime == null ? null : new Date(theRecord.mLastSuccessfulSyncTime);
    }

    /**
     * The collar's sync state, IDLE when none was stored.
     */
    public CollarSyncState getSyncState()
    {
        return mSyncState == null ? CollarSyncState.IDLE : CollarSyncState.valueOf(mSyncState);
    }

    /**
     * True unless the collar's last sync failed.
     */
    public boolean lastSyncSucceeded()
    {
        return mLastSyncTime == null || mLastSyncTime.equals(mLastSuccessfulSyncTime);
    }

    /**
     * The collar's device name, "" when not known.
     */
    public String getDeviceName()
    {
        return mDeviceName == null ? "" : mDeviceName;
    }

    /**
     * The firmware version as major.minor (version / 100 . version % 100, e.g. 310 → "3.10"), ""
     * when not known.
     */
    public String getFirmwareVersion()
    {
        return mFirmwareVersion == null ? ""
            : String.format(Locale.US, "%d.%02d", mFirmwareVersion / 100, mFirmwareVersion % 100);
    }

    /**
     * True when the collar takes a key fob: its capabilities say so, or a key fob level is set.
     */
    public boolean supportsKeyFob()
    {
        return mKeyFobLevel != null || isSet(KEY_FOB_BIT);
    }

    public boolean supportsOTAFirmwareUpdates()
    {
        return isSet(BLE_FIRMWARE_UPDATE_BIT);
    }

    private boolean isSet(int aBit)
    {
        return mCapabilities != null && mCapabilities.length > CAPABILITIES_FLAGS_BYTE
            && ((mCapabilities[CAPABILITIES_FLAGS_BYTE] >> aBit) & 1) == 1;
    }

    private static String getString(Cursor aCursor, String aColumn)
    {
        int theColumn = aCursor.getColumnIndex(aColumn);
        return theColumn < 0 || aCursor.isNull(theColumn) ? null : aCursor.getString(theColumn);
    }

    private static Integer getInt(Cursor aCursor, String aColumn)
    {
        int theColumn = aCursor.getColumnIndex(aColumn);
        return theColumn < 0 || aCursor.isNull(theColumn) ? null : aCursor.getInt(theColumn);
    }
}
