package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * What a collar is allocated for; a collar keeps one user per usage.
 */
@Keep
public enum CollarUsage {
    SYNC,
    TRAINING,
    CONFIGURATION,
    FIRMWAREUPDATE
}
