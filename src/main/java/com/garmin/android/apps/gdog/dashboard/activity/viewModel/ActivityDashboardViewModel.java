/*
 * Builds and keeps up to date the observable list of dashboard rows, one item per dog reported by
 * a shared controller, and forwards row clicks to a NavigationListener. The constructor creates
 * the controller with this object as its listener, initializes it, and reads each dog by index.
 * Later controller callbacks either rebuild the whole list or refresh a single row in place, and
 * both apply their changes on the UI thread. destroy passes null to the controller's setListener.
 */
package com.garmin.android.apps.gdog.dashboard.activity.viewModel;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.garmin.android.apps.gdog.BarkLimitDashboardListenerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.SharedActivityDashboardControllerIntf;
import com.garmin.android.apps.gdog.binding.ActivityListener;
import com.garmin.android.apps.gdog.util.ListUtils;

import java.util.ArrayList;

public class ActivityDashboardViewModel extends BarkLimitDashboardListenerIntf {

    private static final String TAG = ActivityDashboardViewModel.class.getSimpleName();

    private final NavigationListener mListener;
    /**
     * Bound to the layout; outside the constructor it is changed only inside runnables posted to
     * the UI thread.
     */
    private final ObservableList<ActivityDashboardItemViewModel> mDogs = new ObservableArrayList<>();
    private final ActivityListener mActivityListener;
    private final SharedActivityDashboardControllerIntf mController;

    public interface NavigationListener {
        void navigateToActivityPage(DbIdType aDogId);
    }

    public ActivityDashboardViewModel(ActivityListener aActivityListener,
                                      NavigationListener aListener) {
        mActivityListener = aActivityListener;
        mListener = aListener;
        // create receives this object as its callback target, and a null result aborts
        // construction with a RuntimeException.
        mController = SharedActivityDashboardControllerIntf.create(this);
        if (mController == null) {
            throw new RuntimeException("Failed to create controller");
        }

        // Called before numDogs is first read, so the initial rows come from the initialized
        // controller.
        mController.initialize();

        for (int i = 0; i < mController.numDogs(); i++) {
            ActivityDashboardItemViewModel theItem = createItemViewModel(i);
            mDogs.add(theItem);
        }
    }

    /**
     * Reads every field for one index from the controller into a new item, so aIndex must be a
     * valid dog index for the controller.
     */
    private ActivityDashboardItemViewModel createItemViewModel(int aIndex) {
        return new ActivityDashboardItemViewModel(mActivityListener,
                this,
                mController.getDog(aIndex),
                mController.dogId(aIndex),
                mController.getIntensityData(aIndex),
                mController.getBarkCount(aIndex),
                mController.getKatCount(aIndex),
                mController.getCollarSyncState(aIndex),
                mController.getLastSuccessfulSyncTime(aIndex),
                mController.lastSyncAttemptSuccessful(aIndex),
                mController.dogHasActivityData(aIndex),
                mController.CollarSupportsKATs(aIndex));
    }

    @Override
    public void dogListChanged() {
        if (mController != null) {
            // Items are built from controller data on the calling thread; only the list update is
            // posted.
            final ArrayList<ActivityDashboardItemViewModel> theNewDogs = new ArrayList<>();

            for (int i = 0; i < mController.numDogs(); i++) {
                ActivityDashboardItemViewModel theItem = createItemViewModel(i);
                theNewDogs.add(theItem);
            }

            // Posted to the UI thread because mDogs is bound and fires binding notifications.
            mActivityListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hands the new items and the bound list to ListUtils.matchLists.
                    ListUtils.matchLists(theNewDogs, mDogs);
                }
            });
        }
    }

    @Override
    public void dogItemChanged(final int aIndex) {
        // Here the item is built on the UI thread and then copied into the existing row. aIndex
        // must also be within mDogs, or get throws IndexOutOfBoundsException.
        mActivityListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityDashboardItemViewModel theItem = createItemViewModel(aIndex);
                mDogs.get(aIndex).clone(theItem);
            }
        });
    }

    public ObservableList<ActivityDashboardItemViewModel> getDogs() {
        return mDogs;
    }

    /**
     * Passes null to setListener, detaching the listener that create registered.
     */
    public void destroy() {
        if (mController != null) {
            mController.setListener(null);
        }
    }

    /**
     * Called by each item's onItemClicked with that item's dog id.
     */
    public void navigateToActivity(DbIdType aDogId) {
        mListener.navigateToActivityPage(aDogId);
    }
}
