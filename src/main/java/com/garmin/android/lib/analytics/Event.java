/*
 * Pairs a required event name with a list of Attribute entries. The constructor keeps the caller's
 * list reference and getAttributes returns that same list, so a change made through either one is
 * seen by both.
 */
package com.garmin.android.lib.analytics;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.util.ArrayList;

@Keep public final class Event {
    public Event(
        @NonNull String name,
        @NonNull ArrayList<Attribute> attributes)
    {
        mName = name;
        mAttributes = attributes;
    }

    public String getName() {
        return mName;
    }

    public ArrayList<Attribute> getAttributes() {
        return mAttributes;
    }

    final String mName;

    final ArrayList<Attribute> mAttributes;
}
