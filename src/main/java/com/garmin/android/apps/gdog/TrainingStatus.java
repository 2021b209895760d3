/*
 * Training status: idle, or the outcome SUCCESS or FAILURE.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public enum TrainingStatus {
    IDLE,
    SUCCESS,
    FAILURE
}
