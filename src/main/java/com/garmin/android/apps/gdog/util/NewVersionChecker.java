package com.garmin.android.apps.gdog.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Checks to see if this is the first time the application is being started after
 * an app update.
 */
public class NewVersionChecker {

    private boolean mIsNewVersion = false;
    private final Context mContext;

    public NewVersionChecker(Context context) {
        mContext = context;

        // find the previous version
        int thePrevVersion = SettingsManager.getCurrentVersion(mContext);

        // Get the current version
        int theCurrentVersion = Integer.MIN_VALUE;
        // If the lookup fails, the current version stays Integer.MIN_VALUE. That counts as new
        // only on first run, and then MIN_VALUE is stored.
        try {
            PackageInfo thePackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            theCurrentVersion = thePackageInfo.versionCode;

        }
        catch (PackageManager.NameNotFoundException e) {
            // Could not get version number.
        }

        // if there was no previous version (first run) or the current version is higher than
        // the previous version, then this is a new version of the app
        if (thePrevVersion < 0 || thePrevVersion < theCurrentVersion) {
            // store the current version
            SettingsManager.setCurrentVersion(mContext, theCurrentVersion);
            // The stored version is updated here, so only the first checker built after an update
            // reports true. Later ones read the new value.
            mIsNewVersion = true;
        }
    }

    /**
     * Returns if this is a new version of this application.
     *
     * @return if this is a new version of this application
     */
    public boolean isNewVersion() {
        return mIsNewVersion;
    }
}
