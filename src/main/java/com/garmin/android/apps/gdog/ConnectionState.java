/*
 * Enum of three connection states: DISCONNECTED, CONNECTING and CONNECTED.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
