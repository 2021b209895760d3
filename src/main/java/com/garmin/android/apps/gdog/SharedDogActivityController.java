package com.garmin.android.apps.gdog;

import com.garmin.android.apps.gdog.collar.CollarFactory;
import com.garmin.android.lib.base.BaseContext;

import java.util.Date;

/**
 * A dog's sync from its Activity screen: syncActivity starts the sync of the dog's collar
 * in the app's collar sync manager, whose start and end the listener hears (on the main thread).
 * A dog without a collar starts and ends at once. The whole collar is synced, whatever the start
 * time and unit.
 */
public class SharedDogActivityController extends SharedDogActivityControllerIntf
{
    private DogActivityListener mListener;
    private DbIdType mDogId;

    /**
     * Hears the sync manager's start and end of the dog's collar sync.
     */
    private final DogActivityListener mSyncListener = new DogActivityListener()
    {
        @Override
        public void syncingStarted()
        {
            DogActivityListener theListener = mListener;
            if (theListener != null)
            {
                theListener.syncingStarted();
            }
        }

        @Override
        public void syncEnded()
        {
            DogActivityListener theListener = mListener;
            if (theListener != null)
            {
                theListener.syncEnded();
            }
        }
    };

    @Override
    public void initialize()
    {
    }

    @Override
    public void setListener(DogActivityListener aListener)
    {
        mListener = aListener;
        if (aListener == null)
        {
            CollarSyncManager.removeDogActivityListener(mSyncListener);
        }
    }

    @Override
    public void syncActivity(DbIdType aDogId, Date aStartTime, GraphType aActivityTimeUnit)
    {
        mDogId = aDogId;
        final DogType theDog = GdogDatabase.getInstance().getDog(aDogId);
        if (theDog == null || !theDog.hasCollar())
        {
            FamilyServices.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mSyncListener.syncingStarted();
                    mSyncListener.syncEnded();
                }
            });
            return;
        }
        CollarSyncManager.addDogActivityListener(aDogId, mSyncListener);
        CollarSyncManagerIntf.createCollarSyncManager(CollarFactory.getCollarFactory(BaseContext.getContext().getApplicationContext(), null))
            .startCollarSync(theDog.getCollarId());
    }

    @Override
    public boolean isSynchronizing()
    {
        CollarRecord theCollar = mDogId == null ? null : CollarRecord.forDog(GdogDatabase.getInstance().getDog(mDogId));
        return theCollar != null && theCollar.getSyncState() == CollarSyncState.SYNCING;
    }
}
