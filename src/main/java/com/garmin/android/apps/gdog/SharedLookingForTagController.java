package com.garmin.android.apps.gdog;

/**
 * Looks for a tag near the dog's collar: start() connects the collar, asks it to search
 * (5094, laid out in KeepAwayTags) and waits for the tag it found. The result is one of foundTag,
 * foundKnownTag (a tag the dog has already), failedToFindTag or unableToConnect (no collar, or it
 * does not answer); lostConnection when the link drops mid-search. The collar is released after
 * each result, and when the listener goes, because the wizard never calls cancel; start() may then
 * run again. Creating the controller touches no collar (the pages create one just to read the part
 * number).
 */
public class SharedLookingForTagController extends SharedLookingForTagControllerIntf
{
    /**
     * How long the collar may search once it took the request.
     */
    static final int SEARCH_TIMEOUT_MS = 30 * 1000;

    private final DbIdType mDogId;
    private final CollarFactoryIntf mFactory;
    private ClientLookingForTagControllerIntf mListener;
    private CollarSession mSession;
    private boolean mSearchSent;

    public SharedLookingForTagController(ClientLookingForTagControllerIntf aClient, DbIdType aDogId, CollarFactoryIntf aCollarFactory)
    {
        mListener = aClient;
        mDogId = aDogId;
        mFactory = aCollarFactory;
    }

    @Override
    public void start()
    {
        if (mSession != null)
        {
            return;
        }
        DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
        mSearchSent = false;
        mSession = new CollarSession(mFactory, KeepAwayTags.bluetoothId(theDog), CollarUsage.CONFIGURATION, theDog.getName(),
                                     new int[]{KeepAwayTags.SEARCH_MESSAGE}, new SessionClient());
        mSession.start();
    }

    @Override
    public void cancel()
    {
        stop();
    }

    @Override
    public void setListener(ClientLookingForTagControllerIntf aListener)
    {
        mListener = aListener;
        if (aListener == null)
        {
            stop();
        }
    }

    @Override
    public String getPartNumber()
    {
        return KeepAwayTags.partNumber(mDogId);
    }

    /**
     * Releases the collar; returns the listener to tell, or null when no search ran.
     */
    private ClientLookingForTagControllerIntf stop()
    {
        if (mSession == null)
        {
            return null;
        }
        mSession.release();
        mSession = null;
        return mListener;
    }

    private void found(Integer aSerial)
    {
        ClientLookingForTagControllerIntf theListener = stop();
        if (theListener == null)
        {
            return;
        }
        if (aSerial == null)
        {
            theListener.failedToFindTag();
            return;
        }
        String theSerial = KeepAwayTags.displaySerial(aSerial);
        for (TagInfoType theTag : GdogDatabase.getInstance().getTags(mDogId))
        {
            if (theTag.getSerialNumber() == aSerial)
            {
                // The pair page takes the shown serial second and the name third.
                theListener.foundKnownTag(aSerial, theSerial, theTag.getNickname());
                return;
            }
        }
        theListener.foundTag(aSerial, theSerial);
    }

    private void unableToConnect()
    {
        ClientLookingForTagControllerIntf theListener = stop();
        if (theListener != null)
        {
            theListener.unableToConnect();
        }
    }

    private class SessionClient extends CollarSession.Client
    {
        @Override
        public void connected(CollarIntf aCollar)
        {
            if (!mSearchSent)
            {
                mSearchSent = true;
                mSession.send(KeepAwayTags.SEARCH_MESSAGE, KeepAwayTags.searchPayload(), KeepAwayTags.ACK_TIMEOUT_MS);
            }
        }

        @Override
        public void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
        {
            final CollarSession theSession = mSession;
            FamilyServices.runOnUiThreadDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mSession == theSession)
                    {
                        found(null);
                    }
                }
            }, SEARCH_TIMEOUT_MS);
        }

        @Override
        public void receivedRequestFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
        {
            found(KeepAwayTags.foundSerial(aPayload));
        }

        @Override
        public void errorOccurred(CollarIntf aCollar)
        {
            found(null);
        }

        @Override
        public void timedOut(CollarSession aSession, int aMessageId)
        {
            unableToConnect();
        }

        @Override
        public void failedToConnect(CollarIntf aCollar)
        {
            unableToConnect();
        }

        @Override
        public void disconnected(CollarIntf aCollar)
        {
            ClientLookingForTagControllerIntf theListener = stop();
            if (theListener != null)
            {
                theListener.lostConnection();
            }
        }
    }
}
