/*
 * Holds one dog's dashboard row as an observable data-binding model: the constructor takes the
 * dog, its id, intensity minutes, bark and KAT counts, collar sync state and last sync details,
 * and the getters turn these into values and text for the layout. The parent view model refreshes
 * a row in place by building a fresh item and passing it to clone, which copies each field through
 * private setters. Those setters store a value and fire property change notifications only when it
 * differs from the current one. Clicks go back to the parent with the dog's id, and equals and
 * hashCode use the data fields but not the listener or the parent.
 */
package com.garmin.android.apps.gdog.dashboard.activity.viewModel;

import android.databinding.BaseObservable;

import com.garmin.android.apps.gdog.CollarSyncState;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.IntensityData;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.binding.ActivityListener;
import com.garmin.android.apps.gdog.dashboard.DashboardUtils;

import java.util.Date;
import java.util.Objects;

/**
 * View model for dog item on the Dashboard.
 * Property change notifications use the generated data binding property ids.
 */
public class ActivityDashboardItemViewModel extends BaseObservable {

    private static final String TAG = ActivityDashboardItemViewModel.class.getSimpleName();

    /**
     * Dog record, which must be non-null: setDog, several getters, equals and hashCode call
     * methods on it directly.
     */
    private DogType mDog;
    /**
     * Database id handed to the parent on click. The id passed in through clone must be non-null
     * because setDogId calls equals on it.
     */
    private DbIdType mDogId;
    /**
     * Minute totals per intensity level; must be non-null for the same reason as mDog.
     */
    private IntensityData mIntensityData;
    private int mBarkCount;
    private int mKatCount;
    /**
     * Supplies localized strings, the Android context for the sync text, and is final, so clone
     * never replaces it.
     */
    private final ActivityListener mActivityListener;
    /**
     * Target of click navigation; final, so an item keeps its own parent across clone.
     */
    private final ActivityDashboardViewModel mParentViewModel;
    /**
     * Must be non-null: setSyncState calls equals and hashCode calls hashCode on it, while
     * isSyncing, isSyncPending and equals compare it with ==.
     */
    private CollarSyncState mCollarSyncState;
    /**
     * Null means no sync time is known; getHasLastSyncTime, setLastSyncTime, equals and hashCode
     * each handle null.
     */
    private Date mLastSyncTime;
    private boolean mLastSyncSuccessful;
    private boolean mHasActivityData;
    private boolean mSupportsKats;

    public ActivityDashboardItemViewModel(ActivityListener aActivityListener,
                                          ActivityDashboardViewModel aParentViewModel, DogType aDog, DbIdType aDogId,
                                          IntensityData aIntensityData, int aBarkCount, int aKatCount, CollarSyncState aSyncState,
                                          Date aLastSyncTime, boolean aLastSyncSuccessful, boolean aHasActivityData, boolean
            aSupportsKats) {
        mActivityListener = aActivityListener;
        mParentViewModel = aParentViewModel;
        mDog = aDog;
        mDogId = aDogId;
        mIntensityData = aIntensityData;
        mBarkCount = aBarkCount;
        mKatCount = aKatCount;
        mCollarSyncState = aSyncState;
        mLastSyncTime = aLastSyncTime;
        mLastSyncSuccessful = aLastSyncSuccessful;
        mHasActivityData = aHasActivityData;
        mSupportsKats = aSupportsKats;
    }

    /**
     * Copies the data of a freshly built item into this already bound instance, so the layout
     * keeps the same object and only the changed properties are notified. The listener and parent
     * are not copied.
     */
    public void clone(ActivityDashboardItemViewModel aItem) {
        setDogId(aItem.mDogId);
        setDog(aItem.mDog);
        setIntensityData(aItem.mIntensityData);
        setBarkCount(aItem.mBarkCount);
        setKatCount(aItem.mKatCount);
        setSyncState(aItem.mCollarSyncState);
        setLastSyncTime(aItem.mLastSyncTime);
        setLastSyncSuccessful(aItem.mLastSyncSuccessful);
        setHasActivityData(aItem.mHasActivityData);
        setSupportsKats(aItem.mSupportsKats);
    }

    /**
     * Replaces the id without any notification; no getter here returns it, and it is read only by
     * onItemClicked, equals, hashCode and toString.
     */
    private void setDogId(DbIdType aDogId) {
        if (!aDogId.equals(mDogId)) {
            mDogId = aDogId;
        }
    }

    public String getName() {
        return mDog.getName();
    }

    /**
     * Several getters read through mDog, so a different dog fires a group of property
     * notifications rather than one.
     */
    private void setDog(DogType aDog) {
        if (!mDog.equals(aDog)) {
            mDog = aDog;

            notifyPropertyChanged(71);
            notifyPropertyChanged(3);
            notifyPropertyChanged(7);
            notifyPropertyChanged(39);
        }
    }

    public byte[] getAvatarImageBytes() {
        return mDog.getAvatarImage();
    }

    public Byte getBatteryLevel() {
        return mDog.getBatteryLevel();
    }

    /**
     * Six getters read mIntensityData (three minute counts and three formatted strings), and a
     * change fires six notifications together.
     */
    private void setIntensityData(IntensityData aData) {
        if (!mIntensityData.equals(aData)) {
            mIntensityData = aData;
            notifyPropertyChanged(67);
            notifyPropertyChanged(62);
            notifyPropertyChanged(49);

            notifyPropertyChanged(68);
            notifyPropertyChanged(63);
            notifyPropertyChanged(50);
        }
    }

    public String getLowIntensityString() {
        return getIntensityString(mIntensityData.getLowIntensityMinutes());
    }

    public String getMedIntensityString() {
        return getIntensityString(mIntensityData.getMediumIntensityMinutes());
    }

    public String getHighIntensityString() {
        return getIntensityString(mIntensityData.getHighIntensityMinutes());
    }

    public int getLowIntensityMinutes() {
        return mIntensityData.getLowIntensityMinutes();
    }

    public int getMedIntensityMinutes() {
        return mIntensityData.getMediumIntensityMinutes();
    }

    public int getHighIntensityMinutes() {
        return mIntensityData.getHighIntensityMinutes();
    }

    private void setBarkCount(int aBarkCount) {
        if (mBarkCount != aBarkCount) {
            mBarkCount = aBarkCount;
            notifyPropertyChanged(4);
        }
    }

    public int getBarkCount() {
        return mBarkCount;
    }

    private void setKatCount(int aKatCount) {
        if (mKatCount != aKatCount) {
            mKatCount = aKatCount;
            notifyPropertyChanged(57);
        }
    }

    public int getKatCount() {
        return mKatCount;
    }

    /**
     * Splits minutes into hours and remainder. For example, 135 gives 2 hours and 15 minutes and
     * uses the hours-and-minutes string, while 45 gives 0 hours and uses the minutes-only string
     * with 45.
     */
    private String getIntensityString(short aIntensityMinutes) {
        int theMinutes = aIntensityMinutes % 60;
        int theHours = aIntensityMinutes / 60;

        return theHours > 0 ?
                mActivityListener.getString(R.string.intensity_hours_and_minutes,
                        theHours, theMinutes) :
                mActivityListener.getString(R.string.intensity_minutes,
                        theMinutes);
    }

    /**
     * isSyncing, isSyncPending and getSyncText all read this state, so a change fires three
     * notifications.
     */
    private void setSyncState(CollarSyncState aSyncState) {
        if (!mCollarSyncState.equals(aSyncState)) {
            mCollarSyncState = aSyncState;
            notifyPropertyChanged(88);
            notifyPropertyChanged(86);
            notifyPropertyChanged(87);
        }
    }

    public boolean isSyncing() {
        return mCollarSyncState == CollarSyncState.SYNCING;
    }

    public boolean isSyncPending() {
        return mCollarSyncState == CollarSyncState.PENDING;
    }

    public boolean isLastSyncSuccessful() {
        return mLastSyncSuccessful;
    }

    public boolean getHasCollar() {
        return mDog.hasCollar();
    }

    /**
     * Empty text while a sync is running; otherwise DashboardUtils formats mLastSyncTime, passed
     * as is and possibly null, with the listener's context.
     */
    public String getSyncText() {
        return mCollarSyncState == CollarSyncState.SYNCING ?
                "" :
                DashboardUtils.getSyncTimeString(mActivityListener.getContext(), mLastSyncTime);
    }

    /**
     * Objects.equals treats two nulls as equal, so setting a missing time to null again fires
     * nothing.
     */
    private void setLastSyncTime(Date aLastSyncTime) {
        if (!Objects.equals(mLastSyncTime, aLastSyncTime)) {
            mLastSyncTime = aLastSyncTime;
            notifyPropertyChanged(41);
            notifyPropertyChanged(87);
        }
    }

    private void setLastSyncSuccessful(boolean aLastSyncSuccessful) {
        if (mLastSyncSuccessful != aLastSyncSuccessful) {
            mLastSyncSuccessful = aLastSyncSuccessful;
            notifyPropertyChanged(87);
            notifyPropertyChanged(61);
        }
    }

    public boolean getHasLastSyncTime() {
        return mLastSyncTime != null;
    }

    public boolean getHasActivityData() {
        return mHasActivityData;
    }

    public boolean getSupportsKats() {
        return mSupportsKats;
    }

    private void setHasActivityData(boolean aHasActivityData) {
        if (aHasActivityData != mHasActivityData) {
            mHasActivityData = aHasActivityData;
            notifyPropertyChanged(38);
        }
    }

    private void setSupportsKats(boolean aSupportsKats) {
        if (aSupportsKats != mSupportsKats) {
            mSupportsKats = aSupportsKats;
            notifyPropertyChanged(85);
        }
    }

    /**
     * Passes the stored id to the parent, which forwards it to its NavigationListener.
     */
    public void onItemClicked() {
        mParentViewModel.navigateToActivity(mDogId);
    }

    @Override
    public boolean equals(Object theOther) {
        if (this == theOther) { return true; }
        if (theOther == null || getClass() != theOther.getClass()) { return false; }

        ActivityDashboardItemViewModel theThat = (ActivityDashboardItemViewModel) theOther;

        // Every data field takes part, but the listener and parent do not, so two items built from
        // the same controller data compare equal.
        boolean theEqual = (mBarkCount == theThat.mBarkCount) &&
                (mKatCount == theThat.mKatCount) &&
                (mLastSyncSuccessful == theThat.mLastSyncSuccessful) &&
                mDog.equals(theThat.mDog) &&
                mDogId.equals(theThat.mDogId) &&
                mIntensityData.equals(theThat.mIntensityData) &&
                mCollarSyncState == theThat.mCollarSyncState &&
                mHasActivityData == theThat.mHasActivityData &&
                mSupportsKats == theThat.mSupportsKats;

        // Null-aware check of the optional sync time: both null counts as equal, and exactly one
        // null counts as unequal.
        if (mLastSyncTime != null) {
            theEqual = theEqual && mLastSyncTime.equals(theThat.mLastSyncTime);
        } else if (theThat.mLastSyncTime != null) {
            theEqual = false;
        }

        return theEqual;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, multiplying by 31 at each step, so equal
        // items hash alike; a null sync time adds 0 and booleans add 1 or 0.
        int theResult = mDog.hashCode();
        theResult = (theResult * 31) + mDogId.hashCode();
        theResult = (theResult * 31) + mIntensityData.hashCode();
        theResult = (theResult * 31) + mBarkCount;
        theResult = (theResult * 31) + mKatCount;
        theResult = (theResult * 31) + mCollarSyncState.hashCode();
        theResult = (theResult * 31) + (mHasActivityData ? 1 : 0);
        theResult = (theResult * 31) + (mSupportsKats ? 1 : 0);
        theResult = (theResult * 31) + (mLastSyncTime != null ? mLastSyncTime.hashCode() : 0);
        theResult = (theResult * 31) + (mLastSyncSuccessful ? 1 : 0);
        return theResult;
    }

    @Override
    public String toString() {
        return "ActivityDashboardItemViewModel{" +
                "mDog=" + mDog +
                ", mDogId=" + mDogId +
                ", mIntensityData=" + mIntensityData +
                ", mBarkCount=" + mBarkCount +
                ", mKatCount=" + mKatCount +
                ", mActivityListener=" + mActivityListener +
                ", mParentViewModel=" + mParentViewModel +
                ", mCollarSyncState=" + mCollarSyncState +
                ", mLastSyncTime=" + mLastSyncTime +
                ", mLastSyncSuccessful=" + mLastSyncSuccessful +
                ", mHasActivityData=" + mHasActivityData +
                ", mSupportsKats=" + mSupportsKats +
                '}';
    }
}
