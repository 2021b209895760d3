/*
 * Bark-allowance modes, parcelled by ordinal, so keep this order.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public enum BarksAllowedType {
    SOME, NONE, CUSTOM
}
