package com.garmin.android.apps.gdog;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;

/**
 * The display family's dogs whose collars limit barking (capabilities byte 1 bit 0, as the
 * collar's capabilities message, 5096, lays it out), addressed by their positions in the list read
 * by initialize() and read again when the families or their dogs change. A dog without a collar
 * is not listed. The bark-limiting settings and collar sync state of a listed dog (job J20) are
 * not written yet.
 */
public class SharedBarkLimitDashboardController extends SharedBarkLimitDashboardControllerIntf implements FamilyServices.FamilyListener
{
    private static final int BARK_LIMITING_BIT = 0;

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
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public String getCollarPartNumber(int aIndex)
    {
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public BarkLimitingListInfo barklimitingInfo(int aIndex)
    {
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public void setBarkLimitingState(int aIndex, StateType aState)
    {
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public void setBarkLimitingSettings(BarkLimitingListInfo aSettings)
    {
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public CollarSyncState getCollarSyncState(int aIndex)
    {
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public Date getLastSuccessfulSyncTime(int aIndex)
    {
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public boolean lastSyncAttemptSuccessful(int aIndex)
    {
        throw new UnsupportedOperationException("bark-limiter dashboard (J20) is not written yet");
    }

    @Override
    public void setListener(BarkLimitDashboardListenerIntf aListener)
    {
        mListener = aListener;
        if (aListener != null)
        {
            FamilyServices.addFamilyListener(this);
        }
        else
        {
            FamilyServices.removeFamilyListener(this);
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
