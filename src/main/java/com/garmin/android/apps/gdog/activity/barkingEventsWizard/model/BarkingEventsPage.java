/*
 * Supplies the single page of the barking-events wizard. It loads the dog and its bark events for
 * a start/end range, then exposes a header line, the event count and events by index to the page
 * fragment and its list adapter. The constructor rewrites the loaded list so that later events in
 * an already shown minute carry a null time, which BarkEventViewModel renders as an empty time.
 * The header wording depends on whether the range crosses a calendar day and on how that day
 * relates to today.
 */
package com.garmin.android.apps.gdog.activity.barkingEventsWizard.model;

import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.ActivityStatsUtilitesIntf;
import com.garmin.android.apps.gdog.BarkEventDetails;
import com.garmin.android.apps.gdog.DbIdType;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.activity.barkingEventsWizard.view.BarkingEventsWizardFragment;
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

public class BarkingEventsPage extends WizardPageBase implements Observable {

     //region Constants

     private static final String TAG = BarkingEventsPage.class.getSimpleName();

     //endregion Constants

     //region Private member

     private PropertyChangeRegistry mCallbacks = new PropertyChangeRegistry();

     private final Date mStartDate;
     private final Date mEndDate;

     private final DogType mDog;
     /**
      * Loaded once in the constructor and edited in place there; getEventCount and getEvent read
      * it by position, so the list's rows follow this order.
      */
     private final ArrayList<BarkEventDetails> mBarkEventDetails;

     //endregion //Private member

     //region Constructors

     public BarkingEventsPage(
             final FragmentActivity aActivity,
             final WizardCallbacks aCallbacks,
             final String aTag,
             final DbIdType aDogId,
             final Date aStartDate,
             final Date aEndDate) {

          super(aActivity, aCallbacks, aTag);

          mStartDate = aStartDate;
          mEndDate = aEndDate;

          mDog = ActivityStatsUtilitesIntf.getDog(aDogId);
          mBarkEventDetails = ActivityStatsUtilitesIntf.barkDetailsForDog(aDogId, aStartDate, aEndDate);

          // Only the first event of each minute keeps its time
          Calendar theLastCalendar = Calendar.getInstance();
          // Each event is compared with the most recent event that kept its time, not with its
          // direct neighbour, and only in list order. For example, events at 10:05:10, 10:05:50
          // and 10:06:03 show 10:05, a blank time, then 10:06.
          for (int i = 0; i < mBarkEventDetails.size(); i++)
          {
               BarkEventDetails theBarkEvent = mBarkEventDetails.get(i);

               Calendar theCurrentCalendar = Calendar.getInstance();
               theCurrentCalendar.setTime(theBarkEvent.getTime());

               // The first event (i == 0) never counts as same-minute, so the initial current-time
               // value of theLastCalendar is never compared. Year, day-of-year, hour and minute in
               // the default time zone identify the minute, and seconds are ignored.
               boolean theSameMinute = (i > 0) &&
                       ((theLastCalendar.get(Calendar.YEAR) == theCurrentCalendar.get(Calendar.YEAR)) &&
                               (theLastCalendar.get(Calendar.DAY_OF_YEAR) == theCurrentCalendar.get(Calendar.DAY_OF_YEAR)) &&
                               (theLastCalendar.get(Calendar.HOUR_OF_DAY) == theCurrentCalendar.get(Calendar.HOUR_OF_DAY)) &&
                               (theLastCalendar.get(Calendar.MINUTE) == theCurrentCalendar.get(Calendar.MINUTE)));

               if (theSameMinute)
               {
                    // time is null so no time is shown for this event
                    BarkEventDetails theNewDetails =
                            new BarkEventDetails(null,
                                    theBarkEvent.getStimmed(),
                                    theBarkEvent.getToned(),
                                    theBarkEvent.getVibed(),
                                    theBarkEvent.getIntensity(),
                                    theBarkEvent.getBarkCount());
                    // The entry is replaced with a copy that keeps stim, tone, vibe, intensity and
                    // bark count but drops the time; the loaded list itself is changed in place.
                    mBarkEventDetails.set(i, theNewDetails);
               }
               else
               {
                    // last calendar is only updated if the current events is different minute than last
                    theLastCalendar.setTime(theBarkEvent.getTime());
               }
          }
     }

     //endregion //Constructors

     @Override
     public Fragment createFragment() {
          // The fragment receives this page's key, which ties it to this page.
          return BarkingEventsWizardFragment.newInstance(getKey());
     }

     @Override
     public String getNextText() {
          // The forward button reads as OK, because the wizard holds only this page.
          return getContext().getString(R.string.Common_ok);
     }

     @Override
     public String getPrevText() {
          //No previous
          return null;
     }

     @Override
     public String getTitle() {
          return getContext().getString(R.string.barking_event);
     }

     /**
      * Shows whole hours, such as "3PM" with pattern ha or "15" with H, and is used only when the
      * range stays within one calendar day.
      */
     public String getHeaderText()
     {
          String theFormat = "ha";

          if (DateFormat.is24HourFormat(getContext()))
          {
               theFormat = "H";
          }

          DateTimeFormatter theFormatter = DateTimeFormat.forPattern(theFormat);
          DateTime theStart = new DateTime(mStartDate);
          DateTime theEnd = new DateTime(mEndDate);
          DateTime theNow = DateTime.now();

          String theHeaderText;

          LocalDate theLocalStart = theStart.toLocalDate();
          LocalDate theLocalYesterday = theNow.minusDays(1).toLocalDate();

          // A positive result means the end falls on a later local date than the start, so the
          // header names the day instead of an hour range. Equal dates give 0 and an earlier end
          // date gives a negative value; both take the hour-range branch.
          long theDiff = theEnd.toLocalDate().compareTo(theLocalStart);
          if (theDiff > 0)
          {
               if (DateUtils.isToday(theStart))
               {
                    theHeaderText = getContext().getString(R.string.dog_barking_today, mDog.getName());
               }
               else if (theLocalStart.compareTo(theLocalYesterday) == 0)
               {
                    theHeaderText = getContext().getString(R.string.dog_barking_yesterday, mDog.getName());
               }
               else
               {
                    DateTimeFormatter theDateFormatter = DateTimeFormat.forPattern("MMMM d yyyy");
                    // The year is added only when the start lies in a different year from now.
                    if (theNow.getYear() == theLocalStart.getYear())
                    {
                         theDateFormatter = DateTimeFormat.forPattern("MMMM d");
                    }

                    String theDateString = theStart.toString(theDateFormatter);
                    theHeaderText = getContext().getString(R.string.dog_barking_date, mDog.getName(),
                            theDateString);
               }
          }
          else
          {
               // For example, a start at 15:00 and an end at 16:00 on the same day give "3PM-4PM",
               // or "15-16" in 24-hour mode.
               String theTimeString = theStart.toString(theFormatter) + "-" + theEnd.toString(theFormatter);
               theHeaderText = getContext().getString(R.string.dog_barking_time, mDog.getName(),
                       theTimeString);
          }

          return theHeaderText;
     }

     public int getEventCount()
     {
          return mBarkEventDetails.size();
     }

     /**
      * There is no bounds check, so aIndex must lie between 0 and getEventCount() - 1; the adapter
      * keeps to this by reporting that count.
      */
     public BarkEventDetails getEvent(int aIndex)
     {
          return mBarkEventDetails.get(aIndex);
     }

     @Override
     public void addOnPropertyChangedCallback(final OnPropertyChangedCallback aCallback) {
          mCallbacks.add(aCallback);
     }

     @Override
     public void removeOnPropertyChangedCallback(final OnPropertyChangedCallback aCallback) {
          mCallbacks.remove(aCallback);
     }
}
