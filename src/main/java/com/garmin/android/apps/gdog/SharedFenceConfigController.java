package com.garmin.android.apps.gdog;

import android.content.ContentValues;

import com.garmin.android.gfdi.training.InboundsProvisioningMessageInitiator;

/**
 * The fence settings of one dog's collar (boundary radius, fence on or off, corrections), loaded
 * from and saved to the collar with its provisioning message (5088), and stored in the collar row
 * (fence_* columns) whenever the collar reported or took them. Two dogs set up together (their
 * collars follow one base unit) each get a controller of their own.
 *
 * Message 5088 (the collar's request and the phone's write):
 * <pre>
 * p[0]     flags: bit 0 fence on, bit 1 stim, bit 2 vibe, bit 3 tone, bit 4 stim auto-rise
 * p[1]     stim level, 0..10
 * p[2..3]  boundary radius in centimetres, u16 little-endian
 * p[4..6]  0
 * p[7..10] the collar's request only: its base unit's serial number (ESN), u32 little-endian,
 *          which ClientCollar keeps in the BaseUnitMappings preference
 * </pre>
 * The collar acks a write with status 0, or refuses it with another status.
 */
public class SharedFenceConfigController extends SharedFenceConfigControllerIntf implements CollarConfigLink.Settings
{
    public static final int MESSAGE_ID = InboundsProvisioningMessageInitiator.MESSAGEID;

    private static final int FENCE_BIT = 0;
    private static final int STIM_BIT = 1;
    private static final int VIBE_BIT = 2;
    private static final int TONE_BIT = 3;
    private static final int AUTO_RISE_BIT = 4;
    private static final int MAX_LEVEL = 10;

    private final DbIdType mDogId;
    private final CollarConfigLink mLink;
    private int mFlags;
    private byte mStimLevel;
    private float mRadiusMeters;

    public SharedFenceConfigController(DbIdType aDogId, CollarFactoryIntf aFactory)
    {
        mDogId = aDogId;
        mLink = new CollarConfigLink(aDogId, aFactory, MESSAGE_ID, this);
        ContentValues theRow = CollarConfigLink.collarRow(aDogId);
        mFlags = (CollarConfigLink.getInt(theRow, GdogDatabase.COL_FENCE_ENABLED, 0) << FENCE_BIT)
            | (CollarConfigLink.getInt(theRow, GdogDatabase.COL_FENCE_STIM_ENABLED, 0) << STIM_BIT)
            | (CollarConfigLink.getInt(theRow, GdogDatabase.COL_FENCE_VIBE_ENABLED, 0) << VIBE_BIT)
            | (CollarConfigLink.getInt(theRow, GdogDatabase.COL_FENCE_TONE_ENABLED, 1) << TONE_BIT)
            | (CollarConfigLink.getInt(theRow, GdogDatabase.COL_FENCE_STIM_AUTORISE, 0) << AUTO_RISE_BIT);
        mStimLevel = (byte) CollarConfigLink.getInt(theRow, GdogDatabase.COL_FENCE_STIM_LEVEL, 0);
        Float theRadius = theRow.getAsFloat(GdogDatabase.COL_FENCE_RADIUS);
        mRadiusMeters = theRadius == null ? (float) ClientFenceConfigControllerIntf.SCMINAREARADIUS : theRadius;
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
    public boolean fenceEnabled()
    {
        return isSet(FENCE_BIT);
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
    public float radiusMeters()
    {
        return mRadiusMeters;
    }

    @Override
    public void setFenceEnabled(boolean aIsEnabled)
    {
        set(FENCE_BIT, aIsEnabled);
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
    public void setStimLevel(byte aLevelIntensity)
    {
        byte theOld = mStimLevel;
        mStimLevel = (byte) Math.max(0, Math.min(MAX_LEVEL, aLevelIntensity));
        mLink.refreshUI(theOld != mStimLevel);
    }

    @Override
    public void setRadiusMeters(float aRadiusMeters)
    {
        float theOld = mRadiusMeters;
        mRadiusMeters = (float) Math.max(ClientFenceConfigControllerIntf.SCMINAREARADIUS,
                                         Math.min(ClientFenceConfigControllerIntf.SCMAXAREARADIUS, aRadiusMeters));
        mLink.refreshUI(theOld != mRadiusMeters);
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
        mFlags = aPayload[0];
        mStimLevel = aPayload[1];
        mRadiusMeters = ((aPayload[2] & 0xFF) | (aPayload[3] & 0xFF) << 8) / 100f;
    }

    @Override
    public byte[] write()
    {
        int theRadius = Math.round(mRadiusMeters * 100);
        return new byte[]{(byte) mFlags, mStimLevel, (byte) theRadius, (byte) (theRadius >> 8), 0, 0, 0};
    }

    @Override
    public void store()
    {
        ContentValues theValues = new ContentValues();
        theValues.put(GdogDatabase.COL_FENCE_ENABLED, fenceEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_FENCE_RADIUS, mRadiusMeters);
        theValues.put(GdogDatabase.COL_FENCE_STIM_ENABLED, stimEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_FENCE_VIBE_ENABLED, vibeEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_FENCE_TONE_ENABLED, toneEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_FENCE_STIM_AUTORISE, autoRiseEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_FENCE_STIM_LEVEL, mStimLevel);
        CollarConfigLink.storeCollar(mDogId, theValues);
    }

    private boolean isSet(int aBit)
    {
        return ((mFlags >> aBit) & 1) == 1;
    }

    private void set(int aBit, boolean aIsSet)
    {
        mLink.refreshUI(isSet(aBit) != aIsSet);
        mFlags = aIsSet ? mFlags | (1 << aBit) : mFlags & ~(1 << aBit);
    }
}
