package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

/**
 * Why a collar configuration could not be loaded or saved.
 */
@Keep
public enum ConfigFailure {
    NOT_CONNECTED,
    TIMED_OUT,
    REJECTED
}
