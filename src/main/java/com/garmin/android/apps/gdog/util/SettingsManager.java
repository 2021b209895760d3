/*
 * Keeps one integer, the current version, in the app-private "settings" SharedPreferences file:
 * setCurrentVersion writes it and getCurrentVersion reads it back.
 */
package com.garmin.android.apps.gdog.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager  {
	public static final String SETTINGS_PREFS = "settings";
	private static final String PREF_CURRENT_VERSION = "current_version";
	
	public static void setCurrentVersion(Context aContext, int atheCurrentVersion) {
		SharedPreferences thePrefs = aContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);		
        SharedPreferences.Editor theEditor = thePrefs.edit();
        theEditor.putInt(PREF_CURRENT_VERSION, atheCurrentVersion);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getCurrentVersion already sees the new value.
        theEditor.apply();
	}
	
	public static int getCurrentVersion(Context aContext ) {
		// Returns -1 when no version has been stored yet.
		return aContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE).getInt(PREF_CURRENT_VERSION, -1);
	}
}
