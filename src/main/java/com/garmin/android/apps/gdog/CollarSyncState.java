/*
 * Enum of three collar sync states: IDLE, PENDING and SYNCING.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public enum CollarSyncState {
    IDLE,
    PENDING,
    SYNCING
}
