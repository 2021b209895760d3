/*
 * Sends Google Analytics hits through the tracker held by the base class. It records
 * camera-setting changes, camera-setting failures and screen views.
 */
package com.garmin.android.apps.gdog.analytics;

import android.content.Context;

import com.garmin.android.lib.base.analytics.BaseAnalyticsReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class AnalyticsReporter extends BaseAnalyticsReporter {

    public AnalyticsReporter(Tracker aTracker,
                             Context aContext,
                             String aTrackingId) {
        super(aTracker, aContext, aTrackingId);
    }

    private static final int DISTANCE_AND_SPEED_SETTINGS = 1;
    private static final int ELEVATION_SETTINGS = 2;
    private static final int TEMPERATURE_SETTINGS = 3;
    private static final int MASS_SETTINGS = 4;
    private static final int VOLUME_SETTINGS = 5;

    /**
     * The category is "camera_setting_changed" and the action is the feature name. A label is
     * added only for a non-null, non-empty value, so an empty value still sends a hit without a
     * label.
     */
    public void ReportCameraFeatureUpdated(final String aFeatureName, final String aNewValue) {
        HitBuilders.EventBuilder theBuilder = new HitBuilders.EventBuilder("camera_setting_changed", aFeatureName);
        if (aNewValue != null && !aNewValue.isEmpty()) {
            theBuilder.setLabel(aNewValue);
        }
        mTracker.send(theBuilder.build());
    }

    /**
     * Failures go under category "error" with action "camera_setting_failed", and the feature name
     * becomes the label.
     */
    public void ReportCameraFeatureUpdateFailed(final String aFeatureName) {
        Map<String, String> theParams = new HitBuilders.EventBuilder("error", "camera_setting_failed").setLabel(aFeatureName).build();
        mTracker.send(theParams);
    }

    /**
     * The screen name is set on the shared tracker, so it must be set before the send and cleared
     * after it.
     */
    public void ReportPageHit(final String aPageName) {
        // send event for page hit
        mTracker.setScreenName(aPageName);
        Map<String, String> screenViewParams = new HitBuilders.ScreenViewBuilder().build();
        mTracker.send(screenViewParams);

        // remove screen name so subsequent pages won't get the wrong name
        mTracker.setScreenName(null);
    }

}
