package com.garmin.android.apps.gdog.binding;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * A string that implements the Observable model in order to allow data binding of properties
 * that need to change in the UI.
 */
public class ObservableString extends BaseObservable implements Serializable
{
    static final long serialVersionUID = 1;

    private String mValue;

    public ObservableString(String value)
    {
        mValue = value;
    }

    public ObservableString()
    {
        // Starts empty rather than null. set() compares against this value and would throw on a
        // null.
        mValue = "";
    }

    public String get()
    {
        return mValue;
    }

    public void set(String aValue)
    {
        // If the string doesn't change, don't bother notifying updates

        if (!aValue.contentEquals(mValue))
        {
            mValue = aValue;
            // notifyChange tells every binding that reads this object to re-evaluate, not just one
            // property.
            notifyChange();
        }
    }

    public boolean isEmpty()
    {
        // Also true for null, which only the one-argument constructor can store. set(null) throws
        // before assigning.
        return mValue == null || mValue.isEmpty();
    }

    @Override
    public String toString()
    {
        return mValue;
    }
}
