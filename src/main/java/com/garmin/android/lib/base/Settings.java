package com.garmin.android.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Allows access to a settings object
 */
public class Settings {
    /**
     * All settings share one private preferences file under this name.
     */
    private static final String SETTINGS_PREFS = "settings";

    /**
     * setContext must run before any getter or setter. Until then, every call throws
     * NullPointerException on this field.
     */
    private static Context sContext;

//**********************************************
// Public Static Methods
//**********************************************

    /**
     * Sets the context used by the settings object. The context must be set before the settings object can be used.
     * @param aContext Application context
     */
    public static void setContext(Context aContext) {
        sContext = aContext;
    }

    /**
     * Gets the value of the specified settings key if it exists, otherwise returns the specified default value
     *
     * @param aKeyName      name of the settings key to retrieve
     * @param aDefaultValue default value of the requested setting
     * @return desired key value, default value if the key does not exist
     */
    public static String getSettingsValue(String aKeyName, String aDefaultValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        // The default is returned only when the key is absent. A key stored with another type
        // makes getString throw ClassCastException.
        return prefs.getString(aKeyName, aDefaultValue);
    }

    /**
     * Gets the value of the specified settings key if it exists, otherwise returns the specified default value
     *
     * @param aKeyName      name of the settings key to retrieve
     * @param aDefaultValue default value of the requested setting
     * @return desired key value, default value if the key does not exist
     */
    public static int getSettingsValue(String aKeyName, int aDefaultValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(aKeyName, aDefaultValue);
    }

    /**
     * Gets the value of the specified settings key if it exists, otherwise returns the specified default value
     *
     * @param aKeyName      name of the settings key to retrieve
     * @param aDefaultValue default value of the requested setting
     * @return desired key value, default value if the key does not exist
     */
    public static double getSettingsValue(String aKeyName, double aDefaultValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        // The value is stored as float, so doubles lose precision. For example, 0.1 reads back as
        // 0.10000000149011612.
        return prefs.getFloat(aKeyName, (float) aDefaultValue);
    }

    /**
     * Gets the value of the specified settings key if it exists, otherwise returns the specified default value
     *
     * @param aKeyName      name of the settings key to retrieve
     * @param aDefaultValue default value of the requested setting
     * @return desired key value, default value if the key does not exist
     */
    public static boolean getSettingsValue(String aKeyName, boolean aDefaultValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean(aKeyName, aDefaultValue);
    }

    /**
     * Gets all of the values associated with the specified settings key.
     *
     * @param aKeyName name of the settings key to retrieve
     * @return Array list of string values
     */
    public static ArrayList<String> getSettingsValues(String aKeyName) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        ArrayList<String> theList = new ArrayList<String>();
        // Values are kept as a set, so the order they were written in is not preserved.
        Set<String> theValueSet = prefs.getStringSet(aKeyName, null);

        if (theValueSet != null && !theValueSet.isEmpty()) {
            // A new list is returned each time. A missing or empty set gives an empty list, never
            // null.
            theList = new ArrayList<String>(theValueSet);
        }

        return theList;
    }

    /**
     * Sets the value of the specified key to the specified string value
     *
     * @param aKeyName name of the settings key to change
     * @param aValue   new value of settings key
     */
    public static void setSettingsValue(String aKeyName, String aValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(aKeyName, aValue);
        // apply() writes to disk asynchronously. Later reads in the same process see the new value
        // at once.
        editor.apply();
    }

    /**
     * Sets the value of the specified key to the specified integer value
     *
     * @param aKeyName name of the settings key to change
     * @param aValue   new value of settings key
     */
    public static void setSettingsValue(String aKeyName, int aValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt(aKeyName, aValue);
        editor.apply();
    }

    /**
     * Sets the value of the specified key to the specified double. Data is stored as a float.
     *
     * @param aKeyName name of the settings key to change
     * @param aValue   new value of settings key
     */
    public static void setSettingsValue(String aKeyName, double aValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // The double is narrowed to float here. The getter widens it back, which gives the
        // precision loss described above.
        editor.putFloat(aKeyName, (float) aValue);
        editor.apply();
    }

    /**
     * Sets the value of the specified key to the specified boolean value
     *
     * @param aKeyName name of the settings key to change
     * @param aValue   new value of settings key
     */
    public static void setSettingsValue(String aKeyName, boolean aValue) {
        SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(aKeyName, aValue);
        editor.apply();
    }

    /**
     * Sets the values of the specified key to the specified array of values.
     *
     * @param aKeyName name of the settings key to change.
     * @param aValues  new values of setting key
     */
    public static void setSettingsValues(String aKeyName, ArrayList<String> aValues) {
        // A null or empty list writes nothing, so any values already stored under the key remain.
        if (aValues != null && !aValues.isEmpty()) {
            SharedPreferences prefs = sContext.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Duplicates collapse and order is lost, e.g. ["a","b","a"] is stored as {"a","b"}.
            Set<String> theValueSet = new HashSet<String>(aValues);

            editor.putStringSet(aKeyName, theValueSet);
            editor.apply();
        }
    }
}
