/*
 * The controller's state is mSession, non-null only between trainingWillStart and trainingDidEnd,
 * and mOutputs, the bitmask of outputs held down. Each start or end call goes through output,
 * which checks the collar's capabilities, updates mOutputs, opens or closes a logged event and
 * calls send. The collar's ack comes back through the session client to status, which shows
 * success or failure and posts mIdle to reset it. Capabilities, levels and battery are read from
 * GdogDatabase by the dog id on each call, so a change made by a sync or another screen is seen at
 * once.
 */
package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import com.garmin.android.gfdi.training.ActiveTrainingMessageInitiator;

/**
 * Remote training of one dog (ActiveTrainingActivity). trainingWillStart connects the dog's collar
 * for training; tone, vibe and stim go to the collar as they start and end, each with an active
 * training message (5090), whose ack the listener hears as trainingStatus. The remote's stim
 * level is kept per collar (collar.stim_level), the battery level the collar reports is stored
 * for the dashboards, and the key fob's stim level (collar.key_fob_level) can be set here too.
 * trainingDidEnd turns the outputs off, releases the collar and stores the corrections given as
 * an APP training session with the logged-in person as trainer. Every listener call comes on the
 * main thread.
 *
 * Active training message 5090, phone to collar (the collar acks it with status 0 and echoes the
 * sequence as the first two bytes of its ack):
 * <pre>
 * p[0..1] sequence, u16 little-endian, 1..65535 (an ack of 0 means the collar refused)
 * p[2]    outputs on: bit 0 stim, bit 1 vibe, bit 2 tone (0 = all off)
 * p[3]    stim level 0..10
 * </pre>
 */
public class SharedActiveTrainingController extends SharedActiveTrainingControllerIntf implements FamilyServices.FamilyListener
{
    static final int ACTIVE_TRAINING_MESSAGE = ActiveTrainingMessageInitiator.MESSAGEID;
    /**
     * These payload bit values also serve as the indexes of mOpenEvents (1, 2 and 4).
     */
    static final int STIM = 1;
    static final int VIBE = 2;
    static final int TONE = 4;
    /**
     * Bit numbers within the collar's capability bytes, checked through
     * SharedTrainingDashboardController.isSet; they differ from the payload bits above.
     */
    private static final int STIM_BIT = 3;
    private static final int VIBE_BIT = 4;
    private static final int TONE_BIT = 5;
    /**
     * Index of the capabilities byte whose low five bits give the collar's highest stim level.
     */
    private static final int MAX_STIM_BYTE = 6;
    /**
     * How long send waits for the collar's ack before timedOut reports a failed press.
     */
    private static final int ACK_TIMEOUT_MS = 3000;
    /**
     * How long a SUCCESS or FAILURE status stays before mIdle sets IDLE.
     */
    private static final int STATUS_SHOWN_MS = 1000;

    private final CollarFactoryIntf mFactory;
    private final DbIdType mDogId;
    private ClientActiveTrainingControllerIntf mTrainingListener;
    private ClientTrainingSettingsControllerIntf mSettingsListener;
    private CollarSession mSession;
    /**
     * Outputs currently held on, as STIM, VIBE and TONE bits; sent as payload byte 2.
     */
    private int mOutputs;
    /**
     * Last sequence sent; it starts at 0, so the first message carries 1.
     */
    private int mSequence;
    private long mStartTime;
    /**
     * Events of the running session in start order; trainingDidEnd stores them.
     */
    private final ArrayList<ContentValues> mEvents = new ArrayList<>();
    /**
     * The still-open event for each output, indexed by its bit value; its duration is written when
     * that output ends.
     */
    private final ContentValues[] mOpenEvents = new ContentValues[TONE + 1];
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted by status to clear the shown result; removed again when a new status arrives or
     * training ends.
     */
    private final Runnable mIdle = new Runnable()
    {
        @Override
        public void run()
        {
            if (mTrainingListener != null)
            {
                mTrainingListener.trainingStatus(TrainingStatus.IDLE);
            }
        }
    };

    public SharedActiveTrainingController(CollarFactoryIntf aFactory, DbIdType aDogId)
    {
        mFactory = aFactory;
        mDogId = aDogId;
    }

    /**
     * Looked up on each call, so it turns null once the dog is deleted or wears no collar.
     */
    private byte[] collarId()
    {
        DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
        return theDog == null ? null : theDog.getCollarId();
    }

    /**
     * The Bluetooth id (MAC text) the collar factory knows the collar by.
     */
    static byte[] bluetoothId(byte[] aCollarId)
    {
        Cursor theCursor = GdogDatabase.getInstance().queryCollar(aCollarId);
        try
        {
            int theColumn = theCursor.getColumnIndex(GdogDatabase.COL_BLUETOOTH_ID);
            if (!theCursor.moveToFirst())
            {
                return null;
            }
            // No collar row gives null, which callers treat as the collar being deleted; a row
            // with no stored MAC falls back to the collar id itself, otherwise the MAC text is
            // turned back into bytes.
            return theCursor.isNull(theColumn) ? aCollarId : GdogDatabase.collarIdFromString(theCursor.getString(theColumn));
        }
        finally
        {
            theCursor.close();
        }
    }

    private boolean can(int aBit)
    {
        byte[] theCollarId = collarId();
        // False when the dog has no collar.
        return theCollarId != null && SharedTrainingDashboardController.isSet(GdogDatabase.getInstance().getCollarCapabilities(theCollarId), aBit);
    }

    private int maxStimLevel()
    {
        byte[] theCollarId = collarId();
        byte[] theCapabilities = theCollarId == null ? null : GdogDatabase.getInstance().getCollarCapabilities(theCollarId);
        // For example, a byte whose low five bits are 8 gives 8; when byte 6 is missing or those
        // bits are zero, theMax is 0.
        int theMax = theCapabilities != null && theCapabilities.length > MAX_STIM_BYTE ? theCapabilities[MAX_STIM_BYTE] & 31 : 0;
        // A value of 0, or one at or above MAX_STIM_LEVEL, falls back to MAX_STIM_LEVEL, so the
        // limit stays within 1..MAX_STIM_LEVEL.
        return theMax > 0 && theMax < ClientActiveTrainingControllerIntf.MAX_STIM_LEVEL ? theMax : ClientActiveTrainingControllerIntf.MAX_STIM_LEVEL;
    }

    private boolean stimAllowed()
    {
        // stimLevel is 0 until a level is stored for the collar, so stim stays disabled until
        // then.
        return can(STIM_BIT) && stimLevel() > 0;
    }

    @Override
    public void trainingWillStart()
    {
        // A second call while a session exists is ignored, so one controller drives at most one
        // session.
        if (mSession != null)
        {
            return;
        }
        byte[] theCollarId = collarId();
        byte[] theBluetoothId = theCollarId == null ? null : bluetoothId(theCollarId);
        // With no collar or no collar row, the method stops here before any session is made.
        if (theBluetoothId == null)
        {
            if (mTrainingListener != null)
            {
                mTrainingListener.dogOrCollarWereDeleted();
            }
            return;
        }
        // Each session starts with all outputs off and an empty event log; mStartTime becomes the
        // stored session's start time.
        mOutputs = 0;
        mEvents.clear();
        mStartTime = System.currentTimeMillis();
        mSession = new CollarSession(mFactory, theBluetoothId, CollarUsage.TRAINING, dogNameLabelText(), null, new CollarSession.Client()
        {
            @Override
            public void connected(CollarIntf aCollar)
            {
                if (mTrainingListener != null)
                {
                    mTrainingListener.dogConnected();
                    // Button enablement is set from the stored capabilities only once the collar
                    // is connected.
                    mTrainingListener.setToneEnablement(can(TONE_BIT));
                    mTrainingListener.setVibeEnablement(can(VIBE_BIT));
                    mTrainingListener.setStimEnablement(stimAllowed());
                    mTrainingListener.setSettingsEnablement(true);
                    mTrainingListener.refresh();
                }
            }

            @Override
            public void disconnected(CollarIntf aCollar)
            {
                if (mTrainingListener != null)
                {
                    mTrainingListener.dogDisconnected();
                }
            }

            @Override
            public void failedToConnect(CollarIntf aCollar)
            {
                if (mTrainingListener != null)
                {
                    mTrainingListener.dogFailedToConnect();
                }
            }

            @Override
            public void timedOut(CollarSession aSession, int aMessageId)
            {
                // A connect timeout is handled as a failed connection and a 5090 timeout as a
                // failed press. Any other message, such as the key fob level sent by
                // setKeyFobStimLevel, goes to errorOccurred.
                if (aMessageId == CollarSession.CONNECT)
                {
                    failedToConnect(null);
                }
                else if (aMessageId == ACTIVE_TRAINING_MESSAGE)
                {
                    status(false);
                }
                else
                {
                    errorOccurred(null);
                }
            }

            @Override
            public void errorOccurred(CollarIntf aCollar)
            {
                // An error is shown only as a failed key fob level.
                if (mSettingsListener != null)
                {
                    mSettingsListener.failedToSetKeyFobStimLevel();
                }
            }

            @Override
            public void receivedResponseFrom(CollarIntf aCollar, int aMessageId, byte[] aPayload)
            {
                if (aMessageId == ACTIVE_TRAINING_MESSAGE)
                {
                    // The ack echoes the sequence: two zero bytes mean refusal, and a shorter
                    // payload counts as failure. Responses to other messages are ignored here.
                    status(aPayload != null && aPayload.length >= 2 && (aPayload[0] != 0 || aPayload[1] != 0));
                }
            }

            @Override
            public void batteryStatusChanged(CollarIntf aCollar, byte aBatteryStatus)
            {
                byte[] theCollarId = collarId();
                if (theCollarId != null)
                {
                    // The level is stored for the dashboards and then announced; the announcement
                    // also reaches this controller's familiesChanged while it is a family
                    // listener.
                    GdogDatabase.getInstance().setBatteryLevel(theCollarId, aBatteryStatus);
                    FamilyServices.notifyFamiliesChanged();
                    refresh();
                }
            }
        });
        mSession.start();
    }

    @Override
    public void trainingDidEnd()
    {
        // Kept in a local so that mSession can be cleared before release, while the off message
        // still goes through send, which needs mSession.
        CollarSession theSession = mSession;
        if (theSession == null)
        {
            return;
        }
        // Any output still on is turned off at the collar before the session is released.
        if (mOutputs != 0)
        {
            mOutputs = 0;
            send();
        }
        mSession = null;
        theSession.release();
        // Drops a pending IDLE so the listener hears no status after training has ended.
        mHandler.removeCallbacks(mIdle);
        long theNow = System.currentTimeMillis();
        // Loops over 1, 2 and 4 and closes any event still open with the end time.
        for (int theOutput = STIM; theOutput <= TONE; theOutput <<= 1)
        {
            endEvent(theOutput, theNow);
        }
        // A session with no corrections is not stored.
        if (!mEvents.isEmpty())
        {
            PersonType theTrainer = GdogDatabase.getInstance().getLoggedInPerson();
            // Null when no one is logged in; trim drops the space when a name part is empty.
            String theName = theTrainer == null ? null : (theTrainer.getFirstName() + " " + theTrainer.getLastName()).trim();
            GdogDatabase.getInstance().addTrainingSession(mDogId, TrainingSessionType.APP, mStartTime, theNow,
                                                          theName, new ArrayList<>(mEvents));
            mEvents.clear();
        }
    }

    private void status(boolean aSuccess)
    {
        if (mTrainingListener != null)
        {
            mTrainingListener.trainingStatus(aSuccess ? TrainingStatus.SUCCESS : TrainingStatus.FAILURE);
            // Restarting the timer keeps each new status on screen for STATUS_SHOWN_MS, even when
            // presses come quickly.
            mHandler.removeCallbacks(mIdle);
            mHandler.postDelayed(mIdle, STATUS_SHOWN_MS);
        }
    }

    /**
     * Turns one output on or off and tells the collar the outputs now on.
     */
    private void output(int aOutput, boolean aOn)
    {
        // Turning an output on needs its capability bit, and stim also needs a stored level above
        // 0; turning an output off is always accepted.
        if (aOn && (aOutput == STIM ? !stimAllowed() : !can(aOutput == TONE ? TONE_BIT : VIBE_BIT)))
        {
            return;
        }
        int theOutputs = aOn ? mOutputs | aOutput : mOutputs & ~aOutput;
        // A repeated start or end changes nothing and sends nothing.
        if (theOutputs == mOutputs)
        {
            return;
        }
        mOutputs = theOutputs;
        long theNow = System.currentTimeMillis();
        if (aOn)
        {
            ContentValues theEvent = new ContentValues();
            theEvent.put(GdogDatabase.COL_TIME, theNow);
            theEvent.put(GdogDatabase.COL_STIM, aOutput == STIM ? 1 : 0);
            theEvent.put(GdogDatabase.COL_TONE, aOutput == TONE ? 1 : 0);
            theEvent.put(GdogDatabase.COL_VIBE, aOutput == VIBE ? 1 : 0);
            // Intensity is the stim level at the moment stim starts; a later level change does not
            // alter this event.
            theEvent.put(GdogDatabase.COL_INTENSITY, aOutput == STIM ? stimLevel() : 0);
            // Duration stays 0 until endEvent, called on release or at trainingDidEnd, closes the
            // event.
            theEvent.put(GdogDatabase.COL_DURATION, 0);
            mOpenEvents[aOutput] = theEvent;
            mEvents.add(theEvent);
        }
        else
        {
            endEvent(aOutput, theNow);
        }
        // The event is kept even when send cannot reach the collar.
        send();
    }

    private void endEvent(int aOutput, long aNow)
    {
        ContentValues theEvent = mOpenEvents[aOutput];
        if (theEvent != null)
        {
            // Rounded to whole seconds: 2600 ms gives 3, and 400 ms gives 0.
            theEvent.put(GdogDatabase.COL_DURATION, Math.round((aNow - theEvent.getAsLong(GdogDatabase.COL_TIME)) / 1000.0));
            mOpenEvents[aOutput] = null;
        }
    }

    private void send()
    {
        // Without a connected session the press shows FAILURE and nothing is sent.
        if (mSession == null || !mSession.isConnected())
        {
            status(false);
            return;
        }
        // Wraps within 1..65535: after 65535, 65535 % 0xFFFF is 0, so the next value is 1, and 0
        // is never sent, leaving it to mean refusal in the ack.
        mSequence = mSequence % 0xFFFF + 1;
        // The little-endian sequence comes first, then the outputs bitmask and the current stim
        // level, which is sent even when stim is off.
        mSession.send(ACTIVE_TRAINING_MESSAGE, new byte[]{(byte) mSequence, (byte) (mSequence >> 8), (byte) mOutputs, stimLevel()},
                      ACK_TIMEOUT_MS);
    }

    @Override
    public void stimStarted()
    {
        output(STIM, true);
    }

    @Override
    public void stimEnded()
    {
        output(STIM, false);
    }

    @Override
    public void vibeStarted()
    {
        output(VIBE, true);
    }

    @Override
    public void vibeEnded()
    {
        output(VIBE, false);
    }

    @Override
    public void toneStarted()
    {
        output(TONE, true);
    }

    @Override
    public void toneEnded()
    {
        output(TONE, false);
    }

    @Override
    public boolean isConnectedToCollar()
    {
        return mSession != null && mSession.isConnected();
    }

    @Override
    public Byte batteryLevel()
    {
        byte[] theCollarId = collarId();
        Integer theLevel = theCollarId == null ? null : GdogDatabase.getInstance().getCollarValue(theCollarId, GdogDatabase.COL_BATTERY_LEVEL);
        // Null when there is no collar or no stored battery level.
        return theLevel == null ? null : theLevel.byteValue();
    }

    @Override
    public byte stimLevel()
    {
        byte[] theCollarId = collarId();
        Integer theLevel = theCollarId == null ? null : GdogDatabase.getInstance().getCollarValue(theCollarId, GdogDatabase.COL_STIM_LEVEL);
        // 0 when the collar has no stored level, which stimAllowed treats as no stim.
        return theLevel == null ? 0 : theLevel.byteValue();
    }

    /**
     * Keeps the level, within the collar's range, for the next stim.
     */
    @Override
    public void setStimLevel(byte aStimLevel)
    {
        byte[] theCollarId = collarId();
        if (theCollarId != null)
        {
            // Clamped to MIN_STIM_LEVEL..maxStimLevel(): with a collar limit of 8, a request of 12
            // is stored as 8.
            int theLevel = Math.max(ClientActiveTrainingControllerIntf.MIN_STIM_LEVEL, Math.min(maxStimLevel(), aStimLevel));
            GdogDatabase.getInstance().setCollarValue(theCollarId, GdogDatabase.COL_STIM_LEVEL, theLevel);
            // Updated only while connected, because the connected callback sets enablement
            // otherwise.
            if (mTrainingListener != null && isConnectedToCollar())
            {
                mTrainingListener.setStimEnablement(stimAllowed());
            }
        }
    }

    @Override
    public Byte keyFobStimLevel()
    {
        byte[] theCollarId = collarId();
        Integer theLevel = theCollarId == null ? null : GdogDatabase.getInstance().getCollarValue(theCollarId, GdogDatabase.COL_KEY_FOB_LEVEL);
        // Null when there is no collar or no stored fob level.
        return theLevel == null ? null : theLevel.byteValue();
    }

    /**
     * Stores the key fob's level, then sends it to the collar; a collar that refuses it or does
     * not answer gives failedToSetKeyFobStimLevel.
     */
    @Override
    public void setKeyFobStimLevel(byte aStimLevel)
    {
        byte[] theCollarId = collarId();
        // A collar with no stored key fob level gets nothing stored or sent.
        if (theCollarId == null || keyFobStimLevel() == null)
        {
            return;
        }
        // storeLevel returns the level it stored, and that level is the one sent.
        byte theLevel = SharedConfigKeyFobController.storeLevel(theCollarId, aStimLevel);
        if (isConnectedToCollar())
        {
            // The level is stored first, so it stays even if this send times out; a timeout goes
            // through timedOut to errorOccurred.
            mSession.send(SharedConfigKeyFobController.KEY_FOB_MESSAGE, SharedConfigKeyFobController.setLevelPayload(theLevel),
                          CollarSession.REQUEST_TIMEOUT_MS);
        }
        else if (mSettingsListener != null)
        {
            // When the collar is not connected, the stored level is kept, but the listener hears
            // the failure at once.
            mSettingsListener.failedToSetKeyFobStimLevel();
        }
    }

    @Override
    public void setTrainingListener(ClientActiveTrainingControllerIntf aListener)
    {
        mTrainingListener = aListener;
        // This controller listens for family changes only while a training listener is set, and
        // stops when the listener is cleared with null.
        if (aListener != null)
        {
            FamilyServices.addFamilyListener(this);
        }
        else
        {
            FamilyServices.removeFamilyListener(this);
        }
    }

    @Override
    public void setTrainingSettingsListener(ClientTrainingSettingsControllerIntf aListener)
    {
        mSettingsListener = aListener;
    }

    private void refresh()
    {
        if (mTrainingListener != null)
        {
            mTrainingListener.refresh();
        }
        if (mSettingsListener != null)
        {
            mSettingsListener.refresh();
        }
    }

    /**
     * The dog or its collar may be gone (a sync, another family member).
     */
    @Override
    public void familiesChanged()
    {
        byte[] theCollarId = collarId();
        // Checked only during a session: a missing collar id or collar row tells the listener the
        // dog or collar is gone.
        if (mSession != null && mTrainingListener != null && (theCollarId == null || bluetoothId(theCollarId) == null))
        {
            mTrainingListener.dogOrCollarWereDeleted();
        }
    }

    @Override
    public String dogNameLabelText()
    {
        DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
        // Also used as the session's name in trainingWillStart; empty when the dog is gone.
        return theDog == null ? "" : theDog.getName();
    }

    @Override
    public byte[] dogImage()
    {
        DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
        return theDog == null ? null : theDog.getAvatarImage();
    }
}
