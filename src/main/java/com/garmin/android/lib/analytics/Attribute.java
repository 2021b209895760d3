/*
 * Holds one analytics attribute: a required key plus three nullable values (string, float and
 * integer), all fixed in the constructor and read back through getters. The class does not check
 * which values are filled in, or whether more than one is.
 */
package com.garmin.android.lib.analytics;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@Keep public final class Attribute {
    public Attribute(
        @NonNull String key,
        @Nullable String stringValue,
        @Nullable Float floatValue,
        @Nullable Integer intValue)
    {
        this.mKey = key;
        this.mStringValue = stringValue;
        this.mFloatValue = floatValue;
        this.mIntValue = intValue;
    }

    public String getKey() {
        return mKey;
    }

    public String getStringValue() {
        return mStringValue;
    }

    public Float getFloatValue() {
        return mFloatValue;
    }

    public Integer getIntValue() {
        return mIntValue;
    }

    final String mKey;

    final String mStringValue;

    final Float mFloatValue;

    final Integer mIntValue;
}
