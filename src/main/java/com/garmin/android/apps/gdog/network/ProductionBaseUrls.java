package com.garmin.android.apps.gdog.network;

import android.content.res.Resources;

import com.garmin.android.apps.gdog.BaseUrlProviderIntf;
import com.garmin.android.apps.gdog.R;

/**
 * Supplies the production base URLs for the four endpoints the provider type asks for: dog
 * services, general services, sign-on and firmware update. Each one is read from its own string
 * resource on every call, so nothing is cached and a configuration change is picked up.
 */
final class ProductionBaseUrls extends BaseUrlProviderIntf {
    private final Resources mResources;

    ProductionBaseUrls( Resources aResources ) {
        mResources = aResources;
    }

    @Override
    public String getDogServices() {
        // Each getter maps one-to-one to a production resource, and TestBaseUrls has a matching
        // test resource.
        return mResources.getString( R.string.deployment_environment_base_url_dog_services_production );
    }

    @Override
    public String getGarminServices() {
        return mResources.getString( R.string.deployment_environment_base_url_garmin_services_production );
    }

    @Override
    public String getGarminSso() {
        return mResources.getString( R.string.deployment_environment_base_url_garmin_sso_production );
    }

    @Override
    public String getFirmwareUpdate() {
        return mResources.getString( R.string.deployment_environment_base_url_firmware_update_production);
    }
}
