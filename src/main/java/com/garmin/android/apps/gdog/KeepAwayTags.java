package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.gfdi.training.KatProvisioningMessageInitiator;
import com.garmin.android.gfdi.training.SingleKatConfigMessageInitiator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the keep-away-tag controllers share: the tag messages, the dog's collar, the tag
 * listeners, and sending a tag's settings to the collar.
 *
 * The tag messages are laid out here and nowhere else in the core (multi-byte fields
 * little-endian):
 * <pre>
 * 5093 tag settings, phone to collar: [serial u32][enabled u8][range u8, 0-6]
 *      [correction u8: bit 0 stim, bit 1 vibe, bit 2 tone, bit 3 stim auto-rise][stim level u8]
 *      [mode u8: 0 save, 1 test (the collar uses the range until the next save), 2 delete];
 *      the collar acks it with the response [result u8, 0 done][0].
 * 5094 tag search, phone to collar: [command u8, 1 search][0 u32]; acked as 5093. When its search
 *      ends the collar sends 5094 itself: [event u8: 1 found, 0 none][serial u32].
 * </pre>
 * The list and save controllers get no collar factory: their changes go to the collar through the
 * app's shared factory (the main screen makes it), one collar use per collar at a time. A change
 * made while the collar is out of reach is not sent again.
 */
public final class KeepAwayTags
{
    static final int CONFIG_MESSAGE = SingleKatConfigMessageInitiator.MessageID;
    static final int SEARCH_MESSAGE = KatProvisioningMessageInitiator.MESSAGEID;
    static final int MODE_SAVE = 0;
    static final int MODE_TEST = 1;
    static final int MODE_DELETE = 2;
    static final byte MAX_RANGE = 6;
    static final int DEFAULT_RANGE = 3;
    /**
     * How long the collar may take to ack a tag message.
     */
    static final int ACK_TIMEOUT_MS = 5 * 1000;

    private static final int STIM_BIT = 3;

    private static final ArrayList<TagListener> sListeners = new ArrayList<>();
    private static final HashMap<String, Sender> sSenders = new HashMap<>();

    private KeepAwayTags()
    {
    }

    //**********************************************
    // Messages
    //**********************************************

    static byte[] configPayload(TagInfoType aTag, int aRange, int aMode)
    {
        CorrectionConfig theCorrection = aTag.getCorrection();
        int theBits = (theCorrection.getIsStimEnabled() ? 1 : 0) | (theCorrection.getIsVibeEnabled() ? 2 : 0)
            | (theCorrection.getIsToneEnabled() ? 4 : 0) | (theCorrection.getStimAutorise() ? 8 : 0);
        byte[] thePayload = new byte[9];
        putSerial(thePayload, 0, aTag.getSerialNumber());
        thePayload[4] = (byte) (aTag.getIsEnabled() ? 1 : 0);
        thePayload[5] = (byte) aRange;
        thePayload[6] = (byte) theBits;
        thePayload[7] = (byte) Math.max(0, theCorrection.getStimLevel());
        thePayload[8] = (byte) aMode;
        return thePayload;
    }

    static byte[] searchPayload()
    {
        return new byte[]{1, 0, 0, 0, 0};
    }

    /**
     * The serial of the tag the collar found (its 5094 request), or null when it found none.
     */
    static Integer foundSerial(byte[] aPayload)
    {
        if (aPayload == null || aPayload.length < 5 || aPayload[0] != 1)
        {
            return null;
        }
        return (aPayload[1] & 0xFF) | (aPayload[2] & 0xFF) << 8 | (aPayload[3] & 0xFF) << 16 | (aPayload[4] & 0xFF) << 24;
    }

    static String displaySerial(int aSerial)
    {
        return Long.toString(aSerial & 0xFFFFFFFFL);
    }

    private static void putSerial(byte[] aPayload, int aOffset, int aSerial)
    {
        for (int i = 0; i < 4; i++)
        {
            aPayload[aOffset + i] = (byte) (aSerial >> (8 * i));
        }
    }

    //**********************************************
    // The dog's collar and tags
    //**********************************************

    /**
     * The columns of the dog's collar row (empty when it wears none).
     */
    static ContentValues collarOf(DogType aDog)
    {
        ContentValues theValues = new ContentValues();
        if (aDog != null && aDog.getCollarId() != null)
        {
            Cursor theCursor = GdogDatabase.getInstance().queryCollar(aDog.getCollarId());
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

    static String partNumber(DbIdType aDogId)
    {
        String thePartNumber = collarOf(GdogDatabase.getInstance().getDog(aDogId)).getAsString(GdogDatabase.COL_PART_NUMBER);
        return thePartNumber != null ? thePartNumber : "";
    }

    static byte[] bluetoothId(DogType aDog)
    {
        String theMac = collarOf(aDog).getAsString(GdogDatabase.COL_BLUETOOTH_ID);
        return theMac != null ? theMac.getBytes() : null;
    }

    /**
     * The dog's tags as the screens show them: a tag's stim level is -1 when the collar gives no
     * stim (capabilities byte 1 bit 3), else 1-10.
     */
    static ArrayList<TagInfoType> getTags(DbIdType aDogId)
    {
        ContentValues theCollar = collarOf(GdogDatabase.getInstance().getDog(aDogId));
        boolean theHasStim = SharedTrainingDashboardController.isSet(theCollar.getAsByteArray(GdogDatabase.COL_CAPABILITIES), STIM_BIT);
        ArrayList<TagInfoType> theTags = new ArrayList<>();
        for (TagInfoType theTag : GdogDatabase.getInstance().getTags(aDogId))
        {
            CorrectionConfig theCorrection = theTag.getCorrection();
            byte theLevel = theHasStim ? (byte) Math.max(1, theCorrection.getStimLevel()) : -1;
            theTags.add(withCorrection(theTag, new CorrectionConfig(theCorrection.getIsStimEnabled(), theCorrection.getIsVibeEnabled(),
                                                                    theCorrection.getIsToneEnabled(), theCorrection.getStimAutorise(), theLevel)));
        }
        return theTags;
    }

    static TagInfoType withCorrection(TagInfoType aTag, CorrectionConfig aCorrection)
    {
        return new TagInfoType(aTag.getNickname(), aTag.getFamilyTagId(), aTag.getIsEnabled(), aCorrection, aTag.getSerialNumber(),
                               aTag.getSerialNumberStr(), aTag.getIsBatteryLow(), aTag.getDogId());
    }

    //**********************************************
    // Tag listeners
    //**********************************************

    /**
     * Controllers that show tags; they hear every change of any dog's tags on the UI thread.
     */
    interface TagListener
    {
        void tagsChanged();
    }

    static void addTagListener(TagListener aListener)
    {
        synchronized (sListeners)
        {
            if (!sListeners.contains(aListener))
            {
                sListeners.add(aListener);
            }
        }
    }

    static void removeTagListener(TagListener aListener)
    {
        synchronized (sListeners)
        {
            sListeners.remove(aListener);
        }
    }

    static void notifyTagsChanged()
    {
        final ArrayList<TagListener> theListeners;
        synchronized (sListeners)
        {
            theListeners = new ArrayList<>(sListeners);
        }
        FamilyServices.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                for (TagListener theListener : theListeners)
                {
                    theListener.tagsChanged();
                }
            }
        });
    }

    //**********************************************
    // Sending tag settings through the shared collar factory
    //**********************************************

    /**
     * Sends a 5093 payload to the dog's collar, after those still waiting for it.
     */
    static void sendToCollar(final DogType aDog, final byte[] aPayload)
    {
        final byte[] theBluetoothId = bluetoothId(aDog);
        if (theBluetoothId == null)
        {
            return;
        }
        FamilyServices.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                String theKey = new String(theBluetoothId);
                Sender theSender = sSenders.get(theKey);
                if (theSender == null)
                {
                    theSender = new Sender(theKey, theBluetoothId, aDog.getName());
                    sSenders.put(theKey, theSender);
                    theSender.connect();
                }
                theSender.mPending.add(aPayload);
                theSender.sendNext(false);
            }
        });
    }

    /**
     * One use of a collar that sends the waiting payloads one at a time, each until acked, then
     * releases it. A link that fails or drops (another use of the collar may end it) is made once
     * more.
     */
    private static final class Sender extends CollarSession.Client
    {
        private final String mKey;
        private final byte[] mBluetoothId;
        private final String mDogName;
        private final ArrayList<byte[]> mPending = new ArrayList<>();
        private CollarSession mSession;
        private boolean mAwaitingAck;
        private boolean mReconnected;

        private Sender(String aKey, byte[] aBluetoothId, String aDogName)
        {
            mKey = aKey;
            mBluetoothId = aBluetoothId;
            mDogName = aDogName;
        }

        private void connect()
        {
            mSession = new CollarSession(CollarFactory.getCollarFactory(BaseContext.getContext(), null), mBluetoothId,
                                         CollarUsage.CONFIGURATION, mDogName, null, this);
            mSession.start();
        }

        private void sendNext(boolean aAcked)
        {
            if (aAcked)
            {
                mAwaitingAck = false;
                mPending.remove(0);
            }
            if (!mSession.isConnected() || mAwaitingAck)
            {
                return;
            }
            if (mPending.isEmpty())
            {
                finish();
            }
            else
            {
                mAwaitingAck = true;
                mSession.send(CONFIG_MESSAGE, mPending.get(0), ACK_TIMEOUT_MS);
            }
        }

        private void finish()
        {
            mSession.release();
            sSenders.remove(mKey);
        }

        @Override
        public void connected(CollarIntf aCollar)
        {
            sendNext(false);
        }

        @Override
        public void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
        {
            sendNext(true);
        }

        @Override
        public void timedOut(CollarSession aSession, int aMessageId)
        {
            retry();
        }

        @Override
        public void failedToConnect(CollarIntf aCollar)
        {
            retry();
        }

        @Override
        public void errorOccurred(CollarIntf aCollar)
        {
            finish();
        }

        @Override
        public void disconnected(CollarIntf aCollar)
        {
            retry();
        }

        private void retry()
        {
            if (mReconnected)
            {
                finish();
                return;
            }
            mReconnected = true;
            mAwaitingAck = false;
            mSession.release();
            connect();
        }
    }
}
