/*
 * Holds the state of one check at a time (client, dog, collar row, collar session, downloader),
 * and startCheckingForClient replaces all of it after stopping any earlier check. Control runs
 * from the collar session's connect callback to the shared checker, which reads the collar's
 * details back through mFirmwareDownloader and answers in firmwareUpdateCheckComplete; from there
 * the check either ends or downloads the file. Every path ends in finish, whose null-session guard
 * gives each check exactly one result. Callbacks that come in after the check ended are dropped.
 */
package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.lib.base.Guid;
import com.garmin.android.lib.network.HttpFileDownloader;
import com.garmin.android.lib.network.HttpFileDownloaderDelegateIntf;

import java.io.File;

/**
 * Checks a dog's collar for a firmware update: connects to the collar, asks the shared
 * firmware checker (FirmwareCheckService) with the firmware version, unit id and part number of
 * the collar row, and downloads a newer firmware before offering it. Every result reaches the
 * client once, on the main thread: updateIsAvailable (with the downloaded file's path),
 * collarIsUpToDate, updateCheckFailed, collarConnectionFailed or collarDisconnected.
 */
public class FirmwareCheckController extends SharedFirmwareCheckControllerIntf
{
    private final CollarFactoryIntf mCollarFactory;
    private ClientFirmwareCheckControllerIntf mClient;
    private DbIdType mDogId;
    /**
     * Never null once a check has started: collarRow returns an empty row rather than null.
     */
    private ContentValues mCollar;
    private String mDogName;
    private CollarSession mSession;
    /**
     * Non-null only while a firmware download is running; stopChecking cancels it.
     */
    private HttpFileDownloader mDownloader;

    public FirmwareCheckController(CollarFactoryIntf aCollarFactory)
    {
        mCollarFactory = aCollarFactory;
    }

    @Override
    public void startCheckingForClient(ClientFirmwareCheckControllerIntf aClient, DbIdType aDogId)
    {
        // Releases the previous collar session and cancels its download, so a controller reused
        // for another dog never reports for the old one.
        stopChecking();
        mClient = aClient;
        mDogId = aDogId;
        DogType theDog = GdogDatabase.getInstance().getDog(aDogId);
        mDogName = theDog != null ? theDog.getName() : "";
        mCollar = collarRow(theDog);
        // With no Bluetooth id there is nothing to connect to, so the client is told at once; no
        // session is made, and finish would ignore later calls.
        if (mCollar.getAsString(GdogDatabase.COL_BLUETOOTH_ID) == null)
        {
            mClient.collarConnectionFailed();
            return;
        }
        mSession = new CollarSession(mCollarFactory, mCollar.getAsString(GdogDatabase.COL_BLUETOOTH_ID).getBytes(),
                                     CollarUsage.FIRMWAREUPDATE, mDogName, null, new CollarSession.Client()
        {
            @Override
            public void connected(CollarIntf aCollar)
            {
                mClient.collarConnected();
                // The checker compares the offered version against this column, so a collar row
                // without it can only give a failed check.
                if (mCollar.getAsInteger(GdogDatabase.COL_FIRMWARE_VERSION) == null)
                {
                    finish(Result.CHECK_FAILED, null, null);
                    return;
                }
                // The reply comes back in mFirmwareDownloader.firmwareUpdateCheckComplete.
                FirmwareCheckerFactoryIntf.getSharedChecker().checkForFirmwareUpdate(mDogId, mFirmwareDownloader);
            }

            @Override
            public void disconnected(CollarIntf aCollar)
            {
                finish(Result.DISCONNECTED, null, null);
            }

            @Override
            public void failedToConnect(CollarIntf aCollar)
            {
                finish(Result.CONNECTION_FAILED, null, null);
            }

            @Override
            public void timedOut(CollarSession aSession, int aMessageId)
            {
                finish(Result.CONNECTION_FAILED, null, null);
            }
        });
        mSession.start();
    }

    @Override
    public void stopChecking()
    {
        if (mSession != null)
        {
            mSession.release();
            mSession = null;
        }
        if (mDownloader != null)
        {
            mDownloader.cancel();
            mDownloader = null;
        }
    }

    @Override
    public String getDogName()
    {
        return mDogName;
    }

    @Override
    public String getProductName()
    {
        // Returns "" when no check has started or the row has no device name; the checker gets the
        // same value as the device type.
        String theName = mCollar != null ? mCollar.getAsString(GdogDatabase.COL_DEVICE_NAME) : null;
        return theName != null ? theName : "";
    }

    /**
     * The collar row of a dog (its columns by name), empty when the dog has none.
     */
    static ContentValues collarRow(DogType aDog)
    {
        ContentValues theValues = new ContentValues();
        if (aDog != null && aDog.getCollarId() != null)
        {
            // The cursor is closed whether or not a row was found.
            Cursor theCursor = GdogDatabase.getInstance().queryCollar(aDog.getCollarId());
            if (theCursor.moveToFirst())
            {
                DatabaseUtils.cursorRowToContentValues(theCursor, theValues);
            }
            theCursor.close();
        }
        // When the collar has no stored row or no Bluetooth id, the collar id is used as the
        // Bluetooth id, so a dog with a collar can still be connected to.
        if (theValues.getAsString(GdogDatabase.COL_BLUETOOTH_ID) == null && aDog != null && aDog.getCollarId() != null)
        {
            theValues.put(GdogDatabase.COL_BLUETOOTH_ID, GdogDatabase.collarIdToString(aDog.getCollarId()));
        }
        return theValues;
    }

    private enum Result
    {
        UPDATE_AVAILABLE, UP_TO_DATE, CHECK_FAILED, CONNECTION_FAILED, DISCONNECTED
    }

    /**
     * Ends the check (releasing the collar) and tells the client, unless it already ended.
     */
    private void finish(Result aResult, GDogFirmwareInfo aInfo, String aPath)
    {
        // A null session means the check already ended or was stopped, so a second result is
        // dropped.
        if (mSession == null)
        {
            return;
        }
        ClientFirmwareCheckControllerIntf theClient = mClient;
        // For these two results the download has already completed or failed, so clearing
        // mDownloader keeps stopChecking from cancelling it.
        if (aResult == Result.UPDATE_AVAILABLE || aResult == Result.CHECK_FAILED)
        {
            mDownloader = null;
        }
        stopChecking();
        switch (aResult)
        {
            case UPDATE_AVAILABLE:
                // The collar's current version goes with the offer, so the client can show both
                // versions.
                theClient.updateIsAvailable(aInfo, aPath, aInfo.getDeviceCurrentVersion());
                break;
            case UP_TO_DATE:
                theClient.collarIsUpToDate();
                break;
            case CHECK_FAILED:
                theClient.updateCheckFailed();
                break;
            case CONNECTION_FAILED:
                theClient.collarConnectionFailed();
                break;
            default:
                theClient.collarDisconnected();
        }
    }

    /**
     * Downloads the offered firmware into the app's cache (the collar's upload copies it into the
     * files folder, so it must not start there).
     */
    private void download(final GDogFirmwareInfo aInfo)
    {
        // Named after the part number and version string under a firmware folder in the cache, so
        // each offered firmware gets its own file name.
        File theFile = new File(BaseContext.getContext().getCacheDir(),
                                "firmware/" + aInfo.getPartNumber() + "-" + aInfo.getVersionString() + ".gcd");
        mDownloader = new HttpFileDownloader(Guid.createGuid(), aInfo.getFileLocationUrl(), theFile.getPath());
        mDownloader.start(new HttpFileDownloaderDelegateIntf()
        {
            @Override
            public void downloadProgressChanged(String aId, double aProgress)
            {
            }

            @Override
            public void downloadCompleted(String aId, String aPath)
            {
                // A file whose length differs from the size the checker gave is treated as broken:
                // it is deleted and the check fails.
                if (new File(aPath).length() == aInfo.getFileSize())
                {
                    finish(Result.UPDATE_AVAILABLE, aInfo, aPath);
                }
                else
                {
                    new File(aPath).delete();
                    finish(Result.CHECK_FAILED, null, null);
                }
            }

            @Override
            public void downloadFailed(String aId, ErrorType aErrorType, String aMessage)
            {
                // A cancel comes from stopChecking, which has already ended this check or is
                // starting another, so it must not report a result.
                if (aErrorType != ErrorType.eCanceled)
                {
                    finish(Result.CHECK_FAILED, null, null);
                }
            }
        });
    }

    /**
     * What the shared firmware checker asks about the dog's collar, from the collar row read at
     * the start of the check.
     */
    private final FirmwareDownloaderIntf mFirmwareDownloader = new FirmwareDownloaderIntf()
    {
        @Override
        public Integer getFirmwareVersion2(DbIdType aDogId)
        {
            // Both version lookups read the same column, so they always agree.
            return getFirmwareVersion(aDogId);
        }

        @Override
        public void downloadFirmwareIfNecessary(DbIdType aDogId)
        {
        }

        @Override
        public String getDeviceType(DbIdType aDogId)
        {
            return getProductName();
        }

        @Override
        public String getDogName(DbIdType aDogId)
        {
            return mDogName;
        }

        @Override
        public String getUnitId(DbIdType aDogId)
        {
            // The unit id is stored as a number and handed over as its decimal text.
            return String.valueOf(mCollar.getAsLong(GdogDatabase.COL_UNIT_ID));
        }

        @Override
        public Integer getFirmwareVersion(DbIdType aDogId)
        {
            return mCollar.getAsInteger(GdogDatabase.COL_FIRMWARE_VERSION);
        }

        @Override
        public String getPartNumber(DbIdType aDogId)
        {
            return mCollar.getAsString(GdogDatabase.COL_PART_NUMBER);
        }

        @Override
        public String getPartNumber2(DbIdType aDogId)
        {
            return getPartNumber(aDogId);
        }

        @Override
        public void firmwareUpdateCheckComplete(GDogFirmwareInfo aFirmwareInfo)
        {
            // A reply that comes in after stopChecking is dropped.
            if (mSession == null)
            {
                return;
            }
            // A zero version or an empty file URL means there is no usable offer. For example, an
            // offered version of 7 against a collar on 7 gives UP_TO_DATE, while 8 against 7
            // starts the download.
            if (aFirmwareInfo.getVersion() == 0 || aFirmwareInfo.getFileLocationUrl().isEmpty())
            {
                finish(Result.CHECK_FAILED, null, null);
            }
            else if (aFirmwareInfo.getVersion() <= aFirmwareInfo.getDeviceCurrentVersion())
            {
                finish(Result.UP_TO_DATE, null, null);
            }
            else
            {
                download(aFirmwareInfo);
            }
        }
    };
}
