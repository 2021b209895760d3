/*
 * Model for the single page of the containment events wizard. The constructor looks up the dog and
 * fetches its containment events between the start and end dates through
 * ActivityStatsUtilitesIntf, then replaces each event whose time falls in the same minute as the
 * last kept one with a copy. The fragment made by createFragment takes this object as its binding
 * model and reads the list by index through getEventCount and getEvent. getHeaderText turns the
 * date range and the dog's name into a header string. The list is only rewritten inside the
 * constructor, so its size and order stay fixed for the page's lifetime.
 */
package com.garmin.android.apps.gdog.activity.containmentEventsWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.ContainmentEventDetails;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.containmentEventsWizard.view.ContainmentEventsWizardFragment;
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

/**
 * Implements data binding's Observable by keeping a PropertyChangeRegistry, so the layout can
 * register callbacks on this page.
 */
public class ContainmentEventsPage extends WizardPageBase implements Observable
{
    ////////////////////////////////////////////////////////////////////////////
    // Constants
    ////////////////////////////////////////////////////////////////////////////

    @SuppressWarnings("UnusedDeclaration")
    private final static String TAG = ContainmentEventsPage.class.getSimpleName();

    ////////////////////////////////////////////////////////////////////////////
    // Data Members
    ////////////////////////////////////////////////////////////////////////////

    private PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();
    /**
     * Events for the dog in the requested range, in the order the utility returned them; the
     * constructor may swap entries for copies but never adds or removes any.
     */
    private final ArrayList<ContainmentEventDetails> mContainmentEventDetails;
    /**
     * The range bounds are kept after loading because getHeaderText builds its text from them.
     */
    private final Date mStartDate;
    private final Date mEndDate;
    private final DogType mDog;

    ////////////////////////////////////////////////////////////////////////
    // Constructor
    ////////////////////////////////////////////////////////////////////////

    public ContainmentEventsPage(FragmentActivity aActivity, WizardCallbacks aCallbacks, String aTag, DbIdType aDogId, Date aStartDate, Date aEndDate)
    {
        super(aActivity, aCallbacks, aTag);

        mStartDate = aStartDate;
        mEndDate = aEndDate;

        // The dog is needed only for its name in the header strings.
        mDog = ActivityStatsUtilitesIntf.getDog(aDogId);
        mContainmentEventDetails = ActivityStatsUtilitesIntf.containmentDetailsForDog(aDogId, aStartDate, aEndDate);
        // events falling in the same minute as the previous one are replaced with a copy
        {
            // Reference for the minute of the last kept event; it starts at the current time, but
            // the i > 0 check stops the first index from ever being compared with it.
            Calendar theLastCalendar = Calendar.getInstance();
            for(int i = 0; i < mContainmentEventDetails.size(); i++)
            {
                ContainmentEventDetails theContainmentEvent= mContainmentEventDetails.get(i);
                // A fresh calendar per event, so theLastCalendar keeps the previous reference
                // while the two are compared.
                Calendar theCurrentCalendar = Calendar.getInstance();
                // Events without a time are left as they are and do not move the reference.
                if (theContainmentEvent.getTime() != null)
                {
                    theCurrentCalendar.setTime(theContainmentEvent.getTime());
                    // Year, day of year, hour and minute are compared in the default time zone,
                    // ignoring seconds: 14:05:10 followed by 14:05:50 matches, while a following
                    // 14:06:00 does not and becomes the new reference.
                    boolean theSameMinute = i > 0 && theLastCalendar.get(Calendar.YEAR) == theCurrentCalendar.get(Calendar.YEAR)
                            && theLastCalendar.get(Calendar.DAY_OF_YEAR) == theCurrentCalendar.get(Calendar.DAY_OF_YEAR)
                            && theLastCalendar.get(Calendar.HOUR_OF_DAY) == theCurrentCalendar.get(Calendar.HOUR_OF_DAY)
                            && theLastCalendar.get(Calendar.MINUTE) == theCurrentCalendar.get(Calendar.MINUTE);
                    if (theSameMinute)
                    {
                        // The copy keeps the event type, correction and description but passes
                        // null as the first constructor argument; the original object is not
                        // changed, only its slot in the list is.
                        ContainmentEventDetails theNewDetails = new ContainmentEventDetails(null,
                                theContainmentEvent.getEvent(),
                                theContainmentEvent.getCorrection(),
                                theContainmentEvent.getEventDescription());
                        mContainmentEventDetails.set(i, theNewDetails);
                    }
                    else
                    {
                        // Only kept events advance the reference, so in a run of events in one
                        // minute each later one is compared with the first of the run.
                        theLastCalendar.setTime(theContainmentEvent.getTime());
                    }
                }
            }
        }
    }

    @Override
    public Fragment createFragment()
    {
        // The page key is handed to the fragment so it can find this page again through getPage.
        return ContainmentEventsWizardFragment.newInstance(getKey());
    }

    //
    //  Overridden methods from WizardPageBase
    //

    @Override
    public String getNextText()
    {
        return getContext().getString(R.string.Common_ok);
    }

    @Override
    public String getPrevText()
    {
        // No previous-button text; this page is the only entry in the wizard's page list built by
        // ContainmentEventsWizardRoot.
        return null;
    }

    @Override
    public String getTitle()
    {
        return getContext().getString(R.string.fence_event);
    }


    ////////////////////////////////////////////////////////////////////////////////
    // Public Instance Methods
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Get the appropriate text for the dialog header
     * @return Header text
     */
    public String getHeaderText()
    {
        // handle the possibilities
        String theFormat = "ha";
        // The device's 24-hour setting picks "H", giving e.g. 14, instead of "ha", giving e.g.
        // 2PM.
        if (DateFormat.is24HourFormat(getContext()))
        {
            theFormat = "H";
        }
        DateTimeFormatter theFormatter = DateTimeFormat.forPattern(theFormat);


        // set up relevant times
        DateTime theStart = new DateTime(mStartDate);
        DateTime theEnd = new DateTime(mEndDate);
        DateTime theNow = DateTime.now();
        LocalDate theLocalStart = theStart.toLocalDate();
        // Yesterday is taken relative to the current time, not to the range, so the check below
        // depends on when the header is built.
        LocalDate theLocalYesterday = theNow.minusDays(1).toLocalDate();

        String headerText;
        // A range that ends on a later calendar day than it starts gets a header naming the day.
        // Otherwise it shows the hour span.
        if (theEnd.toLocalDate().isAfter(theStart.toLocalDate()))
        {
            if (DateUtils.isToday(theStart))
            {
                // "Today's TT's activity"
                headerText = getContext().getString(R.string.dog_containment_today, mDog.getName());
            }
            else if (theLocalStart.compareTo(theLocalYesterday) == 0)
            {
                // "Yesterday's TT's activity"
                headerText = getContext().getString(R.string.dog_containment_yesterday, mDog.getName());
            }
            else
            {
                // "TT's activity on September 22"
                DateTimeFormatter theDateFormatter = DateTimeFormat.forPattern("MMMM d yyyy");
                // The year is dropped from the date only when the range starts in the current
                // year.
                if (theNow.getYear() == theLocalStart.getYear())
                {
                    theDateFormatter = DateTimeFormat.forPattern("MMMM d");
                }

                String theDateString = theStart.toString(theDateFormatter);
                headerText = getContext().getString(R.string.dog_containment_date, mDog.getName(), theDateString);
            }
        }
        else
        {
            // "TT's activity from 2:00pm-3:00pm"
            String theTimeString = theStart.toString(theFormatter) + "-" + theEnd.toString(theFormatter);
            // For a range from 14:00 to 15:00 on one day with the 12-hour setting, theTimeString
            // is "2PM-3PM".
            headerText = getContext().getString(R.string.dog_containment_time, mDog.getName(), theTimeString);
        }

        return headerText;
    }

    /**
     * Get the event count
     * @return Event count
     */
    public int getEventCount()
    {
        // Fixed after construction, so the adapter's item count does not change while the page is
        // shown.
        return mContainmentEventDetails.size();
    }

    /**
     * Get event details for the given index
     * @param aIndex Event index
     * @return Containment event details
     */
    public ContainmentEventDetails getEvent(int aIndex)
    {
        // Throws IndexOutOfBoundsException for an index outside 0 to getEventCount() - 1.
        return mContainmentEventDetails.get(aIndex);
    }


    ////////////////////////////////////////////////////////////////////////
    // Observable interface
    ////////////////////////////////////////////////////////////////////////

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        // Callbacks are only stored here; they receive notices only when the registry is told to
        // notify.
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        mCallbacks.remove(callback);
    }


}
