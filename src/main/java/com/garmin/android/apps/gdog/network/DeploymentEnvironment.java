/*
 * Pairs a base-URL provider with a display-name string resource. The name is looked up in the held
 * Resources on each getDisplayString call, not kept as text.
 */
package com.garmin.android.apps.gdog.network;

import android.content.res.Resources;
import android.support.annotation.StringRes;

import com.garmin.android.apps.gdog.BaseUrlProviderIntf;
import com.garmin.android.apps.gdog.DeploymentEnvironmentIntf;

final class DeploymentEnvironment extends DeploymentEnvironmentIntf {
    private final BaseUrlProviderIntf mBaseUrlProvider;
    /**
     * Resource id, not text. The factory passes either the production or the test name.
     */
    @StringRes
    private final int mDisplayStringRes;
    private final Resources mResources;

    public DeploymentEnvironment( BaseUrlProviderIntf aBaseUrlProvider, @StringRes int aDisplayStringRes,
        Resources aResources ) {
        mBaseUrlProvider = aBaseUrlProvider;
        mDisplayStringRes = aDisplayStringRes;
        mResources = aResources;
    }

    @Override
    public BaseUrlProviderIntf getBaseUrlProvider() {
        return mBaseUrlProvider;
    }

    @Override
    public String getDisplayString() {
        return mResources.getString( mDisplayStringRes );
    }
}
