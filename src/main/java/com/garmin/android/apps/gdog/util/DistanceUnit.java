/*
 * Int constants for distance units, checked only at compile time via source retention.
 */
package com.garmin.android.apps.gdog.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Distance unit constants.
 */

@Retention(RetentionPolicy.SOURCE)
public @interface DistanceUnit {

    int METERS = 0;
    int FEET = 1;

}
