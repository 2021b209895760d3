// Stand-in for Play Services' com.google.android.gms.common.GooglePlayServicesUtil (not served).
// The stand-in analytics need no Play Services, so they are always reported available.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    /** ConnectionResult.SUCCESS */
    public static final int SUCCESS = 0;

    public static int isGooglePlayServicesAvailable(Context aContext) {
        return SUCCESS;
    }
}
