package com.garmin.android.lib.analytics;

import android.support.annotation.Keep;

/** 
    The client is responsible for implementing this interface and registering itself using
    SharedAnalyticsIntf.setClient()
*/
@Keep public abstract class ClientAnalyticsIntf {
    /**
     * Subclasses must implement both reports before registering with setClient.
     */
    public abstract void reportContentView(String appKey);
    public abstract void reportEvent(Event event);
}
