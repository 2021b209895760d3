/*
 * Holds the title, summary and key of one list row; all three are fixed at construction.
 * BasicListAdapter reads the title and summary.
 */
package com.garmin.android.apps.gdog.util.adapters;

public class BasicListEntryItem {

    private final String mTitle;
    private final String mSummary;
    private final String mKey;

    public BasicListEntryItem(String aTitle, String aSummary, String aKey) {

        mTitle = aTitle;
        mSummary = aSummary;
        mKey = aKey;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getKey() {
        return mKey;
    }
}
