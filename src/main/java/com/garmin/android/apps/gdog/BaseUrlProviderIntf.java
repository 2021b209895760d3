/*
 * Supplies four base URL strings, one per named service area, each declared non-null, so an
 * implementer must always return a value.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

@Keep
public abstract class BaseUrlProviderIntf {
    public abstract @NonNull String getDogServices();

    public abstract @NonNull String getFirmwareUpdate();

    public abstract @NonNull String getGarminServices();

    public abstract @NonNull String getGarminSso();
}
