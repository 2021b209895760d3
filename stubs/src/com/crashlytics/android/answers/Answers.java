package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Stand-in: events go to the Android log; nothing is uploaded. getInstance() returns the kit handed
 * to Fabric.with, or null before that.
 */
public class Answers extends Kit {

    private static final String TAG = "Answers";

    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent aEvent) {
        Log.d(TAG, "logCustom: " + aEvent);
    }

    public void logContentView(ContentViewEvent aEvent) {
        Log.d(TAG, "logContentView: " + aEvent);
    }
}
