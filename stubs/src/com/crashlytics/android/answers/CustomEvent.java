package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in: a named event with its attributes.
 */
public class CustomEvent {

    private final String mEventName;
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    public CustomEvent(String aEventName) {
        mEventName = aEventName;
    }

    /**
     * Any key and value are kept, without the real kit's length and attribute-count limits.
     */
    public CustomEvent putCustomAttribute(String aKey, String aValue) {
        mAttributes.put(aKey, aValue);
        return this;
    }

    public CustomEvent putCustomAttribute(String aKey, Number aValue) {
        mAttributes.put(aKey, aValue);
        return this;
    }

    @Override
    public String toString() {
        return mEventName + " " + mAttributes;
    }
}
