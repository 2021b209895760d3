/*
 * Exposes one dog's name, cover image and sync state to data binding, and starts activity syncs
 * through a shared controller. The constructor loads the dog, creates the controller, registers an
 * anonymous listener and then initializes the controller, so callbacks are in place before any
 * sync can report. The listener turns the refreshing flag on when syncing starts, and off when it
 * ends; at the end it also passes the last successful sync time to the activity listener.
 * refresh() shows that time first and then asks the controller to sync from a start date and graph
 * type taken from the stats fragment's view model. close() detaches the listener so later
 * controller callbacks no longer reach this object.
 */
package com.garmin.android.apps.gdog.activity.viewModel;

import android.databinding.BaseObservable;

import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogActivityListener;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.SharedDogActivityControllerIntf;
import com.garmin.android.apps.gdog.activity.view.DogActivityActivity;
import com.garmin.android.apps.gdog.activity.view.StatsFragment;

import java.io.Closeable;
import java.io.IOException;
import java.util.Date;

public class DogActivityViewModel extends BaseObservable implements Closeable {

    private boolean mIsRefreshing = false;
    private final DbIdType mDogId;
    private final DogType mDog;
    private DogActivityListener mDogActivityListener;
    private DogActivityActivity.DogActivityActivityListener mListener;
    private final StatsFragment mStatsFrag;
    private final SharedDogActivityControllerIntf mSharedDogActivityControllerIntf;

    public DogActivityViewModel(DbIdType aDogId, StatsFragment aStatsFragment)
    {
        mDog = ActivityStatsUtilitesIntf.getDog(aDogId);
        mDogId = aDogId;
        mStatsFrag = aStatsFragment;
        mSharedDogActivityControllerIntf = SharedDogActivityControllerIntf.create();
        // Runs on controller callbacks; syncEnded dereferences mListener, so setListener must have
        // been called before any sync can end.
        mDogActivityListener = new DogActivityListener() {
            @Override
            public void syncingStarted() {
                setRefreshing(true);
            }

            @Override
            public void syncEnded()
            {
                setRefreshing(false);
                Date date = ActivityStatsUtilitesIntf.getLastSuccessfulSyncTime(mDogId);
                mListener.refreshSyncUI(date);
            }
        };
        mSharedDogActivityControllerIntf.setListener(mDogActivityListener);
        mSharedDogActivityControllerIntf.initialize();
    }

    public String getName()
    {
        return mDog.getName();
    }

    public byte[] getCoverImageBytes()
    {
        return mDog.getCoverImage();
    }

    /**
     * The start date sent to the controller comes from getPrevDate of the stats fragment's view
     * model with its getPrevNumber count; for example, in DAY mode with a count of 3, the sync
     * starts three days before that model's ending date.
     */
    public void refresh() {
        mIsRefreshing = true;
      //syncing message
        Date date = ActivityStatsUtilitesIntf.getLastSuccessfulSyncTime(mDogId);
        mListener.refreshSyncUI(date);
        // send sync event down to Native
        mSharedDogActivityControllerIntf.syncActivity(
                mDog.getId(), mStatsFrag.getViewModel().getPrevDate(mStatsFrag.getPrevNumber()).toDate(),
                mStatsFrag.getViewModel().getGraphType());
    }

    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    /**
     * Notifies bound observers only on a real change, so a repeated syncingStarted or syncEnded
     * does not trigger another binding update.
     */
    public void setRefreshing(boolean aRefreshing) {
        if (aRefreshing != mIsRefreshing) {
            mIsRefreshing = aRefreshing;
            notifyPropertyChanged(78);
        }
    }

    @Override
    public void close() throws IOException {
        mSharedDogActivityControllerIntf.setListener(null);
    }

    public void setListener(DogActivityActivity.DogActivityActivityListener aListener) {
        mListener = aListener;
    }

    /**
     * Asks the controller directly instead of reading mIsRefreshing, which refresh() sets without
     * notifying observers.
     */
    public boolean isCurrentlySyncing() {
        return mSharedDogActivityControllerIntf.isSynchronizing();
    }
}
