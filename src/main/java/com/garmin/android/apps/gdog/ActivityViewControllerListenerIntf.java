/*
 * Callbacks a view controller uses to have the page show a graph for a moment in time or one of
 * four detail lists (training, containment, Kat, bark) between two dates, and to ask the page for
 * its clock format and first-weekday offset.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.Date;

@Keep
public abstract class ActivityViewControllerListenerIntf {
    public abstract void displayGraph(@NonNull GraphType graphType, @NonNull Date now);

    public abstract void displayTrainingDetails(@NonNull Date earliest, @NonNull Date latest);

    public abstract void displayContainmentDetails(@NonNull Date earliest, @NonNull Date latest);

    public abstract void displayKatDetails(@NonNull Date earliest, @NonNull Date latest);

    public abstract void displayBarkDetails(@NonNull Date earliest, @NonNull Date latest);

    public abstract boolean is24HourTime();

    public abstract short firstDayOfWeekOffset();

}
