package com.garmin.android.apps.gdog.network;

import android.content.res.Resources;

import com.garmin.android.apps.gdog.BaseUrlProviderIntf;
import com.garmin.android.apps.gdog.R;

/**
 * Test counterpart of ProductionBaseUrls, used for beta and debug builds. It returns the four
 * endpoint base URLs from test string resources, which are looked up again on every call rather
 * than stored when the object is built.
 */
final class TestBaseUrls extends BaseUrlProviderIntf {
    private final Resources mResources;

    TestBaseUrls( Resources aResources ) {
        mResources = aResources;
    }

    @Override
    public String getDogServices() {
        // Keep these resource names paired with the production ones, so both providers answer the
        // same four endpoints.
        return mResources.getString( R.string.deployment_environment_base_url_dog_services_test );
    }

    @Override
    public String getGarminServices() {
        return mResources.getString( R.string.deployment_environment_base_url_garmin_services_test );
    }

    @Override
    public String getGarminSso() {
        return mResources.getString( R.string.deployment_environment_base_url_garmin_sso_test );
    }

    @Override
    public String getFirmwareUpdate() {
        return mResources.getString( R.string.deployment_environment_base_url_firmware_update_test );
    }
}
