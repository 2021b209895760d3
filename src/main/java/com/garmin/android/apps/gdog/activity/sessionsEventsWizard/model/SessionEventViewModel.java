/*
 * Wraps one training event for data binding as display strings and flags. The clock pattern is
 * chosen once in the constructor from the device's 12- or 24-hour setting, so a later setting
 * change reaches only view models built afterwards; each getter reads the wrapped event on every
 * call.
 */
package com.garmin.android.apps.gdog.activity.sessionsEventsWizard.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.text.format.DateFormat;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.TrainingEventDetails;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SessionEventViewModel extends BaseObservable {

    private final Context mContext;
    private final TrainingEventDetails mDetails;
    private final DateTimeFormatter mDateTimeFormatter;

    public SessionEventViewModel(Context context, TrainingEventDetails details) {
        mContext = context;
        mDetails = details;

        // Twelve-hour clock with a half-day marker, so 14:05 prints as 2:05 PM; the 24-hour
        // pattern prints 14:05.
        String timeFormat = "h:mm a";
        if (DateFormat.is24HourFormat(mContext)) {
            timeFormat = "H:mm";
        }
        mDateTimeFormatter = DateTimeFormat.forPattern(timeFormat);
    }

    public String getTimeString() {

        String timeString;

        // Events whose time was set to null by SessionsEventsPage, because they share a minute
        // with an earlier event, show an empty time.
        if (mDetails.getTime() != null) {
            DateTime time = new DateTime(mDetails.getTime());
            timeString = mDateTimeFormatter.print(time);
        } else {
            timeString = "";
        }

        return timeString;
    }

    public String getDurationString() {
        String duration = "";
        // Values of 1 or less (the byte is signed) give an empty string, so a duration of 5
        // becomes the short seconds format filled with "5".
        if (mDetails.getDuration() > 1) {
            duration = mContext.getString(
                    R.string.Common_duration_format_seconds_short, Byte.toString(mDetails.getDuration()));
        }
        return duration;
    }

    public boolean getHasTone() {
        return mDetails.getToned();
    }

    public boolean getHasVibe() {
        return mDetails.getVibed();
    }

    public boolean getHasStim() {
        return mDetails.getStimmed();
    }

    public String getIntensity() {
        return String.valueOf(mDetails.getIntensity());

    }
}
