/*
 * Thread hook: a main-thread check, and named thread start with a FunctionIntf body.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class ThreadFactoryIntf {
    public abstract Boolean isMainThread();

    public abstract void createThread(String threadName, FunctionIntf threadBody);
}
