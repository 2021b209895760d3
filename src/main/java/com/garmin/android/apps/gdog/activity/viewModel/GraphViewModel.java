/*
 * Bridges a native activity graph to data binding for one dog, one start date and one graph type.
 * The constructor creates the graph controller with theGraphListener and attaches the native view.
 * The controller reports a chosen time range through the listener's display*Details callbacks.
 * Each callback stores a new DetailsDialogRequest in its own field and fires a property change, so
 * a bound observer reads it through the matching getter. Graph switches and the first-day-of-week
 * query are forwarded to the parent StatsViewModel, and the 24-hour setting is read from the
 * Context. destroy() detaches view and listener and drops the parent, so it must be the last call
 * on an instance.
 */
package com.garmin.android.apps.gdog.activity.viewModel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.ActivityViewControllerListenerIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.GraphType;
import com.garmin.android.apps.gdog.SharedActivityGraphControllerIntf;
import com.garmin.android.lib.graphics.NativeView;

import java.util.Date;
import java.util.Objects;

import org.joda.time.DateTime;

public class GraphViewModel extends BaseObservable {
    private final DbIdType mDogId;
    private final DateTime mStartDate;
    private final SharedActivityGraphControllerIntf mController;
    /**
     * Field initializers run before the constructor body, so this listener already exists when it
     * is passed to the controller; its methods read mContext and mParentViewModel at call time,
     * when the constructor has set them.
     */
    final ActivityViewControllerListenerIntf theGraphListener = new ActivityViewControllerListenerIntf() {
        @Override
        public void displayBarkDetails(Date aStartDate, Date aStopDate) {
            requestBarkDetails(aStartDate, aStopDate);
        }

        @Override
        public void displayKatDetails(Date aStartDate, Date aStopDate) {
            requestKatDetails(aStartDate, aStopDate);
        }

        @Override
        public void displayTrainingDetails(Date aStartDate, Date aStopDate) {
            requestSessionDetails(aStartDate, aStopDate);
        }

        @Override
        public void displayContainmentDetails(Date aStartDate, Date aStopDate) {
            requestContainmentDetails(aStartDate, aStopDate);
        }

        @Override
        public void displayGraph(GraphType aGraphType, Date aStartDate) {
            mParentViewModel.displayGraph(aGraphType, aStartDate);
        }

        @Override
        public boolean is24HourTime() {
            return DateFormat.is24HourFormat(mContext);
        }

        // Converts the parent's Calendar first day into a zero-based offset; for example, a locale
        // starting on Monday (Calendar.MONDAY is 2) yields 1, and Sunday yields 0.
        @Override
        public short firstDayOfWeekOffset() {
            int first_day = mParentViewModel.getFirstDayOfWeek();
            return (short) (first_day - 1); // Calendar days start at 1, the offset starts at 0
        }
    };
    private final Context mContext;
    private DetailsDialogRequest mBarkDetailsRequest;
    private DetailsDialogRequest mKatDetailsRequest;
    private DetailsDialogRequest mContainmentDetailsRequest;
    private DetailsDialogRequest mSessionsDetailsRequest;
    private StatsViewModel mParentViewModel;

    public GraphViewModel(Context aContext, GraphType aGraphType, StatsViewModel aParentViewModel, DbIdType aDogId, DateTime aStartDate, NativeView aView) {
        // The parent is checked first because displayGraph and firstDayOfWeekOffset on the
        // listener dereference it without a check.
        Objects.requireNonNull(aParentViewModel, "Null parent view model");
        mContext = aContext;
        mParentViewModel = aParentViewModel;
        mDogId = aDogId;
        mStartDate = aStartDate;
        mController = SharedActivityGraphControllerIntf.create(aDogId, aStartDate.toDate(), aGraphType, theGraphListener);
        Objects.requireNonNull(mController, "Could not create controller");
        mController.setView(aView);
    }

    /**
     * Clears the controller's view and listener before dropping the parent, so no callback can
     * forward to the parent once it is null.
     */
    public void destroy() {
        mController.setView(null);
        mController.setListener(null);
        mParentViewModel = null;
    }

    public DateTime getStartDate() {
        return mStartDate;
    }

    /**
     * A new request object is built on every call, so observers receive a fresh value even when
     * the same range is chosen twice.
     */
    private void requestBarkDetails(Date aStartDate, Date aStopDate) {
        mBarkDetailsRequest = new DetailsDialogRequest(mDogId, aStartDate, aStopDate);
        notifyPropertyChanged(5);
    }

    public DetailsDialogRequest getBarkDetailsRequest() {
        return mBarkDetailsRequest;
    }

    private void requestContainmentDetails(Date aStartDate, Date aStopDate) {
        mContainmentDetailsRequest = new DetailsDialogRequest(mDogId, aStartDate, aStopDate);
        notifyPropertyChanged(11);
    }

    public DetailsDialogRequest getContainmentDetailsRequest() {
        return mContainmentDetailsRequest;
    }

    private void requestKatDetails(Date aStartDate, Date aStopDate) {
        mKatDetailsRequest = new DetailsDialogRequest(mDogId, aStartDate, aStopDate);
        notifyPropertyChanged(58);
    }

    public DetailsDialogRequest getKatDetailsRequest() {
        return mKatDetailsRequest;
    }

    private void requestSessionDetails(Date aStartDate, Date aStopDate) {
        mSessionsDetailsRequest = new DetailsDialogRequest(mDogId, aStartDate, aStopDate);
        notifyPropertyChanged(82);
    }

    public DetailsDialogRequest getSessionsDetailsRequest() {
        return mSessionsDetailsRequest;
    }

    /**
     * Plain holder for the dog and the time range of one details dialog; its fields are public and
     * set only by the constructor here.
     */
    public static class DetailsDialogRequest {
        public DbIdType mDogId;
        public Date mStartDate;
        public Date mEndDate;

        public DetailsDialogRequest(DbIdType aDogId, Date aStartDate, Date aEndDate) {
            mDogId = aDogId;
            mStartDate = aStartDate;
            mEndDate = aEndDate;
        }
    }
}
