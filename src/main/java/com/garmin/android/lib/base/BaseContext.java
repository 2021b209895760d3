package com.garmin.android.lib.base;

import android.content.Context;

/**
 * Holds the application context for library classes that have no context of their own.
 */
public class BaseContext {

    /**
     * Null until setContext runs; callers check for null.
     */
    private static Context sContext;

//**********************************************
// Public Static Methods
//**********************************************

    public static void setContext(Context aContext) {
        sContext = aContext;
    }

    public static Context getContext() {
        return sContext;
    }
}
