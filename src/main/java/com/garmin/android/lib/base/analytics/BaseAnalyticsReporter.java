package com.garmin.android.lib.base.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Class for simple analytics reporting.
 * 
 * This class should be subclassed for each project with implementation for:
 * -Custom reporting (Tracking Screen Views Activity Display, Interaction tracking, etc.)
 *            
 * Example uses:       
 * 
 * Tracker analyticsTracker = Analytics.getTracker();
 * 
 * analyticsTracker.setScreenName(cAnalyticsLoginScreenname);
 * analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
 * 
 * analyticsTracker.send(new HitBuilders.EventBuilder().setCategory(cAnalyticsButtonsCategory)
 *     .setAction(cAnalyticsActionButtonPress).setLabel(cAnalyticsLinkItem).build());
 * 
 *  // Send a screen view.
 * Analytics.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
 * 
 * // Send a caught Exception (Thread does not fail)
 * Analytics.getTracker().send(new HitBuilders.ExceptionBuilder().setDescription("exception message").setFatal(false).build());
 * 
 * // Send an uncaught Exception (Thread fails)
 * Analytics.getTracker().send(new HitBuilders.ExceptionBuilder().setDescription("exception message").setFatal(true).build());
 * 
 * Log exceptions like this.
 * @see com.google.android.gms.analytics.ExceptionParser
 * @see com.google.android.gms.analytics.ExceptionReporter
 * @see com.google.android.gms.analytics.HitBuilders
 * 
 */
public class BaseAnalyticsReporter {
	
	/**
	 * This is a process-wide instance. It stays null until setReporter is called, and getReporter
	 * returns null until then.
	 */
	private static BaseAnalyticsReporter sReporter;
	
	public static void setReporter(BaseAnalyticsReporter aReporter) {
		sReporter = aReporter;
	}
	
	public static BaseAnalyticsReporter getReporter() {
		return sReporter;
	}
		
    protected final String mTrackingId;
    
    protected final Tracker mTracker;
    protected final Context mContext;
    
    /**
     * Any argument may be null. With a null context, the opt-out, dry-run and dispatch-period
     * setters do nothing and getOptOut reports true.
     */
    public BaseAnalyticsReporter(Tracker aTracker, Context aContext, String aTrackingId) {
    	mTracker = aTracker;
    	mContext = aContext;
    	mTrackingId = aTrackingId;
    }
    
    public Tracker getTracker() {
    	return mTracker;
    }
    
    public String getTrackingId() {
      return mTrackingId;
    }

    /**
     * @param aOptOut True or false If Disabled, tracking will not be performed.
     */
    public void setAppOptOut(boolean aOptOut) {
      // Without a context the requested setting is dropped with no error.
      if (mContext != null) {
	      GoogleAnalytics theGoogleAnalytics = GoogleAnalytics.getInstance(mContext);
	      theGoogleAnalytics.setAppOptOut(aOptOut);
      }
    }

    /**
     * @return True if the app has opted out of analytics tracking, or if no context is set.
     */
    public boolean getOptOut() {
      // A missing context counts as opted out.
      if (mContext == null) {
        return true;
      }
      else {
        GoogleAnalytics theGoogleAnalytics = GoogleAnalytics.getInstance(mContext);
        return theGoogleAnalytics.getAppOptOut();
      }
    }
    
    /**
     * In dry-run mode the analytics library builds hits but does not send them.
     */
    public void setDryRun(boolean aDryRun) {
    	if (mContext != null) {
	      GoogleAnalytics theGoogleAnalytics = GoogleAnalytics.getInstance(mContext);
	  		theGoogleAnalytics.setDryRun(aDryRun);
    	}
  	}
    
    
  	/**
  	 * The analytics library reads the interval in seconds.
  	 */
  	public void setLocalDispatchPeriod(int aDispatchInterval) {
  		if (mContext != null) {
	  		GoogleAnalytics theGoogleAnalytics = GoogleAnalytics.getInstance(mContext);
	  		theGoogleAnalytics.setLocalDispatchPeriod(aDispatchInterval);
  		}
  	}
}
