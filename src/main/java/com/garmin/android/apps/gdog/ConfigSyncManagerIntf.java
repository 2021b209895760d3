package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide manager that keeps collar configuration in step with the stored dogs. It is started
 * once from the application and has no instances.
 */
@Keep
public abstract class ConfigSyncManagerIntf {
    private static final AtomicBoolean sStarted = new AtomicBoolean(false);

    /**
     * Starts the manager; later calls do nothing.
     */
    public static void start() {
        sStarted.set(true);
    }
}
