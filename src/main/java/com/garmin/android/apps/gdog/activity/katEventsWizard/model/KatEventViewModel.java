package com.garmin.android.apps.gdog.activity.katEventsWizard.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.KeepAwayTagEventDetails;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * View model for each {@link com.garmin.android.apps.gdog.KeepAwayTagEventDetails} item.
 */
public class KatEventViewModel extends BaseObservable {
    /**
     * App context
     */
    private final Context mContext;

    /**
     * Underlying data
     */
    private final KeepAwayTagEventDetails mDetails;

    /**
     * Formatter for time
     */
    private final DateTimeFormatter mDateTimeFormatter;

    /**
     * Constructor
     *
     * @param aContext App context
     * @param aDetails Data to display
     */
    public KatEventViewModel(Context aContext, KeepAwayTagEventDetails aDetails) {
        mContext = aContext;
        mDetails = aDetails;

        // 12-hour pattern, so 15:05 prints as "3:05 PM". The pattern is chosen once per model, so
        // a change to the device 24-hour setting shows only in models built later.
        String theFormat = "h:mm a";
        if (DateFormat.is24HourFormat(mContext)) {
            theFormat = "H:mm";
        }
        mDateTimeFormatter = DateTimeFormat.forPattern(theFormat);
    }

    /**
     * Gets the tag name
     *
     * @return Tag name
     */
    public String getTagName() {
        return mDetails.getTagName();
    }

    /**
     * Gets the time of the event in a well formatted string
     *
     * @return Time, empty if the event has no time
     */
    public String getTimeString() {
        String theTimeString = "";
        // The time is null for repeat events in the same minute, which KatEventsPage clears, so
        // those rows show no time.
        if (mDetails.getTime() != null) {
            DateTime theTime = new DateTime(mDetails.getTime());
            theTimeString = mDateTimeFormatter.print(theTime);
        }
        return theTimeString;
    }

    /**
     * Did we tone or not
     *
     * @return True if there was a tone
     */
    public boolean getHasTone() {
        return mDetails.getToned();
    }

    /**
     * Did we vibrate or not
     *
     * @return True if there was a vibration
     */
    public boolean getHasVibe() {
        return mDetails.getVibed();
    }

    /**
     * Did we shock or not
     *
     * @return True if we did a shock
     */
    public boolean getHasStim() {
        return mDetails.getStimmed();
    }

    /**
     * Gets the intensity of the shock (if it occurred)
     *
     * @return Intensity. Empty if we didn't shock
     */
    public String getIntensity() {
        // The intensity stays blank whenever no stim happened, whatever value the details hold.
        return mDetails.getStimmed() ? String.valueOf(mDetails.getIntensity()) : "";
    }
}
