/*
 * Describes a deployment environment by its display string and its base URL provider.
 */
package com.garmin.android.apps.gdog;

import android.support.annotation.Keep;

@Keep
public abstract class DeploymentEnvironmentIntf
{
    public abstract String getDisplayString();

    public abstract BaseUrlProviderIntf getBaseUrlProvider();
}
