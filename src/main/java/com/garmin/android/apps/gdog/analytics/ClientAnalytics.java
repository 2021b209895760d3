/*
 * Singleton that forwards shared-analytics events and content views to Crashlytics Answers, unless
 * the user has opted out. Creating the single instance registers it with SharedAnalyticsIntf and
 * loads the persisted opt-out flag. setOptOut updates both the cached flag and the stored setting.
 */
package com.garmin.android.apps.gdog.analytics;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.garmin.android.lib.analytics.Attribute;
import com.garmin.android.lib.analytics.ClientAnalyticsIntf;
import com.garmin.android.lib.analytics.Event;
import com.garmin.android.lib.analytics.SharedAnalyticsIntf;
import com.garmin.android.lib.base.Settings;

public class ClientAnalytics extends ClientAnalyticsIntf {
    public static final String OPT_OUT_SETTING = "shared_analytics_opt_out";

    // Singleton instance
    private static ClientAnalytics ourInstance = new ClientAnalytics();

    /**
     * Read on every report. It is loaded from Settings only once, when the instance is created.
     */
    private boolean mOptOut;

    public static ClientAnalytics getInstance() {
        return ourInstance;
    }

    @Override
    public void reportEvent(Event aEvent) {
        if ( !mOptOut ) {
            CustomEvent theEvent = new CustomEvent(aEvent.getName());

            // For each attribute, the first non-null value wins, checked as string, then float,
            // then int. An attribute with a string and a float sends only the string. An attribute
            // with all three null is dropped.
            for ( Attribute theAttribute : aEvent.getAttributes()) {
                String theStringValue = theAttribute.getStringValue();
                if (theStringValue != null) {
                    theEvent.putCustomAttribute(theAttribute.getKey(), theStringValue);
                } else if (theAttribute.getFloatValue() != null) {
                    theEvent.putCustomAttribute(theAttribute.getKey(), theAttribute.getFloatValue());
                } else if (theAttribute.getIntValue() != null) {
                    theEvent.putCustomAttribute(theAttribute.getKey(), theAttribute.getIntValue());
                }
            }

            Answers.getInstance().logCustom(theEvent);
        }
    }

    /**
     * @param aName content name
     */
    @Override
    public void reportContentView(String aName) {
        if ( !mOptOut ) {
            Answers.getInstance().logContentView(new ContentViewEvent().putContentName(aName));
        }
    }

    public void setOptOut(boolean aOptOut) {
        // caches the value
        mOptOut = aOptOut;

        // save value to settings
        Settings.setSettingsValue(OPT_OUT_SETTING, aOptOut);
    }

    public boolean getOptOut() {
        return mOptOut;
    }

    /**
     * Runs once, when the class initialises ourInstance. It registers itself as the shared client
     * and then reads the stored opt-out flag, defaulting to false.
     */
    private ClientAnalytics() {
        super();
        SharedAnalyticsIntf.setClient(this);
        mOptOut = Settings.getSettingsValue(OPT_OUT_SETTING, false);
    }
}
