package com.garmin.android.apps.gdog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The display family's dogs on the Activity screen, addressed by their positions in the
 * list read by initialize(). Minutes and counts are today's (local midnight to the next one);
 * sync state and times come from the collar row. A change of the families or of a collar's sync
 * (the sync manager tells the family listeners) reads the list again: a changed list is told
 * with dogListChanged, a changed dog with dogItemChanged. Callbacks run on the main thread.
 */
public class SharedActivityDashboardController extends SharedActivityDashboardControllerIntf implements FamilyServices.FamilyListener
{
    /**
     * Capabilities byte 1 (as the collar's capabilities message, 5096), bit 1: keep-away tags.
     */
    private static final int KAT_BIT = 1;

    private BarkLimitDashboardListenerIntf mListener;
    private ArrayList<DogType> mDogs = new ArrayList<>();
    /**
     * What each listed dog shows, to find the dogs a change touches.
     */
    private ArrayList<String> mShown = new ArrayList<>();

    public SharedActivityDashboardController(BarkLimitDashboardListenerIntf aListener)
    {
        setListener(aListener);
    }

    @Override
    public void initialize()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        theDatabase.ensureDisplayFamily();
        DbIdType theFamilyId = theDatabase.getDisplayFamilyId();
        mDogs = theFamilyId == null ? new ArrayList<DogType>() : theDatabase.getDogs(theFamilyId);
        ArrayList<String> theShown = new ArrayList<>();
        for (int i = 0; i < mDogs.size(); i++)
        {
            theShown.add(shown(i));
        }
        mShown = theShown;
    }

    private String shown(int aIndex)
    {
        IntensityData theMinutes = getIntensityData(aIndex);
        return mDogs.get(aIndex).getName() + " " + getCollarSyncState(aIndex) + " "
            + getLastSuccessfulSyncTime(aIndex) + " " + lastSyncAttemptSuccessful(aIndex) + " " + theMinutes.hashCode()
            + " " + getBarkCount(aIndex) + " " + getKatCount(aIndex) + " " + dogHasActivityData(aIndex);
    }

    /**
     * Today as [local midnight, next local midnight).
     */
    static long[] today()
    {
        Calendar theDay = Calendar.getInstance();
        theDay.set(Calendar.HOUR_OF_DAY, 0);
        theDay.set(Calendar.MINUTE, 0);
        theDay.set(Calendar.SECOND, 0);
        theDay.set(Calendar.MILLISECOND, 0);
        long theStart = theDay.getTimeInMillis();
        theDay.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{theStart, theDay.getTimeInMillis()};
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
    public CollarSyncState getCollarSyncState(int aIndex)
    {
        CollarRecord theCollar = CollarRecord.forDog(mDogs.get(aIndex));
        return theCollar == null ? CollarSyncState.IDLE : theCollar.getSyncState();
    }

    @Override
    public Date getLastSuccessfulSyncTime(int aIndex)
    {
        return CollarRecord.getLastSuccessfulSyncTime(dogId(aIndex));
    }

    @Override
    public boolean lastSyncAttemptSuccessful(int aIndex)
    {
        CollarRecord theCollar = CollarRecord.forDog(mDogs.get(aIndex));
        return theCollar == null || theCollar.lastSyncSucceeded();
    }

    @Override
    public boolean CollarSupportsKATs(int aIndex)
    {
        DogType theDog = mDogs.get(aIndex);
        return theDog.hasCollar()
            && SharedTrainingDashboardController.isSet(GdogDatabase.getInstance().getCollarCapabilities(theDog.getCollarId()), KAT_BIT);
    }

    @Override
    public IntensityData getIntensityData(int aIndex)
    {
        long[] theToday = today();
        int[] theMinutes = GdogDatabase.getInstance().getIntensityMinutes(dogId(aIndex), theToday[0], theToday[1]);
        return new IntensityData((short) theMinutes[2], (short) theMinutes[1], (short) theMinutes[0]);
    }

    @Override
    public boolean HasIntensityData(int aIndex)
    {
        IntensityData theMinutes = getIntensityData(aIndex);
        return theMinutes.getHighIntensityMinutes() + theMinutes.getMediumIntensityMinutes() + theMinutes.getLowIntensityMinutes() > 0;
    }

    @Override
    public int getBarkCount(int aIndex)
    {
        long[] theToday = today();
        return GdogDatabase.getInstance().getBarkCount(dogId(aIndex), theToday[0], theToday[1]);
    }

    @Override
    public int getKatCount(int aIndex)
    {
        long[] theToday = today();
        return GdogDatabase.getInstance().getActivityEventTimes(GdogDatabase.TABLE_KAT_EVENT, dogId(aIndex), theToday[0], theToday[1]).size();
    }

    @Override
    public boolean dogHasActivityData(int aIndex)
    {
        return GdogDatabase.getInstance().hasActivityData(dogId(aIndex));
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
     * Called on the UI thread after a change of the families, their dogs or a collar's sync.
     */
    @Override
    public void familiesChanged()
    {
        ArrayList<String> theOldShown = mShown;
        ArrayList<DogType> theOldDogs = mDogs;
        initialize();
        BarkLimitDashboardListenerIntf theListener = mListener;
        if (theListener == null)
        {
            return;
        }
        boolean theSameDogs = theOldDogs.size() == mDogs.size();
        for (int i = 0; theSameDogs && i < mDogs.size(); i++)
        {
            theSameDogs = theOldDogs.get(i).getId().equals(mDogs.get(i).getId());
        }
        if (!theSameDogs)
        {
            theListener.dogListChanged();
            return;
        }
        for (int i = 0; i < mDogs.size(); i++)
        {
            if (!theOldShown.get(i).equals(mShown.get(i)))
            {
                theListener.dogItemChanged(i);
            }
        }
    }
}
