/*
 * Callback contract that a sign-on flow uses to show and close a web view.
 */
package com.garmin.android.lib.network.sso;

import android.support.annotation.Keep;

@Keep
public abstract class ClientSignOnIntf {
    public abstract void displayWebView(String url);

    public abstract void dismissWebView();
}
