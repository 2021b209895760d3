/*
 * Turns collar state into dashboard visuals. A battery level byte becomes a drawable resource id.
 * Sync state, last sync time and the success flag decide which of a progress spinner, a check icon
 * and a time label are shown. The spinner is started or stopped only when its current drawable is
 * Animatable. The label text comes from getSyncTimeString, which picks a clock time, a relative
 * label, a weekday or a month and day according to how far back the sync was.
 */
package com.garmin.android.apps.gdog.dashboard;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garmin.android.apps.gdog.CollarSyncState;
import com.garmin.android.apps.gdog.DogType;
import com.garmin.android.apps.gdog.R;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DashboardUtils {

    /**
     * Read-only lookup from battery level byte to icon, where higher keys map to lower-numbered
     * icons; for example 2 maps to vd_tab_battery_2 and 5 to vd_tab_battery_0.
     */
    private static final Map<Byte, Integer> COLLAR_BATTERY_IMAGE_MAP;

    static {
        Map<Byte, Integer> theMap = new HashMap<>();
        theMap.put((byte)5, R.drawable.vd_tab_battery_0);
        theMap.put((byte)4, R.drawable.vd_tab_battery_1);
        theMap.put((byte)3, R.drawable.vd_tab_battery_1);
        theMap.put((byte)2, R.drawable.vd_tab_battery_2);
        theMap.put((byte)1, R.drawable.vd_tab_battery_3);
        theMap.put((byte)0, R.drawable.vd_tab_battery_3);

        // Wrapped so the shared static map cannot be changed after class initialization.
        COLLAR_BATTERY_IMAGE_MAP = Collections.unmodifiableMap(theMap);
    }

    /**
     * Looks the level up in the map and unboxes the result; a null level returns 0 instead of a
     * resource id.
     */
    public static int getBatteryImage(Byte aBatteryLevel) {
        return (aBatteryLevel != null) ? COLLAR_BATTERY_IMAGE_MAP.get(aBatteryLevel) : 0;
    }

    public static void setupDashboardSyncUi(DogType aDog,
                                            CollarSyncState aSyncState,
                                            Date aLastSyncTime,
                                            boolean aLastSyncSuccessful,
                                            ImageView aProgressView,
                                            ImageView aSyncImage,
                                            TextView aSyncText) {

        // Without a collar nothing is shown: the spinner, the text and the icon are all hidden.
        if (aDog.hasCollar()) {
            Log.d("SyncInfo ", aDog.getName()
                    + ", LastSyncTime: " + aLastSyncTime
                    + ", LastSyncSuccessful: " + aLastSyncSuccessful
                    + ", SyncState: " + aSyncState.toString());

            // The text is set before the state branches, so it is an empty string when there is no
            // last sync time, even in branches that keep the label visible.
            aSyncText.setText(getSyncTimeString(aSyncText.getContext(), aLastSyncTime));

            // Syncing shows the label with the spinner running and hides the check icon.
            if (aSyncState == CollarSyncState.SYNCING) {
                aSyncText.setVisibility(View.VISIBLE);
                aSyncImage.setVisibility(View.GONE);

                aProgressView.setVisibility(View.VISIBLE);
                startAnimation(aProgressView);
            } else if (aSyncState != CollarSyncState.PENDING && aLastSyncSuccessful) {
                // Reached when not syncing, not pending and the last sync succeeded; with a known
                // time, the label and a check icon loaded through Glide are shown, and the spinner
                // is hidden and stopped.
                if (aLastSyncTime != null) {
                    aSyncText.setVisibility(View.VISIBLE);
                    aSyncImage.setVisibility(View.VISIBLE);

                    aProgressView.setVisibility(View.GONE);
                    stopAnimation(aProgressView);

                    Glide.with(aSyncImage.getContext())
                            .load(R.drawable.vd_prompt_check_sml)
                            .into(aSyncImage);
                } else {
                    // A successful sync with no recorded time has nothing to show, so all three
                    // views are hidden.
                    aProgressView.setVisibility(View.GONE);
                    aSyncText.setVisibility(View.GONE);
                    aSyncImage.setVisibility(View.GONE);
                }
            } else {
                // Pending or failed syncs show only the time label, with the spinner hidden and
                // its animation stopped.
                aSyncText.setVisibility(View.VISIBLE);
                aSyncImage.setVisibility(View.GONE);

                aProgressView.setVisibility(View.GONE);
                stopAnimation(aProgressView);
            }
        } else {
            aProgressView.setVisibility(View.GONE);
            aSyncText.setVisibility(View.GONE);
            aSyncImage.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the view holds no drawable or one that is not Animatable, so calling it
     * before an animated drawable is set has no effect.
     */
    private static void startAnimation(ImageView aImageView) {
        Drawable theDrawable = aImageView.getDrawable();
        if (theDrawable instanceof Animatable) {
            ((Animatable)theDrawable).start();
        }
    }

    /**
     * Mirror of startAnimation: it stops only an Animatable drawable and otherwise does nothing.
     */
    private static void stopAnimation(ImageView aImageView) {
        Drawable theDrawable = aImageView.getDrawable();
        if (theDrawable instanceof Animatable) {
            ((Animatable)theDrawable).stop();
        }
    }

    /**
     * Picks the label from the most recent range that fits. A null time gives an empty string and
     * today gives the clock time. The previous calendar day gives the yesterday string. A date
     * after the day one week back gives the weekday name, and a date after the day two weeks back
     * gives the last-week string. Anything older gives the abbreviated month and day.
     */
    public static String getSyncTimeString(Context aContext, Date aSyncTime) {
        if (aSyncTime == null) {
            return "";
        }

        DateTime theSyncTime = new DateTime(aSyncTime);
        DateTime theNow = DateTime.now();

        LocalDate theCurrentLocalDate = theSyncTime.toLocalDate();

        // Follows the device's 12/24-hour setting; at 14:05 the 24-hour pattern prints 14:05 and
        // the 12-hour pattern prints 2:05PM.
        boolean is24HourTime = DateFormat.is24HourFormat(aContext);

        if (DateUtils.isToday(theSyncTime)) {
            // Just for today, show the time
            String theFormat = is24HourTime ? "H:mm" : "h:mma";
            DateTimeFormatter theFormatter = DateTimeFormat.forPattern(theFormat);
            return theFormatter.print(theSyncTime);
        } else {
            LocalDate theYesterday = theNow.minusDays(1).toLocalDate();
            // Compared as LocalDate, so only the calendar day matters, not the hour of the sync.
            if (theCurrentLocalDate.compareTo(theYesterday) == 0) {
                return aContext.getString(R.string.time_label_yesterday);
            }

            LocalDate theLastWeek = theNow.minusWeeks(1).toLocalDate();
            // Strictly after: if today is a Wednesday, a sync six days ago shows Thursday, but one
            // exactly seven days ago falls through to the last-week check.
            if (theCurrentLocalDate.compareTo(theLastWeek) > 0) {
                // Within the last week -- show the day of the week
                return theSyncTime.dayOfWeek().getAsText();
            }

            LocalDate the2WeeksWeek = theNow.minusWeeks(2).toLocalDate();
            // A sync exactly fourteen days back is not after this date, so it gets the
            // month-and-day form.
            if (theCurrentLocalDate.compareTo(the2WeeksWeek) > 0) {
                return aContext.getString(R.string.time_label_last_week);
            }

            //Show the day and month
            String theFormat = "MMM d";
            DateTimeFormatter theFormatter = DateTimeFormat.forPattern(theFormat);
            return theFormatter.print(theSyncTime);
        }
    }
}
