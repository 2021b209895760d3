/*
 * Single-instance sync driver built as a chain of callbacks on the main thread. The queue of
 * collar id texts holds the work, and its head is the collar in progress. next builds a
 * CollarSession for the head, and the session client's callbacks then move through the battery and
 * time requests, the listing, and for each file index a receive, store and archive. One shared
 * step timeout is re-armed at each step. finish runs on success or any failure: it reports the
 * result to the collar, releases the session, updates the database and listeners, pops the queue
 * and calls next.
 */
package com.garmin.android.apps.gdog;

import android.os.Handler;
import android.os.Looper;

import com.garmin.android.lib.base.BaseContext;
import com.garmin.android.lib.base.system.Logger;
import com.garmin.android.gfdi.batterystatus.BatteryStatusMessage;
import com.garmin.android.gfdi.training.SyncTimeMessageInitiator;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The background sync of the collars' activity files, one instance for the app.
 * startCollarSync queues a collar; collars sync one at a time: allocate (SYNC), connect, ask the
 * collar's battery (5023) and time (5097), list its pending files, and for each file download it,
 * store its events (CollarActivityFile) for the dog that wears the collar, and archive it, so it
 * leaves the collar's directory. The collar row's sync_state goes PENDING, SYNCING, IDLE; each
 * end sets last_sync_time, and last_successful_sync_time when every file was stored and archived.
 * A step the collar leaves unanswered for STEP_TIMEOUT_MS, a lost link or a failed step ends the
 * sync as failed. The family listeners (the dashboards) hear every change of sync state and
 * battery; the DogActivityListeners added for a dog hear its collar's sync start and end.
 * startPeriodicSync (ArchiveStateMachineIntf.start) syncs the logged-in person's collars now and
 * every SYNC_PERIOD_MS. All work runs on the main thread.
 */
public class CollarSyncManager extends CollarSyncManagerIntf
{
    private static final String TAG = CollarSyncManager.class.getSimpleName();
    public static final long SYNC_PERIOD_MS = 15 * 60 * 1000;
    public static final int STEP_TIMEOUT_MS = 30 * 1000;
    private static final int BATTERY_MESSAGE = BatteryStatusMessage.MESSAGE_ID;
    /**
     * The only message id the sync's sessions register observers for; battery levels arrive
     * through batteryStatusChanged instead.
     */
    private static final int TIME_MESSAGE = SyncTimeMessageInitiator.MESSAGEID;

    private static CollarSyncManager sInstance;
    /**
     * Keyed by listener, so a listener follows one dog: adding it again for another dog replaces
     * the dog. Access is guarded by synchronizing on the map itself.
     */
    private static final Map<DogActivityListener, DbIdType> sDogActivityListeners = new LinkedHashMap<>();

    private final CollarFactoryIntf mFactory;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The queued collars (collar id text); the first one syncs while mSession is set.
     */
    private final ArrayList<String> mQueue = new ArrayList<>();
    /**
     * Non-null exactly while a collar syncs; startCollarSync calls next only when it is null.
     */
    private CollarSession mSession;
    /**
     * Id and dog of the collar at the head of the queue; mDogId is null when no dog wears that
     * collar.
     */
    private byte[] mCollarId;
    private DbIdType mDogId;
    /**
     * Set once the pending-file listing is requested, so later connected or timeReceived calls do
     * not start the sync over.
     */
    private boolean mListing;
    /**
     * Null until the listing arrives; then the file indexes still to download, with the head being
     * the one in progress.
     */
    private ArrayList<Integer> mFiles;

    /**
     * One timeout shared by all steps: step re-arms it and finish removes it, so only the step in
     * progress can expire.
     */
    private final Runnable mStepTimeout = new Runnable()
    {
        @Override
        public void run()
        {
            Logger.e(TAG, "The collar did not answer in time");
            finish(false);
        }
    };

    private final Runnable mPeriodicSync = new Runnable()
    {
        @Override
        public void run()
        {
            for (byte[] theCollarId : GdogDatabase.getInstance().getLoggedInPersonsCollarIds())
            {
                startCollarSync(theCollarId);
            }
            // Reposting itself is what repeats the sync; only startPeriodicSync removes it, and
            // only to post it again.
            mHandler.postDelayed(this, SYNC_PERIOD_MS);
        }
    };

    private CollarSyncManager(CollarFactoryIntf aFactory)
    {
        mFactory = aFactory;
    }

    /**
     * The app's sync manager; the first call's factory is kept.
     */
    public static synchronized CollarSyncManager getInstance(CollarFactoryIntf aFactory)
    {
        if (sInstance == null)
        {
            sInstance = new CollarSyncManager(aFactory);
        }
        return sInstance;
    }

    /**
     * Syncs the logged-in person's collars now and every SYNC_PERIOD_MS, once the sync manager
     * exists.
     */
    public static synchronized void startPeriodicSync()
    {
        if (sInstance != null)
        {
            // Removing first keeps a second call from running two loops at once.
            sInstance.mHandler.removeCallbacks(sInstance.mPeriodicSync);
            sInstance.mHandler.post(sInstance.mPeriodicSync);
        }
    }

    /**
     * aListener hears syncingStarted and syncEnded of the collar the dog wears.
     */
    public static void addDogActivityListener(DbIdType aDogId, DogActivityListener aListener)
    {
        synchronized (sDogActivityListeners)
        {
            sDogActivityListeners.put(aListener, aDogId);
        }
    }

    public static void removeDogActivityListener(DogActivityListener aListener)
    {
        synchronized (sDogActivityListeners)
        {
            sDogActivityListeners.remove(aListener);
        }
    }

    @Override
    public void startCollarSync(final byte[] aBluetoothId)
    {
        // The queue and session are only touched from the UI thread, whatever thread asks for the
        // sync.
        FamilyServices.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Queued as text because ArrayList.contains compares byte arrays by identity,
                // while strings compare by content.
                String theKey = GdogDatabase.collarIdToString(aBluetoothId);
                if (!mQueue.contains(theKey))
                {
                    mQueue.add(theKey);
                    GdogDatabase.getInstance().setCollarSyncState(aBluetoothId, CollarSyncState.PENDING, null, false);
                    FamilyServices.notifyFamiliesChanged();
                    // When a collar is already syncing, finish reaches this entry later through
                    // next.
                    if (mSession == null)
                    {
                        next();
                    }
                }
            }
        });
    }

    private void next()
    {
        if (mQueue.isEmpty())
        {
            return;
        }
        // The head stays in the queue during its sync; finish removes it.
        mCollarId = GdogDatabase.collarIdFromString(mQueue.get(0));
        DogType theDog = GdogDatabase.getInstance().getDogWithCollar(mCollarId);
        mDogId = theDog == null ? null : theDog.getId();
        mListing = false;
        mFiles = null;
        GdogDatabase.getInstance().setCollarSyncState(mCollarId, CollarSyncState.SYNCING, null, false);
        FamilyServices.notifyFamiliesChanged();
        tellDogActivityListeners(true);
        mSession = new CollarSession(mFactory, mCollarId, CollarUsage.SYNC, theDog == null ? null : theDog.getName(),
                                     new int[]{TIME_MESSAGE}, mClient);
        mSession.start();
    }

    private void step(CollarSession.CollarWork aWork)
    {
        // Re-arming restarts the 30000 ms window for the new step. A null work only arms the
        // timeout, for steps whose request is sent some other way.
        mHandler.removeCallbacks(mStepTimeout);
        mHandler.postDelayed(mStepTimeout, STEP_TIMEOUT_MS);
        if (aWork != null)
        {
            mSession.withCollar(aWork);
        }
    }

    private void nextFile()
    {
        if (mFiles.isEmpty())
        {
            finish(true);
            return;
        }
        // Always the head index; archivedFile removes it only after the download is stored and
        // archived.
        final int theIndex = mFiles.get(0);
        step(new CollarSession.CollarWork()
        {
            @Override
            public void run(CollarIntf aCollar, CollarObserverIntf aObserver)
            {
                aCollar.receiveFile(theIndex, fileFor(theIndex).getPath(), aObserver);
            }
        });
    }

    private File fileFor(int aIndex)
    {
        File theDirectory = new File(BaseContext.getContext().getCacheDir(), "collar-sync");
        theDirectory.mkdirs();
        // For example, id text AA:BB and file index 3 give AA-BB-3.fit under collar-sync in the
        // cache directory.
        return new File(theDirectory, GdogDatabase.collarIdToString(mCollarId).replace(':', '-') + "-" + aIndex + ".fit");
    }

    private void finish(final boolean aSuccess)
    {
        // Ignores an end signal while no sync runs. A released session delivers nothing, so the
        // old session's later callbacks never reach here.
        if (mSession == null)
        {
            return;
        }
        mHandler.removeCallbacks(mStepTimeout);
        // Every finish runs on the main thread, so this work runs before release disconnects; if
        // the link is already gone, withCollar drops it.
        mSession.withCollar(new CollarSession.CollarWork()
        {
            @Override
            public void run(CollarIntf aCollar, CollarObserverIntf aObserver)
            {
                aCollar.setSyncStatus(aSuccess ? SyncStatus.SUCCESS : SyncStatus.FAILED, aObserver);
            }
        });
        mSession.release();
        mSession = null;
        GdogDatabase.getInstance().setCollarSyncState(mCollarId, CollarSyncState.IDLE, System.currentTimeMillis(), aSuccess);
        mQueue.remove(0);
        FamilyServices.notifyFamiliesChanged();
        // Called before next overwrites mDogId, so the listeners of the collar just synced hear
        // the end.
        tellDogActivityListeners(false);
        next();
    }

    private void tellDogActivityListeners(boolean aStarted)
    {
        // Matching listeners are copied under the lock and called outside it, so a listener may
        // add or remove listeners from its callback.
        ArrayList<DogActivityListener> theListeners = new ArrayList<>();
        synchronized (sDogActivityListeners)
        {
            for (Map.Entry<DogActivityListener, DbIdType> theEntry : sDogActivityListeners.entrySet())
            {
                if (mDogId != null && mDogId.equals(theEntry.getValue()))
                {
                    theListeners.add(theEntry.getKey());
                }
            }
        }
        for (DogActivityListener theListener : theListeners)
        {
            if (aStarted)
            {
                theListener.syncingStarted();
            }
            else
            {
                theListener.syncEnded();
            }
        }
    }

    private final CollarSession.Client mClient = new CollarSession.Client()
    {
        @Override
        public void connected(CollarIntf aCollar)
        {
            if (!mListing)
            {
                // Arms the step timeout while the battery and time requests go out; only the time
                // reply moves the sync on.
                step(null);
                mSession.requestMessage(BATTERY_MESSAGE);
                mSession.requestMessage(TIME_MESSAGE);
            }
        }

        @Override
        public void timeReceived(CollarIntf aCollar)
        {
            if (!mListing)
            {
                mListing = true;
                step(new CollarSession.CollarWork()
                {
                    @Override
                    public void run(CollarIntf aCollar, CollarObserverIntf aObserver)
                    {
                        aCollar.listPendingFiles(aObserver);
                    }
                });
            }
        }

        @Override
        public void pendingFilesListed(ArrayList<Integer> aFileIndexes, CollarIntf aCollar)
        {
            // Only the first listing is used; copying it lets mFiles shrink without changing the
            // caller's list.
            if (mFiles == null)
            {
                mFiles = new ArrayList<>(aFileIndexes);
                nextFile();
            }
        }

        @Override
        public void receivedFile(final int aFileIndex, String aFilePath, CollarIntf aCollar, int aPhoneTime, int aCollarTime)
        {
            // A file that is not the head index is ignored, such as a late answer for an index
            // already handled.
            if (mFiles == null || mFiles.isEmpty() || mFiles.get(0) != aFileIndex)
            {
                return;
            }
            File theFile = new File(aFilePath);
            try
            {
                CollarActivityFile.store(theFile, mDogId, aPhoneTime, aCollarTime);
            }
            catch (Exception e)
            {
                // Not a FIT file, or no dog wears the collar (its events are kept on it).
                Logger.e(TAG, "Could not store the collar's file " + aFileIndex + ": " + e);
                finish(false);
                return;
            }
            finally
            {
                theFile.delete();
            }
            // Archiving only after a successful store means a file leaves the collar only once its
            // events are in the database.
            step(new CollarSession.CollarWork()
            {
                @Override
                public void run(CollarIntf aCollar, CollarObserverIntf aObserver)
                {
                    aCollar.archiveFile(aFileIndex, aObserver);
                }
            });
        }

        @Override
        public void archivedFile(int aFileIndex, CollarIntf aCollar)
        {
            // Only an archive of the head index advances the sync. nextFile then starts the next
            // download, or calls finish(true) when none is left, which also covers an empty
            // listing.
            if (mFiles != null && !mFiles.isEmpty() && mFiles.get(0) == aFileIndex)
            {
                mFiles.remove(0);
                nextFile();
            }
        }

        @Override
        public void batteryStatusChanged(CollarIntf aCollar, byte aBatteryStatus)
        {
            // Battery reports are stored whenever the collar sends one, at any step, and they do
            // not re-arm the step timeout.
            GdogDatabase.getInstance().setBatteryLevel(mCollarId, aBatteryStatus);
            FamilyServices.notifyFamiliesChanged();
        }

        @Override
        public void timedOut(CollarSession aSession, int aMessageId)
        {
            // Only the CONNECT timeout can fire here, since the sync never uses send; the step
            // timeout covers the other steps.
            finish(false);
        }

        @Override
        public void disconnected(CollarIntf aCollar)
        {
            // A lost link ends the sync as failed, even in the middle of a file.
            finish(false);
        }

        @Override
        public void failedToConnect(CollarIntf aCollar)
        {
            finish(false);
        }

        @Override
        public void errorOccurred(CollarIntf aCollar)
        {
            finish(false);
        }

        @Override
        public void pendingFilesListingFailed(String aReason, CollarIntf aCollar)
        {
            finish(false);
        }

        @Override
        public void receiveFileFailed(int aFileIndex, String aFilePath, CollarIntf aCollar)
        {
            finish(false);
        }

        @Override
        public void archiveFileFailed(int aFileIndex, CollarIntf aCollar)
        {
            finish(false);
        }
    };
}
