// Stand-in for Play Services analytics' com.google.android.gms.analytics.GoogleAnalytics (not
// served). It keeps the app-wide switches the tree sets and hands out trackers; nothing is sent
// over the network.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Context mContext;
    private boolean mAppOptOut;
    private boolean mDryRun;
    private int mLocalDispatchPeriod;

    private GoogleAnalytics(Context aContext) {
        mContext = aContext;
    }

    public static synchronized GoogleAnalytics getInstance(Context aContext) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(aContext.getApplicationContext() != null ? aContext.getApplicationContext() : aContext);
        }
        return sInstance;
    }

    /**
     * @param aConfigResId the XML resource holding the tracker's settings
     */
    public Tracker newTracker(int aConfigResId) {
        return new Tracker(this, aConfigResId);
    }

    public void setAppOptOut(boolean aOptOut) {
        mAppOptOut = aOptOut;
    }

    boolean isDryRun() {
        return mDryRun;
    }

    public boolean getAppOptOut() {
        return mAppOptOut;
    }

    public void setDryRun(boolean aDryRun) {
        mDryRun = aDryRun;
    }

    public void setLocalDispatchPeriod(int aDispatchPeriodInSeconds) {
        mLocalDispatchPeriod = aDispatchPeriodInSeconds;
    }
}
