package com.garmin.android.apps.gdog.activity.containmentEventsWizard.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.ContainmentEventDetails;
import com.garmin.android.apps.gdog.ContainmentEventType;
import com.garmin.android.apps.gdog.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ContainmentEventViewModel extends BaseObservable
{
    ////////////////////////////////////////////////////////////////////////////
    // Data Members
    ////////////////////////////////////////////////////////////////////////

    private final ContainmentEventDetails mDetails;
    private final Context mContext;
    private final DateTimeFormatter mDateTimeFormatter;


    ////////////////////////////////////////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * Construct a ContainmentEventViewModel
     * @param aContext Application context
     * @param aDetails Containment event details instance
     */
    public ContainmentEventViewModel(Context aContext, ContainmentEventDetails aDetails)
    {
        // Keep the context for string and color lookups in every getter. The event list is built
        // in the constructor, so the 12/24-hour pattern is chosen once and is not re-read later.
        mContext = aContext;
        mDetails = aDetails;

        String theFormat = "h:mm a";
        if (DateFormat.is24HourFormat(mContext))
        {
            theFormat = "H:mm";
        }

        mDateTimeFormatter = DateTimeFormat.forPattern(theFormat);
    }

    /////////////////////////////////////////////////////////////////
    // Public Instance Methods
    /////////////////////////////////////////////////////////////////

    /**
     * Get the time string
     * @return Time string
     */
    public String getTimeString()
    {
        // A null event time gives an empty string rather than an exception.
        String timeString = "";

        if (mDetails.getTime() != null)
        {
            DateTime theTime = new DateTime(mDetails.getTime());
            timeString = mDateTimeFormatter.print(theTime);
        }

        return timeString;
    }

    /**
     * Does the correction contain a 'tone'
     * @return True if the correction includes a tone, otherwise, false
     */
    public boolean getHasTone()
    {
        // This is a case-sensitive substring test of the correction text against the localized
        // label. The tone, vibe and stim flags are independent, so several can be true at once.
        return mDetails.getCorrection().contains(mContext.getString(R.string.tone));
    }

    /**
     * Does the correction contain a 'vibe'
     * @return True if the correction includes vibe, otherwise, false
     */
    public boolean getHasVibe()
    {
        return mDetails.getCorrection().contains(mContext.getString(R.string.vibe));
    }

    /**
     * Does the correction contain a 'stim'
     * @return True if the correction includes a stim, otherwise, false
     */
    public boolean getHasStim()
    {
        return mDetails.getCorrection().contains(mContext.getString(R.string.stim));
    }

    /**
     * If a stim correction has been made, return the magnitude as a string
     * @return Magnitude of the stim if present, otherwise, ""
     */
    public String getCorrectionString()
    {
        // This stays empty unless the correction mentions the stim label.
        String theMagnitude = "";

        if (mDetails.getCorrection().contains(mContext.getString(R.string.stim)))
        {
            // Every non-digit character is removed and all remaining digits are joined. For
            // example "x 12" gives "12", but "a1 b2" also gives "12".
            theMagnitude = mDetails.getCorrection().replaceAll("[^0-9]", "");
        }

        return theMagnitude;
    }

    /**
     * Get the event string
     * @return Event string
     */
    public String getEventString()
    {
        return mDetails.getEventDescription();
    }

    /**
     * Get the correction color
     * @return Correction color
     */
    public int getCorrectionColor()
    {
        // Warning maps to orange and breach to red. Any other event type, including null, falls
        // through to green.
        if (mDetails.getEvent() == ContainmentEventType.WARNING)
        {
            return ContextCompat.getColor(mContext, R.color.vibe_orange_color);
        }
        else if (mDetails.getEvent() == ContainmentEventType.BREACH)
        {
            return ContextCompat.getColor(mContext, R.color.stim_red_color);
        }
        else
        {
            return ContextCompat.getColor(mContext, R.color.tone_green_color);
        }
    }
}
