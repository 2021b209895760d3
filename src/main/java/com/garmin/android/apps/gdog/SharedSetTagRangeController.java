package com.garmin.android.apps.gdog;

/**
 * Sets a tag's range, 0-6: connects the dog's collar at create; each tested range goes to
 * the collar (5093, test; the one asked before the collar connected waits for it) and readyToTest
 * follows its ack. saveNewValue stores the range and sends it (5093, save). cancel ends the use of
 * the collar once what was sent is acked; after tests that were not saved it first sends the
 * stored range back. failedToSetRange when the collar does not ack, unableToConnect when it
 * cannot be reached, lostConnection when the link drops.
 */
public class SharedSetTagRangeController extends SharedSetTagRangeControllerIntf
{
    private ClientSetTagRangeControllerIntf mListener;
    private final DogType mDog;
    private TagInfoType mTag;
    private int mSavedRange;
    private final CollarSession mSession;
    private byte[] mQueued;
    private boolean mAwaitingAck;
    private boolean mTested;
    private boolean mEnding;

    /**
     * @param aSerialNumber the tag's serial
     */
    public SharedSetTagRangeController(ClientSetTagRangeControllerIntf aClient, DbIdType aDogId, int aSerialNumber,
                                       CollarFactoryIntf aCollarFactory)
    {
        mListener = aClient;
        mDog = GdogDatabase.getInstance().getDog(aDogId);
        for (TagInfoType theTag : KeepAwayTags.getTags(aDogId))
        {
            if (theTag.getSerialNumber() == aSerialNumber)
            {
                mTag = theTag;
                mSavedRange = GdogDatabase.getInstance().getTagRange(theTag.getFamilyTagId());
            }
        }
        mSession = new CollarSession(aCollarFactory, KeepAwayTags.bluetoothId(mDog), CollarUsage.CONFIGURATION, mDog.getName(),
                                     null, new SessionClient());
        mSession.start();
    }

    @Override
    public String dogName()
    {
        return mDog.getName();
    }

    @Override
    public byte maxValue()
    {
        return KeepAwayTags.MAX_RANGE;
    }

    @Override
    public byte currentValue()
    {
        return (byte) mSavedRange;
    }

    @Override
    public void testValue(byte aNewValue)
    {
        mTested = true;
        mQueued = KeepAwayTags.configPayload(mTag, aNewValue, KeepAwayTags.MODE_TEST);
        sendQueued();
    }

    @Override
    public void saveNewValue(byte aNewValue)
    {
        mSavedRange = aNewValue;
        GdogDatabase.getInstance().saveTag(mTag, mSavedRange);
        KeepAwayTags.notifyTagsChanged();
        mTested = false;
        mQueued = KeepAwayTags.configPayload(mTag, mSavedRange, KeepAwayTags.MODE_SAVE);
        sendQueued();
    }

    @Override
    public void cancel()
    {
        mEnding = true;
        if (mTested)
        {
            mTested = false;
            mQueued = KeepAwayTags.configPayload(mTag, mSavedRange, KeepAwayTags.MODE_SAVE);
        }
        sendQueued();
    }

    @Override
    public void setListener(ClientSetTagRangeControllerIntf aListener)
    {
        mListener = aListener;
    }

    @Override
    public String getPartNumber()
    {
        return KeepAwayTags.partNumber(mDog.getId());
    }

    /**
     * Sends the queued payload once the collar is connected and acked the one before; after
     * cancel, releases the collar when nothing is left.
     */
    private void sendQueued()
    {
        if (mAwaitingAck || (!mSession.isConnected() && mQueued != null))
        {
            return;
        }
        if (mQueued != null)
        {
            mAwaitingAck = true;
            mSession.send(KeepAwayTags.CONFIG_MESSAGE, mQueued, KeepAwayTags.ACK_TIMEOUT_MS);
            mQueued = null;
        }
        else if (mEnding)
        {
            mSession.release();
        }
    }

    private class SessionClient extends CollarSession.Client
    {
        @Override
        public void connected(CollarIntf aCollar)
        {
            sendQueued();
        }

        @Override
        public void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
        {
            mAwaitingAck = false;
            ClientSetTagRangeControllerIntf theListener = mListener;
            if (theListener != null && !mEnding)
            {
                theListener.readyToTest();
            }
            sendQueued();
        }

        @Override
        public void timedOut(CollarSession aSession, int aMessageId)
        {
            mSession.release();
            ClientSetTagRangeControllerIntf theListener = mListener;
            if (theListener != null)
            {
                if (aMessageId == CollarSession.CONNECT)
                {
                    theListener.unableToConnect();
                }
                else
                {
                    theListener.failedToSetRange();
                }
            }
        }

        @Override
        public void errorOccurred(CollarIntf aCollar)
        {
            timedOut(mSession, KeepAwayTags.CONFIG_MESSAGE);
        }

        @Override
        public void failedToConnect(CollarIntf aCollar)
        {
            timedOut(mSession, CollarSession.CONNECT);
        }

        @Override
        public void disconnected(CollarIntf aCollar)
        {
            mSession.release();
            ClientSetTagRangeControllerIntf theListener = mListener;
            if (theListener != null)
            {
                theListener.lostConnection();
            }
        }
    }
}
