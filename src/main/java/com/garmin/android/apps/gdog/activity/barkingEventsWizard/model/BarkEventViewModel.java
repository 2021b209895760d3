/*
 * Adapts one bark event for a data-bound list row. It turns the event's time, correction flags,
 * intensity and bark count into display values. The time pattern is picked once in the constructor
 * from the device's 12/24-hour setting and reused by getTimeString. An event whose time is null
 * shows an empty time, so later events grouped into an already shown minute display without one.
 */
package com.garmin.android.apps.gdog.activity.barkingEventsWizard.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.BarkEventDetails;
import com.garmin.android.apps.gdog.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BarkEventViewModel extends BaseObservable {

     //region Member Variables

     private final Context mContext;

     private final BarkEventDetails mDetails;
     private final DateTimeFormatter mDateTimeFormatter;

     //endregion //Member Variables

     //region Constructors

     public BarkEventViewModel(final Context aContext, final BarkEventDetails aDetails) {
          mContext = aContext;
          mDetails = aDetails;

          // The 12-hour pattern applies unless the device uses 24-hour time, so 14:05 prints as
          // "2:05 PM" or as "14:05". The choice is fixed for the life of this object.
          String theFormat = "h:mm a";

          if (DateFormat.is24HourFormat(mContext))
          {
               theFormat = "H:mm";
          }
          mDateTimeFormatter = DateTimeFormat.forPattern(theFormat);
     }

     //endregion //Constructors

     //region Observed Properties

     public String getTimeString() {
          String theTimeText;

          if (mDetails.getTime() != null)
          {
               final DateTime theTime = new DateTime(mDetails.getTime());
               theTimeText = mDateTimeFormatter.print(theTime);
          }
          else
          {
               theTimeText = "";
          }

          return theTimeText;

     }

     public boolean getHasTone()
     {
          return mDetails.getToned();
     }

     public boolean getHasVibe()
     {
          return mDetails.getVibed();
     }

     public boolean getHasStim()
     {
          return mDetails.getStimmed();
     }

     public String getIntensity()
     {
          // Intensity only means something when a stim was given, so rows without a stim get an
          // empty string rather than the stored value.
          return mDetails.getStimmed() ? String.valueOf(mDetails.getIntensity()) : "";
     }

     public String getBarksString()
     {
          String theBarksStr;

          // Only counts above one use the plural string formatted with the number; a count of 1,
          // and also 0 or below, falls to the singular string.
          if (mDetails.getBarkCount() > 1)
          {
               theBarksStr = mContext.getString(R.string.bark_count, mDetails.getBarkCount());
          }
          else
          {
               theBarksStr = mContext.getString(R.string.bark_count_singular);
          }

          return theBarksStr;
     }

     //endregion // Observed Properties
}
