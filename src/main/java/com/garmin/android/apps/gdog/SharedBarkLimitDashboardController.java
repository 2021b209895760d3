package com.garmin.android.apps.gdog;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The display family's dogs whose collars limit barking (capabilities byte 1 bit 0, as the
 * collar's capabilities message, 5096, lays it out), addressed by their positions in the list read
 * by initialize() and read again when the families or their dogs change. A dog without a collar
 * is not listed. A dog's bark-limiting settings are those stored in its collar row.
 */
public class SharedBarkLimitDashboardController extends SharedBarkLimitDashboardControllerIntf implements FamilyServices.FamilyListener
{
    private static final int BARK_LIMITING_BIT = 0;

    /**
     * The controllers with a listener, which hear stored bark settings.
     */
    private static final Set<SharedBarkLimitDashboardController> sControllers = new HashSet<>();

    private BarkLimitDashboardListenerIntf mListener;
    private ArrayList<DogType> mDogs = new ArrayList<>();

    public SharedBarkLimitDashboardController(BarkLimitDashboardListenerIntf aListener)
    {
        setListener(aListener);
    }

    @Override
    public void initialize()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.ensureDisplayFamily();
        DbIdType theFamilyId = theDatabase.getDisplayFamilyId();
        ArrayList<DogType> theDogs = new ArrayList<>();
        for (DogType theDog : theFamilyId == null ? new ArrayList<DogType>() : theDatabase.getDogs(theFamilyId))
        {
            if (theDog.hasCollar() && SharedTrainingDashboardController.isSet(getCapabilities(theDog), BARK_LIMITING_BIT))
            {
                theDogs.add(theDog);
            }
        }
        mDogs = theDogs;
    }

    private static byte[] getCapabilities(DogType aDog)
    {
        Cursor theCursor = GdogDatabase.getInstance().queryCollar(aDog.getCollarId());
        try
        {
            int theColumn = theCursor.getColumnIndex(GdogDatabase.COL_CAPABILITIES);
            return theCursor.moveToFirst() && !theCursor.isNull(theColumn) ? theCursor.getBlob(theColumn) : null;
        }
        finally
        {
            theCursor.close();
        }
    }

    @Override
    public int numDogs()
    {
        return mDogs.size();
    }

    @Override
    public DogType getDog(int aIndex)
    {
        return mDogs.get(aIndex);
    }

    @Override
    public DbIdType dogId(int aIndex)
    {
        return mDogs.get(aIndex).getId();
    }

    @Override
    public boolean showSmartModeWarning(int aIndex)
    {
        return false;
    }

    @Override
    public String getCollarPartNumber(int aIndex)
    {
        return CollarConfigLink.collarRow(dogId(aIndex)).getAsString(GdogDatabase.COL_PART_NUMBER);
    }

    /**
     * The dog's stored bark settings (as its collar last reported or took them).
     */
    @Override
    public BarkLimitingListInfo barklimitingInfo(int aIndex)
    {
        ContentValues theRow = CollarConfigLink.collarRow(dogId(aIndex));
        String theBarksAllowed = theRow.getAsString(GdogDatabase.COL_BARKS_ALLOWED);
        return new BarkLimitingListInfo(dogId(aIndex), CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_MODE, 0) != 0,
                                        theBarksAllowed == null ? BarksAllowedType.NONE : BarksAllowedType.valueOf(theBarksAllowed),
                                        (byte) CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_CUSTOM_BARKS, 0),
                                        new CorrectionConfig(CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_STIM_ENABLED, 0) != 0,
                                                             CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_VIBE_ENABLED, 0) != 0,
                                                             CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_TONE_ENABLED, 1) != 0,
                                                             CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_STIM_AUTORISE, 0) != 0,
                                                             (byte) CollarConfigLink.getInt(theRow, GdogDatabase.COL_BARK_STIM_LEVEL, 0)));
    }

    @Override
    public void setBarkLimitingState(int aIndex, StateType aState)
    {
    }

    /**
     * Stores the settings; a dog whose bark limiting is turned on keeps its stored mode (smart
     * when it had none).
     */
    @Override
    public void setBarkLimitingSettings(BarkLimitingListInfo aSettings)
    {
        int theMode = CollarConfigLink.getInt(CollarConfigLink.collarRow(aSettings.getDogId()), GdogDatabase.COL_BARK_MODE, 0);
        storeBarkLimitingSettings(aSettings.getBarkLimitingEnabled() ? Math.max(1, theMode) : 0, aSettings);
    }

    /**
     * Stores a dog's bark settings (aMode as the bark limit message, 5095, has it) in its collar
     * row; every dashboard listing the dog hears dogItemChanged.
     */
    static void storeBarkLimitingSettings(int aMode, BarkLimitingListInfo aSettings)
    {
        CorrectionConfig theCorrection = aSettings.getCorrection();
        ContentValues theValues = new ContentValues();
        theValues.put(GdogDatabase.COL_BARK_MODE, aMode);
        theValues.put(GdogDatabase.COL_BARKS_ALLOWED, aSettings.getBarkingAllowed().name());
        theValues.put(GdogDatabase.COL_BARK_CUSTOM_BARKS, aSettings.getCustomBarksAllowed());
        theValues.put(GdogDatabase.COL_BARK_STIM_ENABLED, theCorrection.getIsStimEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_BARK_VIBE_ENABLED, theCorrection.getIsVibeEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_BARK_TONE_ENABLED, theCorrection.getIsToneEnabled() ? 1 : 0);
        theValues.put(GdogDatabase.COL_BARK_STIM_AUTORISE, theCorrection.getStimAutorise() ? 1 : 0);
        theValues.put(GdogDatabase.COL_BARK_STIM_LEVEL, theCorrection.getStimLevel());
        CollarConfigLink.storeCollar(aSettings.getDogId(), theValues);
        for (SharedBarkLimitDashboardController theController : new ArrayList<>(sControllers))
        {
            for (int i = 0; i < theController.mDogs.size(); i++)
            {
                if (theController.dogId(i).equals(aSettings.getDogId()) && theController.mListener != null)
                {
                    theController.mListener.dogItemChanged(i);
                }
            }
        }
    }

    @Override
    public CollarSyncState getCollarSyncState(int aIndex)
    {
        return CollarSyncState.IDLE;
    }

    @Override
    public Date getLastSuccessfulSyncTime(int aIndex)
    {
        return CollarRecord.getLastSuccessfulSyncTime(dogId(aIndex));
    }

    @Override
    public boolean lastSyncAttemptSuccessful(int aIndex)
    {
        return true;
    }

    @Override
    public void setListener(BarkLimitDashboardListenerIntf aListener)
    {
        mListener = aListener;
        if (aListener != null)
        {
            FamilyServices.addFamilyListener(this);
            sControllers.add(this);
        }
        else
        {
            FamilyServices.removeFamilyListener(this);
            sControllers.remove(this);
        }
    }

    /**
     * The display family or its dogs changed: the list is read again (on the UI thread, where the
     * dashboard reads it).
     */
    @Override
    public void familiesChanged()
    {
        initialize();
        BarkLimitDashboardListenerIntf theListener = mListener;
        if (theListener != null)
        {
            theListener.dogListChanged();
        }
    }
}
