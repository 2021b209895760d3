package com.garmin.android.apps.gdog;

import android.os.Handler;
import android.os.Looper;
import com.garmin.android.gfdi.training.KeyFobProvisioningMessageInitiator;

/**
 * Adds or removes the key fob of a dog's collar and sets the fob's stim level (FobSetupActivity
 * and the fob removal wizard). findCurrentConfigurationForKeyFob asks the collar and answers
 * foundKnownKeyFob or noKeyFobIsProvisioned; startConfiguring pairs a fob when none is known
 * (collar.key_fob_level is NULL) and removes it when one is. The stored level follows the collar
 * (NULL without a fob) and a new level is stored before it is sent. One controller is the current
 * one (create, clearController); cancel releases the collar, and a later call connects it again.
 * Every listener call comes on the main thread, after the call that asked for it has returned.
 *
 * Key fob message 5087, phone to collar:
 * <pre>
 * p[0] command: 0 query, 1 pair, 2 remove, 3 set level
 * p[1] stim level 0..10 (set level), else 0
 * </pre>
 * The collar acks with status 0 (a refused level: status 1). The ack of a query carries
 * resp[0] fob known (0/1), resp[1..4] fob id (u32 little-endian), resp[5] the fob's stim level.
 * After acking a pair the collar looks for a fob in pairing mode and sends its answer as a 5087
 * request: p[0] 1 (pair), p[1] found (0/1), p[2..5] fob id (u32 little-endian), p[6] stim level.
 */
public class SharedConfigKeyFobController extends SharedConfigKeyFobControllerIntf
{
    static final int KEY_FOB_MESSAGE = KeyFobProvisioningMessageInitiator.MESSAGEID;
    static final byte QUERY = 0;
    static final byte PAIR = 1;
    static final byte REMOVE = 2;
    static final byte SET_LEVEL = 3;
    private static final int ACK_OFFSET = 3;
    /**
     * How long the collar may look for a fob in pairing mode.
     */
    private static final int PAIR_TIMEOUT_MS = 30 * 1000;

    private static SharedConfigKeyFobController sCurrent;

    private final DbIdType mDogId;
    private final CollarFactoryIntf mFactory;
    private CollarSession mSession;
    private byte mTask = -1;
    private boolean mPending;
    private boolean mLinked;
    private ClientConfigKeyFobControllerIntf mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mPairTimeout = new Runnable()
    {
        @Override
        public void run()
        {
            if (mTask == PAIR)
            {
                end().failedToFindKeyFob();
            }
        }
    };

    private SharedConfigKeyFobController(DbIdType aDogId, CollarFactoryIntf aFactory)
    {
        mDogId = aDogId;
        mFactory = aFactory;
    }

    static synchronized SharedConfigKeyFobControllerIntf createCurrent(DbIdType aDogId, CollarFactoryIntf aFactory)
    {
        clearCurrent();
        sCurrent = new SharedConfigKeyFobController(aDogId, aFactory);
        return sCurrent;
    }

    /**
     * Cancels and forgets the current controller.
     */
    static synchronized void clearCurrent()
    {
        if (sCurrent != null)
        {
            sCurrent.cancel();
            sCurrent = null;
        }
    }

    static byte[] setLevelPayload(byte aLevel)
    {
        return new byte[]{SET_LEVEL, aLevel};
    }

    /**
     * Stores the fob's level (clamped to 0..10) for the collar; returns it.
     */
    static byte storeLevel(byte[] aCollarId, int aLevel)
    {
        byte theLevel = (byte) Math.max(ClientConfigKeyFobControllerIntf.MINFOBSTIMLEVEL,
                                        Math.min(ClientConfigKeyFobControllerIntf.MAXFOBSTIMLEVEL, aLevel));
        GdogDatabase.getInstance().setCollarValue(aCollarId, GdogDatabase.COL_KEY_FOB_LEVEL, (int) theLevel);
        return theLevel;
    }

    private byte[] collarId()
    {
        DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
        return theDog == null ? null : theDog.getCollarId();
    }

    @Override
    public void findCurrentConfigurationForKeyFob(ClientConfigKeyFobControllerIntf aListener)
    {
        begin(QUERY, aListener);
    }

    @Override
    public void startConfiguring(ClientConfigKeyFobControllerIntf aListener)
    {
        begin(keyFobStimLevel() == null ? PAIR : REMOVE, aListener);
    }

    /**
     * Starts a task once the collar is connected (the answer always comes later).
     */
    private void begin(final byte aTask, ClientConfigKeyFobControllerIntf aListener)
    {
        mListener = aListener;
        mTask = aTask;
        if (mSession != null && mSession.isConnected())
        {
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    send(aTask);
                }
            });
            return;
        }
        byte[] theCollarId = collarId();
        byte[] theBluetoothId = theCollarId == null ? null : SharedActiveTrainingController.bluetoothId(theCollarId);
        if (mSession != null || theBluetoothId == null)
        {
            if (theBluetoothId == null)
            {
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        end().unableToConnect();
                    }
                });
            }
            return;
        }
        mSession = new CollarSession(mFactory, theBluetoothId, CollarUsage.CONFIGURATION, dogName(), new int[]{KEY_FOB_MESSAGE},
                                     new CollarSession.Client()
        {
            @Override
            public void connected(CollarIntf aCollar)
            {
                mLinked = true;
                if (mTask >= 0)
                {
                    send(mTask);
                }
            }

            @Override
            public void disconnected(CollarIntf aCollar)
            {
                // A link that drops while coming up is tried again by the collar.
                if (mLinked && mTask >= 0)
                {
                    end().lostConnection();
                }
                mLinked = false;
            }

            @Override
            public void failedToConnect(CollarIntf aCollar)
            {
                boolean theAsked = mTask >= 0;
                cancel();
                if (theAsked)
                {
                    end().unableToConnect();
                }
            }

            @Override
            public void timedOut(CollarSession aSession, int aMessageId)
            {
                if (aMessageId == CollarSession.CONNECT)
                {
                    failedToConnect(null);
                }
                else
                {
                    failed();
                }
            }

            @Override
            public void errorOccurred(CollarIntf aCollar)
            {
                failed();
            }

            @Override
            public void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
            {
                if (aMessageId == KEY_FOB_MESSAGE)
                {
                    acked(aPayload);
                }
            }

            @Override
            public void receivedRequestFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
            {
                if (aMessageId == KEY_FOB_MESSAGE && mTask == PAIR && aPayload != null && aPayload.length >= 7 && aPayload[0] == PAIR)
                {
                    if (aPayload[1] == 0)
                    {
                        end().failedToFindKeyFob();
                    }
                    else
                    {
                        storeLevel(collarId(), aPayload[6]);
                        end().keyFobConfigSucceeded();
                    }
                }
            }
        });
        mSession.start();
    }

    private void send(byte aTask)
    {
        if (mSession == null || mTask != aTask)
        {
            return;
        }
        mPending = true;
        if (aTask == SET_LEVEL)
        {
            Byte theLevel = keyFobStimLevel();
            if (theLevel != null)
            {
                mSession.send(KEY_FOB_MESSAGE, setLevelPayload(theLevel), CollarSession.REQUEST_TIMEOUT_MS);
            }
        }
        else
        {
            mSession.send(KEY_FOB_MESSAGE, new byte[]{aTask, 0}, CollarSession.REQUEST_TIMEOUT_MS);
        }
    }

    private void acked(byte[] aPayload)
    {
        mPending = false;
        byte[] theCollarId = collarId();
        if (mTask == QUERY && theCollarId != null)
        {
            if (aPayload.length >= ACK_OFFSET + 6 && aPayload[ACK_OFFSET] != 0)
            {
                storeLevel(theCollarId, aPayload[ACK_OFFSET + 5]);
                long theId = (aPayload[ACK_OFFSET + 1] & 0xFFL) | (aPayload[ACK_OFFSET + 2] & 0xFFL) << 8
                    | (aPayload[ACK_OFFSET + 3] & 0xFFL) << 16 | (aPayload[ACK_OFFSET + 4] & 0xFFL) << 24;
                end().foundKnownKeyFob((int) theId, String.valueOf(theId));
            }
            else
            {
                GdogDatabase.getInstance().setCollarValue(theCollarId, GdogDatabase.COL_KEY_FOB_LEVEL, null);
                end().noKeyFobIsProvisioned();
            }
        }
        else if (mTask == PAIR)
        {
            // The collar looks for a fob now; its answer comes as a request.
            mHandler.postDelayed(mPairTimeout, PAIR_TIMEOUT_MS);
        }
        else if (mTask == REMOVE && theCollarId != null)
        {
            GdogDatabase.getInstance().setCollarValue(theCollarId, GdogDatabase.COL_KEY_FOB_LEVEL, null);
            end().keyFobConfigSucceeded();
        }
        else if (mTask == SET_LEVEL)
        {
            mTask = -1;
        }
    }

    /**
     * The collar refused a request or did not answer it.
     */
    private void failed()
    {
        if (!mPending)
        {
            return;
        }
        mPending = false;
        if (mTask == SET_LEVEL)
        {
            end().failedToSetKeyFobStimLevel();
        }
        else if (mTask == PAIR)
        {
            end().failedToFindKeyFob();
        }
        else
        {
            end().lostConnection();
        }
    }

    /**
     * Ends the current task; returns the listener that hears its result.
     */
    private ClientConfigKeyFobControllerIntf end()
    {
        mTask = -1;
        mHandler.removeCallbacks(mPairTimeout);
        return mListener != null ? mListener : new ClientConfigKeyFobControllerIntf()
        {
            @Override
            public void keyFobConfigSucceeded()
            {
            }

            @Override
            public void failedToSetKeyFobStimLevel()
            {
            }

            @Override
            public void noKeyFobIsProvisioned()
            {
            }

            @Override
            public void failedToFindKeyFob()
            {
            }

            @Override
            public void lostConnection()
            {
            }

            @Override
            public void unableToConnect()
            {
            }

            @Override
            public void foundKnownKeyFob(int aKeyFobId, String aKeyFobAddress)
            {
            }
        };
    }

    @Override
    public void cancel()
    {
        end();
        mPending = false;
        mLinked = false;
        if (mSession != null)
        {
            mSession.release();
            mSession = null;
        }
    }

    @Override
    public String dogName()
    {
        DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
        return theDog == null ? "" : theDog.getName();
    }

    @Override
    public String productName()
    {
        CollarRecord theRecord = CollarRecord.forDog(GdogDatabase.getInstance().getDog(mDogId));
        return theRecord == null ? "" : theRecord.getDeviceName();
    }

    @Override
    public void setListener(ClientConfigKeyFobControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public Byte keyFobStimLevel()
    {
        byte[] theCollarId = collarId();
        Integer theLevel = theCollarId == null ? null : GdogDatabase.getInstance().getCollarValue(theCollarId, GdogDatabase.COL_KEY_FOB_LEVEL);
        return theLevel == null ? null : theLevel.byteValue();
    }

    /**
     * Stores the level (the screens read it back at once), then sends it to the collar.
     */
    @Override
    public void setKeyFobStimLevel(byte aStimLevel)
    {
        byte[] theCollarId = collarId();
        if (theCollarId != null && keyFobStimLevel() != null)
        {
            storeLevel(theCollarId, aStimLevel);
            begin(SET_LEVEL, mListener);
        }
    }
}
