/*
 * Wizard page model that loads one dog and its training sessions for a time range and presents
 * them as one flat list. Each session takes one header row followed by one row per event, and
 * getEventCount, isHeaderAt, getSessionNumberAt, getSession and getEvent all share that layout.
 * Before any of these run, the constructor blanks the time of events falling in the same minute as
 * an earlier timed event. getHeaderText builds the summary sentence above the list from the range
 * and the session count.
 */
package com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.TrainingEventDetails;
import com.garmin.android.apps.gdog.TrainingSessionDetails;
import com.garmin.android.apps.gdog.activity.sessionsEventsWizard.view.SessionsEventsWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SessionsEventsPage extends WizardPageBase implements Observable {

    private static final String TAG = SessionsEventsPage.class.getSimpleName();

    /**
     * Data-binding listeners registered through the two Observable methods at the end of the
     * class.
     */
    private PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();

    private final DogType mDog;
    private final Date mStartDate;
    private final Date mEndDate;
    /**
     * Sessions in the order returned for the range; the constructor edits their event lists in
     * place.
     */
    private final ArrayList<TrainingSessionDetails> mTrainingSessionDetails;

    public SessionsEventsPage(FragmentActivity activity, WizardCallbacks parent, String key,
                              DbIdType dogId, Date startDate, Date stopDate) {
        super(activity, parent, key);

        mDog = ActivityStatsUtilitesIntf.getDog(dogId);
        mStartDate = startDate;
        mEndDate = stopDate;

        mTrainingSessionDetails = ActivityStatsUtilitesIntf.trainingDetailsForDog(dogId, startDate, stopDate);

        // Events in the same minute as the last timed event are replaced by
        // copies without a time, so only the first of them shows it.
        boolean lastWasSameAsCurrent;
        // Holds the time of the last event that kept its time; it is not reset between sessions,
        // so a session's first event is compared with the last timed event of the session before.
        Calendar lastCalendar = null;
        Calendar currentCalendar;
        for (TrainingSessionDetails session : mTrainingSessionDetails) {

            for (int j = 0; j < session.getTrainingDetails().size(); j++) {
                TrainingEventDetails event = session.getTrainingDetails().get(j);

                // Only year, day of year, hour and minute are compared, so seconds are ignored:
                // events at 10:05:10 and 10:05:50 on the same day match, while 10:05:50 and
                // 10:06:00 do not.
                currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(event.getTime());

                // Same minute as the last timed event?
                if (
                        lastCalendar != null && lastCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR)
                                && lastCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)
                                && lastCalendar.get(Calendar.HOUR_OF_DAY) == currentCalendar.get(Calendar.HOUR_OF_DAY)
                                && lastCalendar.get(Calendar.MINUTE) == currentCalendar.get(Calendar.MINUTE)) {
                    lastWasSameAsCurrent = true;
                } else {
                    lastWasSameAsCurrent = false;
                }

                if (lastWasSameAsCurrent) {
                    // A new event with a null time replaces the original at the same position; the
                    // other fields are copied, so only the shown time changes.
                    TrainingEventDetails newEvent = new TrainingEventDetails(
                            null,
                            event.getStimmed(),
                            event.getToned(),
                            event.getVibed(),
                            event.getIntensity(),
                            event.getDuration()
                    );

                    session.getTrainingDetails().set(j, newEvent);

                } else {
                    // Only a non-matching event moves the reference, so in a run at 10:05, 10:05,
                    // 10:05 each later event is compared with the first, and every event but the
                    // first loses its time.
                    lastCalendar = currentCalendar;
                }
            }

        }
    }

    @Override
    public Fragment createFragment() {
        return SessionsEventsWizardFragment.newInstance(getKey());
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_ok);
    }

    @Override
    public String getPrevText() {
        return null;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.training_session);
    }

    /**
     * When start and end fall on different calendar days, the text names the start day: today,
     * yesterday or a month-name date. On the same day it shows an hour range instead. Every case
     * has a plural form taking the session count, and a singular form used for counts of 0 or 1.
     */
    public String getHeaderText() {

        // Hour-only patterns: 15:30 prints as 3PM in 12-hour mode and as 15 in 24-hour mode.
        String timeFormat = "ha";
        if (DateFormat.is24HourFormat(getContext())) {
            timeFormat = "H";
        }

        DateTimeFormatter formatter = DateTimeFormat.forPattern(timeFormat);
        DateTime start = new DateTime(mStartDate);
        DateTime end = new DateTime(mEndDate);
        DateTime now = DateTime.now();
        LocalDate localStart = start.toLocalDate();
        LocalDate yesterday = now.minusDays(1).toLocalDate();
        // Calendar days are compared, e.g. a start on Mar 1 and an end on Mar 2 give 1.
        long dayDiff = Days.daysBetween(localStart, end.toLocalDate()).getDays();

        String startString = start.toString(formatter);
        String endString = end.toString(formatter);
        String number = String.valueOf(mTrainingSessionDetails.size());

        String text;

        // A negative difference, with end before start, also takes the same-day branch.
        if (dayDiff > 0) {

            // Earlier today
            if (DateUtils.isToday(start)) {
                if (mTrainingSessionDetails.size() > 1) {
                    text = getContext().getString(R.string.dog_training_sessions_today, mDog.getName(), number);
                } else {
                    text = getContext().getString(R.string.dog_training_sessions_today_singular, mDog.getName());
                }
            }
            // Yesterday
            else if (localStart.compareTo(yesterday) == 0) {
                // Comparing LocalDate values ignores the time, so any start on the previous
                // calendar day matches.
                if (mTrainingSessionDetails.size() > 1) {
                    text = getContext().getString(R.string.dog_training_sessions_yesterday, mDog.getName(), number);
                } else {
                    text = getContext().getString(R.string.dog_training_sessions_yesterday_singular, mDog.getName());
                }
            }
            else {

                // The year is kept only when the start lies in a different year from now.
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MMMM d yyyy");

                // Same year
                if (now.getYear() == localStart.getYear()) {
                    dateTimeFormatter = DateTimeFormat.forPattern("MMMM d");
                }

                String startingText = start.toString(dateTimeFormatter);

                if (mTrainingSessionDetails.size() > 1) {
                    text = getContext().getString(R.string.dog_training_sessions_date, mDog.getName(), number, startingText);
                } else {
                    text = getContext().getString(R.string.dog_training_sessions_date_singular, mDog.getName(), startingText);
                }
            }
        } else {
            // Same calendar day: an hour range is shown, so 9:00 to 11:30 in 12-hour mode passes
            // 9AM and 11AM.
            if (mTrainingSessionDetails.size() > 1) {
                text = getContext().getString(R.string.training_session_description, mDog.getName(), number, startString, endString);
            } else {
                text = getContext().getString(R.string.training_session_description_one_session, mDog.getName(), startString, endString);
            }}

        return text;
    }

    /**
     * Subtracts each block size (events plus one header) until the remaining offset falls inside a
     * block; offset 0 in a block is its header. With sessions of 2 and 3 events, index 3 leaves 0
     * in the second block (a header) and index 5 leaves 2 (an event). Intended for indices below
     * getEventCount.
     */
    public boolean isHeaderAt(int index) {

        int i = index;
        for(TrainingSessionDetails sessionDetails : mTrainingSessionDetails) {
            int size = sessionDetails.getTrainingDetails().size() + 1; // the adjustment is for headers
            if (size > i) {
                break;
            } else {
                i -= size;
            }
        }

        return (i == 0);
    }

    /**
     * Uses the same walk and returns the 1-based number of the session whose block holds the
     * index: with blocks of 3 and 4 rows, indices 0 to 2 give 1 and indices 3 to 6 give 2. get(0)
     * needs at least one session, and an index at or past getEventCount throws
     * IndexOutOfBoundsException from the list.
     */
    public int getSessionNumberAt(int index) {
        int i = index;
        int sessionNumber = 0;
        TrainingSessionDetails sessionDetails = mTrainingSessionDetails.get(0);
        while (sessionDetails.getTrainingDetails().size() + 1 <= i) {
            i -= sessionDetails.getTrainingDetails().size() + 1; // the adjustment is for headers
            sessionDetails = mTrainingSessionDetails.get(++sessionNumber);
        }

        // Plus one, because this is for headers (which are numbered)
        sessionNumber++;

        return sessionNumber;

    }

    /**
     * Same walk, returning the session itself instead of its number, with the same bounds.
     */
    public TrainingSessionDetails getSession(int index) {
        int i = index;
        int sessionNumber = 0;
        TrainingSessionDetails sessionDetails = mTrainingSessionDetails.get(0);
        while (sessionDetails.getTrainingDetails().size() + 1 <= i) {
            i -= sessionDetails.getTrainingDetails().size() + 1; // the adjustment is for headers
            sessionDetails = mTrainingSessionDetails.get(++sessionNumber);
        }

        return sessionDetails;
    }

    /**
     * Total rows: each session's events plus one header, so sessions of 2 and 3 events give 7, and
     * no sessions give 0.
     */
    public int getEventCount() {
        int count = 0;

        for (TrainingSessionDetails details : mTrainingSessionDetails) {
            count += details.getTrainingDetails().size() + 1;
        }

        return count;
    }

    /**
     * After the walk, i is the offset inside the session's block, so i - 1 is the event position.
     * A header index leaves i at 0 and get(-1) throws, so only non-header indices are valid.
     */
    public TrainingEventDetails getEvent(int index) {
        int i = index;
        int sessionNumber = 0;
        TrainingSessionDetails sessionDetails = mTrainingSessionDetails.get(0);
        while (sessionDetails.getTrainingDetails().size() + 1 <= i) {
            i -= sessionDetails.getTrainingDetails().size() + 1; // the adjustment is for headers
            sessionDetails = mTrainingSessionDetails.get(++sessionNumber);
        }

        return mTrainingSessionDetails.get(sessionNumber).getTrainingDetails().get(i - 1); // minus one to skip the header

    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.remove(callback);
    }
}
