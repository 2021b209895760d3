/*
 * Lists the remote control layouts, each with a fixed integer id. The chosen layout is persisted
 * in the activity's private preferences under REMOTE_LAYOUT_KEY. Saving stores the id, and loading
 * maps it back to a constant, falling back to LESS_THAN.
 */
package com.garmin.android.apps.gdog.training;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public enum RemoteLayout
{
    /**
     * The ids are what gets saved, so renumbering them changes which layout a stored choice loads
     * as.
     */
    HAMBURGER(1), GREATER_THAN(2), LESS_THAN(3), EGGS(4), JOYSTICK(5);

    private final int mId;

    RemoteLayout(final int aId)
    {
        mId = aId;
    }

    /**
     * An unknown id, for example 9, yields LESS_THAN, the same layout returned when nothing has
     * been saved.
     */
    private static RemoteLayout fromId(final int aId)
    {
        for (final RemoteLayout theRemote : values())
        {
            if (theRemote.mId == aId)
            {
                return theRemote;
            }
        }

        return RemoteLayout.LESS_THAN;
    }

    public static void saveCurrentRemoteLayout(final Activity aActivity, final RemoteLayout aRemoteLayout)
    {
        // getPreferences is scoped to the given activity, so a layout saved from one activity is
        // not read back from another.
        final SharedPreferences theSharedPreferences = aActivity.getPreferences(Context.MODE_PRIVATE);
        final SharedPreferences.Editor theEditor = theSharedPreferences.edit();
        theEditor.putInt(REMOTE_LAYOUT_KEY, aRemoteLayout.mId);
        theEditor.apply();
    }

    public static RemoteLayout getCurrentRemoteLayout(final Activity aActivity)
    {
        final SharedPreferences theSharedPreferences = aActivity.getPreferences(Context.MODE_PRIVATE);
        final int theId = theSharedPreferences.getInt(REMOTE_LAYOUT_KEY, RemoteLayout.LESS_THAN.mId);
        return RemoteLayout.fromId(theId);
    }

    public static final String REMOTE_LAYOUT_KEY = "remote_layout";
}
