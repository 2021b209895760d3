/*
 * Holds the navigation state of the stats screen: the graph type (day, week or month), the date on
 * screen, an ending date that anchors backward paging, and flags for whether earlier or later
 * pages exist. Each setter acts only when the value changes and then notifies the bound properties
 * that depend on it. setGraphType and displayGraph reset the ending date to today, or to the end
 * of the current locale week, and move the shown date. Labels such as today, this week or a
 * formatted range are computed from the shown date relative to now. getDateOffset and getPrevDate
 * convert between a date and a count of pages back from the ending date. saveState and
 * restoreState persist the graph type by ordinal and the shown date through a Bundle.
 */
package com.garmin.android.apps.gdog.activity.viewModel;

import android.content.Context;
import android.databinding.BaseObservable;
import android.os.Bundle;

import com.garmin.android.apps.gdog.GraphType;
import com.garmin.android.apps.gdog.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StatsViewModel extends BaseObservable {
    /**
     * Bundle keys used only by saveState and restoreState.
     */
    private static final String CURRENT_DATE_KEY = "current date";
    private static final String GRAPH_TYPE_KEY = "graph type";
    private static final String TAG = StatsViewModel.class.getSimpleName();
    private final Context mContext;
    private GraphType mGraphType = GraphType.DAY;
    private DateTime mDate = DateTime.now().withTimeAtStartOfDay(); //  date in screen
    private DateTime mEndingDate = DateTime.now().withTimeAtStartOfDay(); // date corresponding to last data, starting date for forward navigation
    /**
     * Paging starts on the latest page, so only backward navigation is allowed at first.
     */
    private boolean mHasPrev = true;
    private boolean mHasNext = false;

    public StatsViewModel(Context aContext) {
        Objects.requireNonNull(aContext);
        mContext = aContext;
    }

    /**
     * The graph type is stored by ordinal, so GraphType's constant order must stay the same
     * between save and restore.
     */
    public void saveState(Bundle aOutState) {
        aOutState.putInt(GRAPH_TYPE_KEY, mGraphType.ordinal());
        aOutState.putSerializable(CURRENT_DATE_KEY, mDate.toDate());
    }

    public void restoreState(Bundle aSavedState) {
        if (aSavedState != null) {
            // A missing key makes Bundle.getInt return 0, which selects the first GraphType.
            // setGraphType runs before setDate because it resets the date, and the saved date must
            // overwrite that reset.
            setGraphType(GraphType.values()[aSavedState.getInt(GRAPH_TYPE_KEY)]);
            if (aSavedState.containsKey(CURRENT_DATE_KEY)) {
                Date theCurrentDate = (Date) aSavedState.getSerializable(CURRENT_DATE_KEY);
                setDate(new DateTime(theCurrentDate));
            }
        }
    }

    public GraphType getGraphType() {
        return mGraphType;
    }

    /**
     * On a real change, the ending date becomes the start of today. The shown date is today, or
     * for WEEK the day six days earlier, so the week shown ends today; for example, on the 10th
     * the week starts on the 4th.
     */
    public void setGraphType(GraphType aGraphType) {
        if (mGraphType != aGraphType) {
            mGraphType = aGraphType;
            notifyPropertyChanged(37);
            setEndingDate(DateTime.now().withTimeAtStartOfDay());
            DateTime theNewDate = DateTime.now().withTimeAtStartOfDay();
            if (aGraphType == GraphType.WEEK) {
                theNewDate = DateTime.now().withTimeAtStartOfDay().minusDays(6);
            }
            setDate(theNewDate);
            notifyPropertyChanged(36);
            notifyPropertyChanged(43);
            notifyPropertyChanged(42);
        }
    }

    /**
     * Dispatches on the graph type; every branch reads mDate and now, so the label changes as time
     * passes even when the state does not.
     */
    public String getGraphName() {
        String theResult = null;
        switch (mGraphType) {
            case DAY:
                theResult = getGraphNameDay();
                break;
            case WEEK:
                theResult = getGraphNameWeek();
                break;
            case MONTH:
                theResult = getGraphNameMonth();
                break;
            default:
                throw new IllegalArgumentException("unknown graph type: " + mGraphType);
        }
        return theResult;
    }

    public DateTime getEndingDate() {
        return mEndingDate;
    }

    /**
     * DateTime.equals also compares chronology and time zone, so the same instant in another zone
     * still counts as a change.
     */
    public void setEndingDate(DateTime aEndingDate) {
        if (!mEndingDate.equals(aEndingDate)) {
            mEndingDate = aEndingDate;
            notifyPropertyChanged(28);
        }
    }

    /**
     * Gives the this-month label when mDate's month and year match now; otherwise the full month
     * name with a four-digit year.
     */
    private String getGraphNameMonth() {
        DateTime theCurrentDate = new DateTime(mDate);
        String theResult = null;
        if (theCurrentDate.monthOfYear().equals(DateTime.now().monthOfYear()) && theCurrentDate.year().equals(DateTime.now().year())) {
            theResult = mContext.getString(R.string.time_label_this_month);
        } else {
            DateTimeFormatter theFormatter = DateTimeFormat.forPattern("MMMM yyyy");
            theResult = theCurrentDate.toString(theFormatter);
        }
        return theResult;
    }

    /**
     * The shown week runs from mDate to the last millisecond of the sixth day after it. If now
     * falls in that week, the label is this week. If now falls in the following seven days, the
     * label is last week. Otherwise the label is a range, and each end gets an abbreviated month
     * plus year only when its own year differs from now, so a range crossing a year boundary shows
     * the year just on the end that needs it.
     */
    private String getGraphNameWeek() {
        DateTime theCurrentDate = new DateTime(mDate);
        String theResult = null;
        DateTime theCurrentWeekEnd = theCurrentDate.plusDays(6).withTime(23, 59, 59, 999);
        Interval theCurrentInterval = new Interval(theCurrentDate, theCurrentWeekEnd);
        if (theCurrentInterval.contains(DateTime.now())) {
            theResult = mContext.getString(R.string.time_label_this_week);
        } else {
            DateTime theNextWeekStart = theCurrentWeekEnd.plusDays(1).withTimeAtStartOfDay();
            DateTime theNextWeekEnd = theNextWeekStart.plusDays(6).withTime(23, 59, 59, 999);
            Interval theNextWeekInterval = new Interval(theNextWeekStart, theNextWeekEnd);
            if (theNextWeekInterval.contains(DateTime.now())) {
                theResult = mContext.getString(R.string.time_label_last_week);
            } else {
                DateTimeFormatter theStartFormatter = DateTimeFormat.forPattern("MMMM d");
                if (!theCurrentDate.year().equals(DateTime.now().year())) {
                    theStartFormatter = DateTimeFormat.forPattern("MMM d yyyy");
                }
                DateTimeFormatter theEndFormatter = DateTimeFormat.forPattern("MMMM d");
                if (!theCurrentWeekEnd.year().equals(DateTime.now().year())) {
                    theEndFormatter = DateTimeFormat.forPattern("MMM d yyyy");
                }
                theResult = theCurrentDate.toString(theStartFormatter) + " - " + theCurrentWeekEnd.toString(theEndFormatter);
            }
        }
        return theResult;
    }

    /**
     * Checks today first, then yesterday by comparing local dates without the time. Any other day
     * gets month and day, with the year added only when it is not the current year.
     */
    private String getGraphNameDay() {
        String theResult = null;
        DateTime theCurrentDate = new DateTime(mDate);
        LocalDate theCurrentLocalDate = theCurrentDate.toLocalDate();
        if (DateUtils.isToday(theCurrentDate)) {
            theResult = mContext.getString(R.string.time_label_today);
        } else {
            DateTime theNowDateTime = DateTime.now();
            LocalDate theYesterday = theNowDateTime.minusDays(1).toLocalDate();
            if (theCurrentLocalDate.compareTo(theYesterday) == 0) {
                theResult = mContext.getString(R.string.time_label_yesterday);
            } else {
                if (theCurrentDate.year().equals(theNowDateTime.year())) {
                    DateTimeFormatter theFormatter = DateTimeFormat.forPattern("MMMM d");
                    theResult = theCurrentDate.toString(theFormatter);
                } else {
                    DateTimeFormatter theFormatter = DateTimeFormat.forPattern("MMMM d yyyy");
                    theResult = theCurrentDate.toString(theFormatter);
                }
            }
        }
        return theResult;
    }

    public DateTime getDate() {
        return mDate;
    }

    /**
     * A null date is ignored, and an equal date fires no notifications.
     */
    public void setDate(DateTime aDate) {
        if (aDate != null && !aDate.equals(mDate)) {
            mDate = aDate;
            notifyPropertyChanged(36);
            notifyPropertyChanged(19);
            notifyPropertyChanged(42);
            notifyPropertyChanged(43);
        }
    }

    /**
     * Counts whole units from mDate forward to mEndingDate. For example, in DAY mode a shown date
     * two days before the ending date gives 2, and in WEEK mode a 13-day gap gives 1, because
     * partial weeks are dropped. The result is negative when mDate is after the ending date.
     */
    public int getDateOffset() {
        int theResult = -1;
        DateTime current = new DateTime(mDate);
        switch (mGraphType) {
            case DAY:
                theResult = Days.daysBetween(current, mEndingDate).getDays();
                break;
            case WEEK:
                theResult = Weeks.weeksBetween(current, mEndingDate).getWeeks();
                break;
            case MONTH:
                theResult = Months.monthsBetween(current, mEndingDate).getMonths();
                break;
            default:
                throw new IllegalArgumentException("Unknown graph type " + mGraphType);
        }
        return theResult;
    }

    public boolean getHasNextDate() {
        return mHasNext;
    }

    public void setHasNextDate(boolean aHasNext) {
        if (aHasNext != mHasNext) {
            mHasNext = aHasNext;
            notifyPropertyChanged(42);
        }
    }

    /**
     * Returns null whenever backward navigation is disabled, whatever the graph type; otherwise it
     * counts pages back from mEndingDate, not from mDate.
     */
    public DateTime getPrevDate(int aNumberPrevious) {
        DateTime theResult = null;
        if (getHasPrevDate()) {
            switch (mGraphType) {
                case DAY:
                    theResult = getPrevDay(aNumberPrevious);
                    break;
                case WEEK:
                    theResult = getPrevWeek(aNumberPrevious);
                    break;
                case MONTH:
                    theResult = getPrevMonth(aNumberPrevious);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown graph type " + mGraphType);
            }
        }
        return theResult;
    }

    public boolean getHasPrevDate() {
        return mHasPrev;
    }

    public void setHasPrevDate(boolean aHasPrev) {
        if (aHasPrev != mHasPrev) {
            mHasPrev = aHasPrev;
            notifyPropertyChanged(43);
        }
    }

    /**
     * Subtracts whole calendar months; Joda clamps the day to the target month's length when it
     * does not exist there.
     */
    private DateTime getPrevMonth(int aNumberOfMonths) {
        DateTime theDateTime = mEndingDate;
        return theDateTime.minusMonths(aNumberOfMonths);
    }

    /**
     * Ending date minus 6 is the start of the week ending on mEndingDate; each page back subtracts
     * 7 more days, so a count of 2 lands 20 days before the ending date.
     */
    private DateTime getPrevWeek(int aNumberOfWeeks) {
        DateTime theDateTime = mEndingDate.minusDays(6);  // removes this week
        return theDateTime.minusDays(aNumberOfWeeks * 7); // removes previous weeks
    }

    /**
     * One page is one day, so the count is subtracted directly from the ending date.
     */
    private DateTime getPrevDay(int aNumberOfDays) {
        DateTime theDateTime = mEndingDate;
        return theDateTime.minusDays(aNumberOfDays);
    }

    /**
     * setGraphType runs first because it resets both dates; the ending date is then overwritten
     * and the shown date set last. For WEEK, the ending date is the locale's last weekday within
     * Joda's Monday-to-Sunday week. If that day is already past, a week is added. For example,
     * with weeks starting Tuesday, the last day is Monday; on a Wednesday, withDayOfWeek gives the
     * Monday just past, so the coming Monday is used.
     */
    public void displayGraph(GraphType aGraphType, Date aStartDate) {
        setGraphType(aGraphType);
        if (aGraphType == GraphType.WEEK) {
            int theFirstDayOfWeek = getFirstDayOfWeek();
            int theLastDayOfWeek = getLastDayOfWeek(theFirstDayOfWeek);
            DateTime theDateTime = DateTime.now().withTimeAtStartOfDay().withDayOfWeek(convertJavaCalendarDayToJodaTimeDay(theLastDayOfWeek));
            if (theDateTime.isBefore(DateTime.now().withTimeAtStartOfDay())) {
                theDateTime = theDateTime.plusWeeks(1);
            }
            setEndingDate(theDateTime);
        } else {
            setEndingDate(DateTime.now().withTimeAtStartOfDay());
        }
        // The start date is truncated to midnight so that it matches how the other dates are
        // stored before setDate compares them.
        DateTime theDateTime = new DateTime(aStartDate).withTimeAtStartOfDay();
        setDate(theDateTime);
    }

    /**
     * Needed because Calendar numbers weekdays Sunday=1 to Saturday=7, while Joda numbers them
     * Monday=1 to Sunday=7; any other input throws.
     */
    private int convertJavaCalendarDayToJodaTimeDay(int aCalendarDay) {
        int theResult = -1;
        switch (aCalendarDay) {
            case Calendar.SUNDAY:
                theResult = DateTimeConstants.SUNDAY;
                break;
            case Calendar.MONDAY:
                theResult = DateTimeConstants.MONDAY;
                break;
            case Calendar.TUESDAY:
                theResult = DateTimeConstants.TUESDAY;
                break;
            case Calendar.WEDNESDAY:
                theResult = DateTimeConstants.WEDNESDAY;
                break;
            case Calendar.THURSDAY:
                theResult = DateTimeConstants.THURSDAY;
                break;
            case Calendar.FRIDAY:
                theResult = DateTimeConstants.FRIDAY;
                break;
            case Calendar.SATURDAY:
                theResult = DateTimeConstants.SATURDAY;
                break;
            default:
                throw new IllegalArgumentException("Unknown Java Calendar day " + aCalendarDay);
        }
        return theResult;
    }

    /**
     * The last day is the Calendar day just before the first, wrapping Sunday back to Saturday.
     */
    private int getLastDayOfWeek(int aFirstDayOfWeek) {
        int theResult = -1;
        switch (aFirstDayOfWeek) {
            case Calendar.SUNDAY:
                theResult = Calendar.SATURDAY;
                break;
            case Calendar.MONDAY:
                theResult = Calendar.SUNDAY;
                break;
            case Calendar.TUESDAY:
                theResult = Calendar.MONDAY;
                break;
            case Calendar.WEDNESDAY:
                theResult = Calendar.TUESDAY;
                break;
            case Calendar.THURSDAY:
                theResult = Calendar.WEDNESDAY;
                break;
            case Calendar.FRIDAY:
                theResult = Calendar.THURSDAY;
                break;
            case Calendar.SATURDAY:
                theResult = Calendar.FRIDAY;
                break;
            default:
                throw new IllegalArgumentException("Unknown Java Calendar day " + aFirstDayOfWeek);
        }
        return theResult;
    }

    /**
     * Read from the default locale's Calendar on every call, so a locale change takes effect on
     * the next call here or in GraphViewModel's offset.
     */
    public int getFirstDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getFirstDayOfWeek();
    }
}
