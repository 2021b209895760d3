/*
 * Chooses the deployment environment from the build type. Beta and debug builds get test base URLs
 * and the test display name; every other build type gets the production ones. newInstance first
 * maps the build type to an environment constant, then calls the matching builder. Each builder
 * reads Resources from the held context and gives them to both the URL provider and the
 * environment.
 */
package com.garmin.android.apps.gdog.network;

import android.content.Context;
import android.content.res.Resources;

import com.garmin.android.apps.gdog.BaseUrlProviderIntf;
import com.garmin.android.apps.gdog.BuildConfig;
import com.garmin.android.apps.gdog.DeploymentEnvironmentIntf;
import com.garmin.android.apps.gdog.R;

public final class DeploymentEnvironmentFactory {

    private final Context mContext;

    public DeploymentEnvironmentFactory( Context aContext ) {
        mContext = aContext;
    }

    public DeploymentEnvironmentIntf newInstance() {
        DeploymentEnvironmentIntf deploymentEnvironment;
        switch ( getDeploymentEnviornment() ) {
            case DeploymentEnvironmentEnum.TEST:
                deploymentEnvironment = newTestEnvironment();
                break;
            case DeploymentEnvironmentEnum.PRODUCTION:
                deploymentEnvironment = newProductionEnvironement();
                break;
            // The selector only returns the two listed constants, so this branch just makes the
            // switch always assign, falling back to production.
            default:
                deploymentEnvironment = newProductionEnvironement();
                break;
        }
        return deploymentEnvironment;
    }

    @DeploymentEnvironmentEnum
    private int getDeploymentEnviornment() {
        // Exact, case-sensitive match: for example, "release" or "Beta" both give PRODUCTION.
        boolean isBeta = "beta".equals(BuildConfig.BUILD_TYPE);
        boolean isDebug = "debug".equals(BuildConfig.BUILD_TYPE);
        if (isBeta || isDebug ) {
            return DeploymentEnvironmentEnum.TEST;
        } else {
            return DeploymentEnvironmentEnum.PRODUCTION;
        }
    }

    private DeploymentEnvironmentIntf newProductionEnvironement() {
        Resources resources = mContext.getResources();
        BaseUrlProviderIntf baseUrlProvider = new ProductionBaseUrls( resources );
        // Production URL provider paired with the production display name, sharing one Resources
        // instance.
        return new DeploymentEnvironment(
                baseUrlProvider,
                R.string.deployment_environment_display_name_production,
                resources
        );
    }

    private DeploymentEnvironmentIntf newTestEnvironment() {
        Resources resources = mContext.getResources();
        BaseUrlProviderIntf baseUrlProvider = new TestBaseUrls( resources );
        // Mirror of the production builder, with the test URL provider and the test name.
        return new DeploymentEnvironment(
                baseUrlProvider,
                R.string.deployment_environment_display_name_test,
                resources
        );
    }
}
