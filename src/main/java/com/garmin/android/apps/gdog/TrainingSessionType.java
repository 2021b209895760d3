/*
 * Session origin, APP or REMOTE; @Keep keeps the names intact.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public enum TrainingSessionType {
    APP,
    REMOTE
}
