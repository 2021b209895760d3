/*
 * Callback pair notified when a sync starts and when it ends.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class DogActivityListener
{

    public abstract void syncingStarted();

    public abstract void syncEnded();
}
