package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in: log lines go to the Android log, as the real kit also does; nothing is uploaded.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void logException(Throwable aThrowable) {
        Log.w(TAG, "logException", aThrowable);
    }

    public static void log(int aPriority, String aTag, String aMessage) {
        Log.println(aPriority, aTag, aMessage);
    }

    public static void setString(String aKey, String aValue) {
        Log.d(TAG, "setString: " + aKey + "=" + aValue);
    }
}
