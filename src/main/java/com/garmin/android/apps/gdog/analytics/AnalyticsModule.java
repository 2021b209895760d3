/*
 * Lazily builds a Google Analytics Tracker and an AnalyticsReporter, caching each in a field so
 * repeat calls return the same object. The reporter wraps the tracker together with the tracking
 * id read from string resources.
 */
package com.garmin.android.apps.gdog.analytics;

import android.content.Context;

import com.garmin.android.apps.gdog.R;
import com.garmin.android.apps.gdog.dagger.DaggerApplicationModule;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesUtil;

import javax.inject.Singleton;

public class AnalyticsModule {

    Tracker mTracker;
    AnalyticsReporter mReporter;

    @Singleton
    Tracker provideTracker(@DaggerApplicationModule.ForApplication Context aContext) {
        if (mTracker == null) {
            GooglePlayServicesUtil.isGooglePlayServicesAvailable(aContext);
            mTracker = GoogleAnalytics.getInstance(aContext).newTracker(R.xml.analytics);
        }
        return mTracker;
    }

    @Singleton
    AnalyticsReporter provideAnalyticsReporter(Tracker aTracker, @DaggerApplicationModule.ForApplication Context aContext) {
        // Once mReporter is cached, the tracker and context passed on later calls are ignored.
        if (mReporter == null) {
            String theTrackingId = aContext.getResources().getString(R.string.ga_trackingId);
            mReporter = new AnalyticsReporter(aTracker, aContext, theTrackingId);
        }
        return mReporter;
    }
}
