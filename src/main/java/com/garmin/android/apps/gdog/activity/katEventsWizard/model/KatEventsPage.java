package com.garmin.android.apps.gdog.activity.katEventsWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.KeepAwayTagEventDetails;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.katEventsWizard.view.KatEventsWizardFragment;
import com.garmin.android.apps.gdog.widgets.wizard.model.WizardPageBase;
import com.garmin.android.lib.wizard.model.WizardCallbacks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.functions.Func1;

/**
 * Page model for the KatEvents dialog
 */
public class KatEventsPage extends WizardPageBase implements Observable {

    /**
     * Class details for logging
     */
    @SuppressWarnings("unused")
    private static final String TAG = KatEventsPage.class.getSimpleName();

    /**
     * Start time
     */
    private final Date mStartDate;

    /**
     * Stop time
     */
    private final Date mEndDate;

    /**
     * Dog of interest
     */
    private final DogType mDog;

    /**
     * Event details within the time of interest
     */
    private final ArrayList<KeepAwayTagEventDetails> mEventDetails;

    /**
     * Unique tag count (used to create the correct string message)
     */
    private final Integer mUniqueTagCount;

    /**
     * Registry for onPropertyChanged callbacks
     */
    private PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();

    /**
     * Constructor
     *
     * @param aActivity  Containing activity
     * @param aCallbacks Owning callbacks
     * @param aKey       Key id for this page and its fragment
     * @param aDogId     Dog id to use as a source of data
     * @param aStartDate Start time for data of interest
     * @param aEndDate   End time for data of interest
     */
    public KatEventsPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aKey,
                         DbIdType aDogId, Date aStartDate, Date aEndDate) {
        super(aActivity, aCallbacks, aKey);

        mStartDate = aStartDate;
        mEndDate = aEndDate;

        mDog = ActivityStatsUtilitesIntf.getDog(aDogId);
        // Events are loaded once here, and the loop below edits this list, so getEvent returns the
        // edited entries.
        mEventDetails = ActivityStatsUtilitesIntf.katDetailsForDog(aDogId, aStartDate, aEndDate);

        //we dont show the time of more than one tag event in the same minute so clear it on repeats
        Calendar theLastCalendar = Calendar.getInstance();

        // Each event is compared only with the last event that kept its timestamp, so same-minute
        // events merge only when they are adjacent. For example, events at 10:15:05, 10:15:40 and
        // 10:16:02 keep the time on the first and third only.
        for (int i = 0; i < mEventDetails.size(); i++) {
            KeepAwayTagEventDetails theKatEvent = mEventDetails.get(i);

            Calendar theCurrentCalendar = Calendar.getInstance();
            theCurrentCalendar.setTime(theKatEvent.getTime());

            // The check matches year, day of year, hour and minute in the default time zone and
            // ignores seconds.
            boolean theSameMinute = (i > 0) && ((theLastCalendar.get(Calendar.YEAR) == theCurrentCalendar.get(Calendar.YEAR)) &&
                    (theLastCalendar.get(Calendar.DAY_OF_YEAR) == theCurrentCalendar.get(Calendar.DAY_OF_YEAR)) &&
                    (theLastCalendar.get(Calendar.HOUR_OF_DAY) == theCurrentCalendar.get(Calendar.HOUR_OF_DAY)) &&
                    (theLastCalendar.get(Calendar.MINUTE) == theCurrentCalendar.get(Calendar.MINUTE)));

            if (theSameMinute) {
                //Copy the event, clearing the timestamp
                KeepAwayTagEventDetails theNewEvent = new KeepAwayTagEventDetails(null,
                        theKatEvent.getTagName(), theKatEvent.getStimmed(),
                        theKatEvent.getToned(), theKatEvent.getVibed(), theKatEvent.getIntensity());
                // The event is replaced by a copy instead of being changed in place. The loop
                // reads times from the original event, so later comparisons are unaffected.
                mEventDetails.set(i, theNewEvent);
            } else {
                //new minute, save the time
                theLastCalendar.setTime(theKatEvent.getTime());
            }
        }

        //Determine the unique tag count for adaquately wording the header
        mUniqueTagCount = (Integer) rx.Observable.from(mEventDetails).distinct(new Func1<KeepAwayTagEventDetails, String>() {
            // Events are made distinct by tag name, so many events from one tag count once, and an
            // empty list gives 0. count emits exactly one value, so single() returns it at once.
            @Override
            public String call(KeepAwayTagEventDetails aKeepAwayTagEventDetails) {
                return aKeepAwayTagEventDetails.getTagName();
            }
        }).count().toBlocking().single();
    }

    @Override
    public Fragment createFragment() {
        return KatEventsWizardFragment.newInstance(getKey());
    }

    @Override
    public String getNextText() {
        return getContext().getString(R.string.Common_ok);
    }

    @Override
    public String getPrevText() {
        //No back button for this one.
        return null;
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.keep_away_tag_event);
    }

    /**
     * Builds a descriptive header message from the dog, the tags and the time interval
     *
     * @return Descriptive and well formatted header string
     */
    public String getHeaderText() {
        // This is an hour-only pattern for the header range, so 3 PM to 5 PM gives "3PM-5PM".
        String theFormat = "ha";
        if (DateFormat.is24HourFormat(getContext())) {
            theFormat = "H";
        }
        DateTimeFormatter theFormatter = DateTimeFormat.forPattern(theFormat);

        DateTime theStart = new DateTime(mStartDate);
        DateTime theEnd = new DateTime(mEndDate);

        DateTime theNow = DateTime.now();
        LocalDate theLocalStart = theStart.toLocalDate();
        LocalDate theLocalYesterday = theNow.minusDays(1).toLocalDate();

        String theMessage = "";

        // A range whose end falls on a later day gets day wording (today, yesterday or
        // a named date). A range within one day gets the hour range.
        if (theEnd.toLocalDate().isAfter(theLocalStart)) {
            if (DateUtils.isToday(theStart)) {
                // More than one distinct tag uses the wording without tag names. With one tag the
                // first event's tag name stands for all events.
                if (mUniqueTagCount > 1) {
                    theMessage = getContext().getString(R.string.dog_near_multiple_tags_today, mDog.getName());
                } else if (mUniqueTagCount == 1) {
                    theMessage = getContext().getString(R.string.dog_near_single_tag_today,
                            mDog.getName(), mEventDetails.get(0).getTagName());
                }
            } else if (theLocalStart.compareTo(theLocalYesterday) == 0) {
                if (mUniqueTagCount > 1) {
                    theMessage = getContext().getString(R.string.dog_near_multiple_tags_yesterday, mDog.getName());
                } else if (mUniqueTagCount == 1) {
                    theMessage = getContext().getString(R.string.dog_near_single_tag_yesterday,
                            mDog.getName(), mEventDetails.get(0).getTagName());
                }
            } else {
                DateTimeFormatter theDateFormatter = DateTimeFormat.forPattern("MMMM d yyyy");
                // The year is left out when the start falls in the current year.
                if (theNow.getYear() == theLocalStart.getYear()) {
                    theDateFormatter = DateTimeFormat.forPattern("MMMM d");
                }
                String theDateString = theStart.toString(theDateFormatter);

                if (mUniqueTagCount > 1) {
                    theMessage = getContext().getString(R.string.dog_near_multiple_tags_day, mDog.getName(), theDateString);
                } else if (mUniqueTagCount == 1) {
                    theMessage = getContext().getString(R.string.dog_near_single_tag_day,
                            mDog.getName(), mEventDetails.get(0).getTagName(), theDateString);
                }
            }
        } else {
            String theTimeString = theStart.toString(theFormatter) + "-" + theEnd.toString(theFormatter);

            // With no events the count is 0, neither branch runs, and the message stays empty.
            if (mUniqueTagCount > 1) {
                theMessage = getContext().getString(R.string.dog_near_multiple_tags_time, mDog.getName(), theTimeString);
            } else if (mUniqueTagCount == 1) {
                KeepAwayTagEventDetails theKeepAwayTagEventDetails = mEventDetails.get(0);
                theMessage = getContext().getString(R.string.dog_near_single_tag_time,
                        mDog.getName(), theKeepAwayTagEventDetails.getTagName(), theTimeString);
            }
        }

        return theMessage;
    }

    /**
     * Size of events (for adapters)
     *
     * @return Count of event details
     */
    public int getEventCount() {
        return mEventDetails.size();
    }

    /**
     * Event details at a given index
     *
     * @param aIndex Index of interest. Must be LT count
     * @return Details for the index
     */
    public KeepAwayTagEventDetails getEvent(int aIndex) {
        return mEventDetails.get(aIndex);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback aCallback) {
        mCallbacks.add(aCallback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback aCallback) {
        mCallbacks.remove(aCallback);
    }
}
