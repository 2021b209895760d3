package com.garmin.android.apps.gdog;

import android.os.Handler;
import android.os.Looper;

import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.lib.network.WifiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The sync of the signed-in user's data (person, families, members, dogs) from the dog services
 * into the database. One sync runs at a time, on a thread of the ThreadFactoryManager; its outcome
 * reaches the SyncProgressControllers on the UI thread. After a failure a new attempt starts
 * RETRY_DELAY_MS later while a controller listens (LoginErrorPage leaves on its syncStarted).
 */
public class SyncManager
{
    private static final String TAG = SyncManager.class.getSimpleName();

    static final long RETRY_DELAY_MS = 5000;

    enum State { IDLE, RUNNING, FAILED, DONE }

    /**
     * Where the app goes after a successful sync.
     */
    enum NextStep { DASHBOARD, FAMILY_CREATION, FAMILY_JOIN }

    private static SyncManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The database this manager syncs into; a newly opened database gets a new manager.
     */
    private final GdogDatabase mDatabase;
    private final ArrayList<SyncProgressController> mControllers = new ArrayList<>();
    private State mState = State.IDLE;
    private NextStep mNextStep;
    /**
     * Counts syncs and resets, so a sync that finishes after a logout is dropped.
     */
    private int mGeneration = 0;
    private boolean mRetryPending = false;

    private final Runnable mRetry = new Runnable()
    {
        @Override
        public void run()
        {
            mRetryPending = false;
            if (mState == State.FAILED && !mControllers.isEmpty() && GdogDatabase.getInstance().hasLogin())
            {
                startSync();
            }
        }
    };

    private SyncManager(GdogDatabase aDatabase)
    {
        mDatabase = aDatabase;
    }

    public static synchronized SyncManager getInstance()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        if (sInstance == null || sInstance.mDatabase != theDatabase || sInstance.mHandler.getLooper() != Looper.getMainLooper())
        {
            if (sInstance != null)
            {
                sInstance.reset();
            }
            sInstance = new SyncManager(theDatabase);
        }
        return sInstance;
    }

    /**
     * Starts a sync unless one is running. Call on the UI thread.
     */
    public void startSync()
    {
        if (mState == State.RUNNING)
        {
            return;
        }
        mState = State.RUNNING;
        mNextStep = null;
        final int theGeneration = ++mGeneration;
        for (SyncProgressController theController : new ArrayList<>(mControllers))
        {
            theController.notifySyncStarted();
        }

        ThreadFactoryManager.getThreadFactory().createThread("Sync", new FunctionIntf()
        {
            @Override
            public void run()
            {
                final NextStep theNextStep = sync() ? nextStep() : null;
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        syncFinished(theGeneration, theNextStep);
                    }
                });
            }
        });
    }

    /**
     * Forgets any sync (after a logout): a running one is dropped, a pending retry cancelled.
     */
    public void reset()
    {
        mGeneration++;
        mState = State.IDLE;
        mNextStep = null;
        mHandler.removeCallbacks(mRetry);
        mRetryPending = false;
    }

    void addController(SyncProgressController aController)
    {
        if (mControllers.contains(aController))
        {
            return;
        }
        mControllers.add(aController);
        switch (mState)
        {
            case IDLE:
                startSync();
                break;
            case FAILED:
                postToController(aController, null);
                scheduleRetry();
                break;
            case DONE:
                postToController(aController, mNextStep);
                break;
            case RUNNING:
            default:
                break;
        }
    }

    void removeController(SyncProgressController aController)
    {
        mControllers.remove(aController);
    }

    private void postToController(final SyncProgressController aController, final NextStep aNextStep)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mControllers.contains(aController))
                {
                    aController.notifyResult(aNextStep);
                }
            }
        });
    }

    private void scheduleRetry()
    {
        if (!mRetryPending)
        {
            mRetryPending = true;
            mHandler.postDelayed(mRetry, RETRY_DELAY_MS);
        }
    }

    private void syncFinished(int aGeneration, NextStep aNextStep)
    {
        if (aGeneration != mGeneration)
        {
            return;
        }
        mState = aNextStep != null ? State.DONE : State.FAILED;
        mNextStep = aNextStep;
        for (SyncProgressController theController : new ArrayList<>(mControllers))
        {
            theController.notifyResult(aNextStep);
        }
        if (mState == State.FAILED)
        {
            scheduleRetry();
        }
    }

    /**
     * Pulls the user's data from the dog services into the database and marks the first sync
     * done. Returns false when there is no login, no internet, or the server refuses. Runs on the
     * calling thread (not the UI thread); the family-join sync uses it too.
     */
    public static boolean sync()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        if (!theDatabase.hasLogin())
        {
            return false;
        }
        if (!WifiUtils.isInternetConnected())
        {
            Logger.e(TAG, "No internet connection");
            return false;
        }
        DogServices.SyncResponse theResponse = DogServices.post(DogServices.ACTION_SYNC, null, DogServices.SyncResponse.class);
        if (theResponse == null || theResponse.person == null)
        {
            return false;
        }
        save(theDatabase, theResponse);
        return true;
    }

    private static void save(GdogDatabase aDatabase, DogServices.SyncResponse aResponse)
    {
        synchronized (aDatabase)
        {
            aDatabase.getDatabase().beginTransaction();
            try
            {
                // Battery levels come from the collars, not the server: keep them.
                Map<DbIdType, Byte> theBatteryLevels = new HashMap<>();
                for (FamilyType theFamily : aDatabase.getFamilies())
                {
                    for (DogType theDog : aDatabase.getDogs(theFamily.getId()))
                    {
                        theBatteryLevels.put(theDog.getId(), theDog.getBatteryLevel());
                    }
                }

                aDatabase.getDatabase().delete(GdogDatabase.TABLE_DOG, null, null);
                aDatabase.getDatabase().delete(GdogDatabase.TABLE_MEMBERSHIP, null, null);
                aDatabase.getDatabase().delete(GdogDatabase.TABLE_FAMILY, null, null);
                aDatabase.getDatabase().delete(GdogDatabase.TABLE_PERSON, null, null);

                DbIdType thePersonId = GdogDatabase.idFromString(aResponse.person.id);
                aDatabase.savePerson(thePersonId, aResponse.person.first_name, aResponse.person.last_name,
                                     aResponse.person.user_name);
                aDatabase.setLoggedInPersonId(thePersonId);

                if (aResponse.families != null)
                {
                    for (DogServices.FamilyJson theFamily : aResponse.families)
                    {
                        DbIdType theFamilyId = GdogDatabase.idFromString(theFamily.id);
                        aDatabase.saveFamily(theFamilyId, theFamily.name);
                        if (theFamily.members != null)
                        {
                            for (int i = 0; i < theFamily.members.size(); i++)
                            {
                                DogServices.MemberJson theMember = theFamily.members.get(i);
                                DbIdType theMemberId = GdogDatabase.idFromString(theMember.id);
                                aDatabase.savePerson(theMemberId, theMember.first_name, theMember.last_name,
                                                     theMember.user_name);
                                aDatabase.saveMember(theFamilyId, theMemberId,
                                                     theMember.admin != null && theMember.admin, i);
                            }
                        }
                        if (theFamily.dogs != null)
                        {
                            for (DogServices.DogJson theDog : theFamily.dogs)
                            {
                                if (theDog.family_id == null)
                                {
                                    theDog.family_id = theFamily.id;
                                }
                                DbIdType theDogId = GdogDatabase.idFromString(theDog.id);
                                aDatabase.saveDog(DogServices.toDog(theDog, theBatteryLevels.get(theDogId)));
                            }
                        }
                    }
                }

                aDatabase.ensureDisplayFamily();
                aDatabase.setFirstSyncDone();
                aDatabase.getDatabase().setTransactionSuccessful();
            }
            finally
            {
                aDatabase.getDatabase().endTransaction();
            }
        }
    }

    /**
     * A saved invitation leads to the family-join sync; without a family the user creates one;
     * else the dashboard.
     */
    static NextStep nextStep()
    {
        GdogDatabase theDatabase = GdogDatabase.getInstance();
        if (theDatabase.hasInvitation())
        {
            return NextStep.FAMILY_JOIN;
        }
        if (!theDatabase.hasFamily())
        {
            return NextStep.FAMILY_CREATION;
        }
        return NextStep.DASHBOARD;
    }
}
