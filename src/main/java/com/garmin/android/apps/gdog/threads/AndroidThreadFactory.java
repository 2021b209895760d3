/*
 * Decides whether the caller is on the main thread by comparing its Looper with the main Looper,
 * which is captured when the class loads.
 */
package com.garmin.android.apps.gdog.threads;

import android.os.Looper;

public class AndroidThreadFactory extends JavaThreadFactory
{
    @Override
    public Boolean isMainThread()
    {
        return Looper.myLooper() == sMainLooper;
    }
    private static Looper sMainLooper = Looper.getMainLooper();

}
