/*
 * Keeps one dog's bark-limiter settings in four fields laid out like the message payload, with the
 * four correction flags packed into one bitmask. The constructor seeds these fields from the
 * collar row. The getters and setters read and edit them, clamping the two counts and telling the
 * CollarConfigLink whether anything changed. read, write and store are the Settings hooks handed
 * to that link in the constructor, and save and dataSaved go through the link as well.
 */
package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import com.garmin.android.gfdi.training.BarkLimitMessageInitiator;

/**
 * The bark-limiter settings of one dog's collar, loaded from and saved to the collar with its bark
 * limit message (5095), and stored in the collar row (bark_* columns) whenever the collar reported
 * or took them; the Barks tab hears every store.
 *
 * Message 5095 (the collar's request, the phone's write and the stored settings alike):
 * <pre>
 * p[0] mode: 0 off, 1 smart, 2 tone, 3 auto-rise, 4 vibe
 * p[1] barks allowed before a correction, 0..10
 * p[2] corrections: bit 0 stim, bit 1 vibe, bit 2 tone, bit 3 stim auto-rise
 * p[3] stim level, 0..10
 * </pre>
 * The collar acks a write with status 0 and two response bytes, or refuses it with another status.
 */
public class SharedBarkLimiterConfigController extends SharedBarkLimiterConfigControllerIntf implements CollarConfigLink.Settings
{
    public static final int MESSAGE_ID = BarkLimitMessageInitiator.MESSAGEID;

    private static final int STIM_BIT = 0;
    private static final int VIBE_BIT = 1;
    private static final int TONE_BIT = 2;
    private static final int AUTO_RISE_BIT = 3;
    private static final int STIM_CAPABILITY_BIT = 3;
    private static final int MAX_LEVEL = 10;

    private final DbIdType mDogId;
    private final CollarConfigLink mLink;
    private byte mMode;
    private byte mBarksAllowed;
    private int mCorrections;
    private byte mStimLevel;

    public SharedBarkLimiterConfigController(DbIdType aDogId, CollarFactoryIntf aFactory)
    {
        mDogId = aDogId;
        mLink = new CollarConfigLink(aDogId, aFactory, MESSAGE_ID, this);
        ContentValues theRow = CollarConfigLink.collarRow(aDogId);
        mMode = (byte) CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_MODE, 0);
        mBarksAllowed = (byte) CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_CUSTOM_BARKS, 0);
        // Each 0/1 column becomes one bit of the mask. Tone defaults to 1, so a row with no stored
        // bark settings gives mask 4, meaning tone only.
        mCorrections = (CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_STIM_ENABLED, 0) << STIM_BIT)
            | (CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_VIBE_ENABLED, 0) << VIBE_BIT)
            | (CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_TONE_ENABLED, 1) << TONE_BIT)
            | (CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_STIM_AUTORISE, 0) << AUTO_RISE_BIT);
        mStimLevel = (byte) CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_STIM_LEVEL, 0);
    }

    @Override
    public void setClient(ClientFenceConfigControllerIntf aClient)
    {
        mLink.setClient(aClient);
    }

    @Override
    public String dogName()
    {
        DogType theDog = GdogDatabase.getInstance().getDog(mDogId);
        return theDog == null ? "" : theDog.getName();
    }

    @Override
    public String deviceName()
    {
        String theName = CollarConfigLink.collarRow(mDogId).getAsString(GdogDatabase.COL_DEVICE_NAME);
        return theName == null ? "" : theName;
    }

    @Override
    public boolean firmwareNeedsUpdate()
    {
        return CollarConfigLink.firmwareNeedsUpdate(CollarConfigLink.collarRow(mDogId));
    }

    @Override
    public boolean toneEnabled()
    {
        return isSet(TONE_BIT);
    }

    @Override
    public boolean vibeEnabled()
    {
        return isSet(VIBE_BIT);
    }

    @Override
    public boolean stimEnabled()
    {
        return isSet(STIM_BIT);
    }

    @Override
    public boolean autoRiseEnabled()
    {
        return isSet(AUTO_RISE_BIT);
    }

    @Override
    public byte stimLevel()
    {
        return mStimLevel;
    }

    @Override
    public byte numBarksAllowed()
    {
        return mBarksAllowed;
    }

    @Override
    public byte blMode()
    {
        return mMode;
    }

    @Override
    public void setToneEnabled(boolean aIsEnabled)
    {
        set(TONE_BIT, aIsEnabled);
    }

    @Override
    public void setVibeEnabled(boolean aIsEnabled)
    {
        set(VIBE_BIT, aIsEnabled);
    }

    @Override
    public void setStimEnabled(boolean aIsEnabled)
    {
        set(STIM_BIT, aIsEnabled);
    }

    @Override
    public void setAutoRiseEnabled(boolean aIsEnabled)
    {
        set(AUTO_RISE_BIT, aIsEnabled);
    }

    @Override
    public void setStimLevel(byte aLevel)
    {
        byte theOld = mStimLevel;
        // Clamps to 0..10, so 15 becomes 10 and -3 becomes 0. refreshUI only learns whether the
        // clamped value differs from the old one.
        mStimLevel = (byte) Math.max(0, Math.min(MAX_LEVEL, aLevel));
        mLink.refreshUI(theOld != mStimLevel);
    }

    @Override
    public void setNumBarksAllowed(byte aNumBarksAllowed)
    {
        byte theOld = mBarksAllowed;
        // Uses the same 0..10 clamp as the stim level, for example 12 barks becomes 10.
        mBarksAllowed = (byte) Math.max(0, Math.min(MAX_LEVEL, aNumBarksAllowed));
        mLink.refreshUI(theOld != mBarksAllowed);
    }

    @Override
    public void setBLMode(byte aMode)
    {
        byte theOld = mMode;
        mMode = aMode;
        mLink.refreshUI(theOld != mMode);
    }

    @Override
    public boolean collarSupportsStim()
    {
        // Stim support is bit 3 of the capabilities blob stored for the collar, tested by the
        // training dashboard's helper.
        return SharedTrainingDashboardController.isSet(
            CollarConfigLink.collarRow(mDogId).getAsByteArray(GdogDatabase.COL_CAPABILITIES), STIM_CAPABILITY_BIT);
    }

    @Override
    public void save()
    {
        mLink.save();
    }

    @Override
    public boolean dataSaved()
    {
        return mLink.dataSaved();
    }

    @Override
    public void read(byte[] aPayload)
    {
        // Needs at least four payload bytes, in the order write produces. The corrections byte is
        // widened to an int with its sign, but isSet only tests bits 0 to 3. write casts it back
        // to a byte, so a byte read here is sent back unchanged.
        mMode = aPayload[0];
        mBarksAllowed = aPayload[1];
        mCorrections = aPayload[2];
        mStimLevel = aPayload[3];
    }

    @Override
    public byte[] write()
    {
        return new byte[]{mMode, mBarksAllowed, (byte) mCorrections, mStimLevel};
    }

    @Override
    public void store()
    {
        // Maps the fields onto the dashboard's settings. Limiting counts as enabled when the mode
        // is non-zero, and barks allowed is NONE for 0 and CUSTOM otherwise. The raw mode is
        // passed through as is. For example, mode 2 with 3 barks is stored as enabled, CUSTOM, 3,
        // with mode 2.
        SharedBarkLimitDashboardController.storeBarkLimitingSettings(mMode, new BarkLimitingListInfo(
            mDogId, mMode != 0, mBarksAllowed == 0 ? BarksAllowedType.NONE : BarksAllowedType.CUSTOM, mBarksAllowed,
            new CorrectionConfig(stimEnabled(), vibeEnabled(), toneEnabled(), autoRiseEnabled(), mStimLevel)));
    }

    private boolean isSet(int aBit)
    {
        // For example, mask 5 (stim and tone) tested at bit 2 gives (5 >> 2) & 1 = 1, so tone is
        // set.
        return ((mCorrections >> aBit) & 1) == 1;
    }

    private void set(int aBit, boolean aIsSet)
    {
        // The change test has to run before the mask is updated. Afterwards isSet(aBit) would
        // always equal aIsSet, and refreshUI would never hear of a change.
        mLink.refreshUI(isSet(aBit) != aIsSet);
        mCorrections = aIsSet ? mCorrections | (1 << aBit) : mCorrections & ~(1 << aBit);
    }
}
