/*
 * Receives one of three sign-on outcomes: credentials on completion, a cancellation, or an error.
 */
package com.garmin.android.lib.network.sso;

import android.support.annotation.Keep;

import com.garmin.android.lib.network.OAuthCredentials;

@Keep
public abstract class SignOnObserverIntf {
    public abstract void signOnComplete(OAuthCredentials aCredentials);

    public abstract void signOnCanceled();

    public abstract void signOnErrored();
}
