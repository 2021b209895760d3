package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;

/**
 * The collar side of a settings controller (bark limiter, fence) for one dog's collar. A client
 * set with setClient connects the collar (CONFIGURATION use) and loads the settings: the phone
 * asks the collar for its message (requestMessage) and takes the collar's request of that id. A
 * save sends the message and waits for its ack. Every client callback comes on the main thread.
 * setClient(null) releases the collar, or, while a save is on its way, the save's result does
 * (so a wizard may close before its save has finished).
 */
class CollarConfigLink extends CollarSession.Client
{
    /**
     * What the controller does with the settings.
     */
    interface Settings
    {
        /**
         * Takes the settings from the collar's message.
         */
        void read(byte[] aPayload);

        /**
         * The settings as the message the phone sends.
         */
        byte[] write();

        /**
         * Stores the settings (loaded from or saved to the collar) in the collar row.
         */
        void store();
    }

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final DbIdType mDogId;
    private final CollarFactoryIntf mFactory;
    private final int mMessageId;
    private final Settings mSettings;
    private ClientFenceConfigControllerIntf mClient;
    private CollarSession mSession;
    private boolean mLoaded;
    private boolean mSaving;
    private boolean mSaved;

    private final Runnable mLoadTimeout = new Runnable()
    {
        @Override
        public void run()
        {
            failedToLoad(ConfigFailure.TIMED_OUT);
        }
    };

    CollarConfigLink(DbIdType aDogId, CollarFactoryIntf aFactory, int aMessageId, Settings aSettings)
    {
        mDogId = aDogId;
        mFactory = aFactory;
        mMessageId = aMessageId;
        mSettings = aSettings;
    }

    void setClient(final ClientFenceConfigControllerIntf aClient)
    {
        mClient = aClient;
        if (aClient == null)
        {
            if (!mSaving)
            {
                release();
            }
        }
        else if (mSession == null)
        {
            DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
            mSession = new CollarSession(mFactory, theDog.getCollarId(), CollarUsage.CONFIGURATION, theDog.getName(),
                                         new int[]{mMessageId}, this);
            mSession.start();
        }
        else if (mLoaded)
        {
            // A wizard page that takes over the controller hears the load again.
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mClient == aClient)
                    {
                        aClient.loaded();
                    }
                }
            });
        }
    }

    void save()
    {
        mSaved = false;
        if (mSession == null || !mSession.isConnected())
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mClient != null)
                    {
                        mClient.failedToSave(ConfigFailure.NOT_CONNECTED);
                    }
                }
            });
            return;
        }
        mSaving = true;
        mSession.send(mMessageId, mSettings.write(), CollarSession.REQUEST_TIMEOUT_MS);
    }

    boolean dataSaved()
    {
        return mSaved;
    }

    /**
     * Tells the client to redraw after a setter changed a value (aChanged); an unchanged value
     * asks no redraw, as a redraw may set the values it shows again.
     */
    void refreshUI(boolean aChanged)
    {
        if (!aChanged)
        {
            return;
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mClient != null)
                {
                    mClient.refreshUI();
                }
            }
        });
    }

    @Override
    public void connected(CollarIntf aCollar)
    {
        if (mClient != null)
        {
            mClient.connectionStateChanged(ConnectionState.CONNECTED);
        }
        if (!mLoaded)
        {
            sHandler.postDelayed(mLoadTimeout, CollarSession.REQUEST_TIMEOUT_MS);
            mSession.requestMessage(mMessageId);
        }
    }

    @Override
    public void disconnected(CollarIntf aCollar)
    {
        mLoaded = false;
        if (mClient != null)
        {
            mClient.connectionStateChanged(ConnectionState.DISCONNECTED);
        }
    }

    @Override
    public void failedToConnect(CollarIntf aCollar)
    {
        failedToLoad(ConfigFailure.NOT_CONNECTED);
    }

    @Override
    public void timedOut(CollarSession aSession, int aMessageId)
    {
        if (aMessageId == CollarSession.CONNECT)
        {
            failedToLoad(ConfigFailure.TIMED_OUT);
        }
        else
        {
            failedToSave(ConfigFailure.TIMED_OUT);
        }
    }

    @Override
    public void errorOccurred(CollarIntf aCollar)
    {
        if (mSaving)
        {
            failedToSave(ConfigFailure.REJECTED);
        }
        else if (!mLoaded)
        {
            failedToLoad(ConfigFailure.REJECTED);
        }
    }

    @Override
    public void receivedRequestFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
    {
        if (aMessageId == mMessageId && !mLoaded)
        {
            sHandler.removeCallbacks(mLoadTimeout);
            mSettings.read(aPayload);
            mSettings.store();
            mLoaded = true;
            if (mClient != null)
            {
                mClient.loaded();
            }
        }
    }

    @Override
    public void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
    {
        if (aMessageId == mMessageId && mSaving)
        {
            mSaving = false;
            mSaved = true;
            mSettings.store();
            if (mClient != null)
            {
                mClient.saved();
            }
            if (mClient == null)
            {
                release();
            }
        }
    }

    private void failedToLoad(ConfigFailure aFailure)
    {
        release();
        if (mClient != null)
        {
            mClient.failedToLoad(aFailure);
        }
    }

    private void failedToSave(ConfigFailure aFailure)
    {
        mSaving = false;
        if (mClient != null)
        {
            mClient.failedToSave(aFailure);
        }
        if (mClient == null)
        {
            release();
        }
    }

    private void release()
    {
        sHandler.removeCallbacks(mLoadTimeout);
        mLoaded = false;
        if (mSession != null)
        {
            mSession.release();
            mSession = null;
        }
    }

    private static void post(Runnable aRunnable)
    {
        sHandler.post(aRunnable);
    }

    /**
     * The columns of the dog's collar row (none when the dog wears no known collar); numbers come as
     * text, the capabilities as bytes.
     */
    static ContentValues collarRow(DbIdType aDogId)
    {
        ContentValues theValues = new ContentValues();
        DogType theDog = GdogDatabase.getInstance().getDog(aDogId);
        if (theDog != null && theDog.getCollarId() != null)
        {
            Cursor theCursor = GdogDatabase.getInstance().queryCollar(theDog.getCollarId());
            try
            {
                if (theCursor.moveToFirst())
                {
                    DatabaseUtils.cursorRowToContentValues(theCursor, theValues);
                }
            }
            finally
            {
                theCursor.close();
            }
        }
        return theValues;
    }

    /**
     * An integer column of collarRow, or aDefault when it is null.
     */
    static int getInt(ContentValues aRow, String aColumn, int aDefault)
    {
        Integer theValue = aRow.getAsInteger(aColumn);
        return theValue == null ? aDefault : theValue;
    }

    /**
     * True when the collar's firmware is older than the bark and fence settings need: 3.50 for the
     * Delta Smart, 2.60 for the others (as the collar-not-found pages tell).
     */
    static boolean firmwareNeedsUpdate(ContentValues aRow)
    {
        Integer theVersion = aRow.getAsInteger(GdogDatabase.COL_FIRMWARE_VERSION);
        return theVersion != null
            && theVersion < (GdogConstants.DELTASMARTPRODUCTNAME.equals(aRow.getAsString(GdogDatabase.COL_DEVICE_NAME)) ? 350 : 260);
    }

    /**
     * Stores aValues in the dog's collar row.
     */
    static void storeCollar(DbIdType aDogId, ContentValues aValues)
    {
        DogType theDog = GdogDatabase.getInstance().getDog(aDogId);
        if (theDog != null && theDog.getCollarId() != null)
        {
            GdogDatabase.getInstance().saveCollar(theDog.getCollarId(), aValues);
        }
    }
}
