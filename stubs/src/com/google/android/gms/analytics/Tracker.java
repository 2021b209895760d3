// Stand-in for Play Services analytics' com.google.android.gms.analytics.Tracker (not served).
// A hit is the parameter map a HitBuilder builds; with the tracker's screen name added it is
// logged unless the app opted out. Nothing is sent over the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker";

    private final GoogleAnalytics mAnalytics;
    private final int mConfigResId;
    private String mScreenName;

    Tracker(GoogleAnalytics aAnalytics, int aConfigResId) {
        mAnalytics = aAnalytics;
        mConfigResId = aConfigResId;
    }

    public void setScreenName(String aScreenName) {
        mScreenName = aScreenName;
    }

    public void send(Map<String, String> aParams) {
        if (mAnalytics.getAppOptOut()) {
            return;
        }
        Map<String, String> theHit = new HashMap<>(aParams);
        if (mScreenName != null) {
            theHit.put("&cd", mScreenName);
        }
        Log.d(TAG, (mAnalytics.isDryRun() ? "dry run hit " : "hit ") + theHit + " (config " + mConfigResId + ")");
    }
}
