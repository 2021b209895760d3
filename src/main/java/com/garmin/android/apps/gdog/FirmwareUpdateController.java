/*
 * Uses the firmware info's dog to find the collar, with the same collar row lookup as the firmware
 * check, then opens a firmware-update session. Once connected, it runs the file upload on that
 * session. The session field marks whether the update is still running, and end clears it. The
 * first end call hands back the listener, and any later call returns null, so each update reports
 * one outcome and a cancel reports none.
 */
package com.garmin.android.apps.gdog;

import android.content.ContentValues;

import java.io.File;

/**
 * Installs a downloaded firmware on a dog's collar: connects to the collar, sends the file
 * (ClientCollar.sendSoftwareUpdate: create file 5005, upload 5003, data 5004) and reports the bytes
 * sent. When the collar has the whole file, the collar row takes the new firmware version and the
 * download is deleted. Every callback reaches the listener on the main thread; cancelUpdate drops
 * the link, which stops the transfer.
 */
public class FirmwareUpdateController extends SharedFirmwareUpdateControllerIntf
{
    private final CollarFactoryIntf mCollarFactory;
    private final GDogFirmwareInfo mFirmwareInfo;
    private ClientFirmwareUpdateControllerIntf mListener;
    private CollarSession mSession;
    private String mFilePath;
    /**
     * Kept from the start so the new version is written to the collar row the file was sent to.
     */
    private byte[] mCollarId;

    public FirmwareUpdateController(CollarFactoryIntf aCollarFactory, GDogFirmwareInfo aFirmwareInfo)
    {
        mCollarFactory = aCollarFactory;
        mFirmwareInfo = aFirmwareInfo;
    }

    @Override
    public void updateFirmware(String aFilePath)
    {
        mFilePath = aFilePath;
        DogType theDog = GdogDatabase.getInstance().getDog(mFirmwareInfo.getDogId());
        // Expects the dog to exist and to have a collar that yields a Bluetooth id.
        mCollarId = theDog.getCollarId();
        ContentValues theCollar = FirmwareCheckController.collarRow(theDog);
        mSession = new CollarSession(mCollarFactory, theCollar.getAsString(GdogDatabase.COL_BLUETOOTH_ID).getBytes(),
                                     CollarUsage.FIRMWAREUPDATE, theDog.getName(), null, new CollarSession.Client()
        {
            @Override
            public void connected(CollarIntf aCollar)
            {
                // The listener can be set or changed at any time, so each callback checks it for
                // null.
                if (mListener != null)
                {
                    mListener.connected();
                }
                mSession.withCollar(new CollarSession.CollarWork()
                {
                    @Override
                    public void run(CollarIntf aCollar, CollarObserverIntf aObserver)
                    {
                        // The session's observer receives the upload's progress, completion and
                        // failure, which come back in the callbacks below.
                        aCollar.sendSoftwareUpdate(mFilePath, 0, aObserver);
                    }
                });
            }

            @Override
            public void onSendingUpdateProgress(long aBytesTransferred)
            {
                if (mListener != null)
                {
                    mListener.sendingUpdateProgress(aBytesTransferred);
                }
            }

            @Override
            public void onUpdateCompleted()
            {
                ContentValues theValues = new ContentValues();
                // The firmware check reads this column, so the next check compares against the
                // version just installed instead of offering it again.
                theValues.put(GdogDatabase.COL_FIRMWARE_VERSION, mFirmwareInfo.getVersion());
                GdogDatabase.getInstance().saveCollar(mCollarId, theValues);
                new File(mFilePath).delete();
                ClientFirmwareUpdateControllerIntf theListener = end();
                if (theListener != null)
                {
                    theListener.updateCompleted();
                }
            }

            @Override
            public void onSendingUpdateFailed(String aReason)
            {
                ClientFirmwareUpdateControllerIntf theListener = end();
                if (theListener != null)
                {
                    theListener.sendingUpdateFailed(aReason);
                }
            }

            @Override
            public void failedToConnect(CollarIntf aCollar)
            {
                ClientFirmwareUpdateControllerIntf theListener = end();
                if (theListener != null)
                {
                    theListener.failedToConnect();
                }
            }

            @Override
            public void timedOut(CollarSession aSession, int aMessageId)
            {
                // A timeout ends the update as a connection failure.
                failedToConnect(null);
            }

            @Override
            public void disconnected(CollarIntf aCollar)
            {
                ClientFirmwareUpdateControllerIntf theListener = end();
                if (theListener != null)
                {
                    theListener.disconnected();
                }
            }
        });
        mSession.start();
    }

    @Override
    public void setListener(ClientFirmwareUpdateControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public void cancelUpdate()
    {
        // The listener that end returns is not told, so a cancelled update gets no callback.
        end();
    }

    /**
     * Releases the collar; returns the listener to tell, or null when the update had already ended.
     */
    private ClientFirmwareUpdateControllerIntf end()
    {
        if (mSession == null)
        {
            return null;
        }
        // Releasing the session drops the link to the collar, which stops any transfer still
        // running.
        mSession.release();
        mSession = null;
        return mListener;
    }
}
