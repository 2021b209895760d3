/*
 * Holds the bundle key that carries a product name between wizard pages.
 */
package com.garmin.android.apps.gdog.firmware.manualFirmwareUpdateWizard.model;

public class BundleKeys {
    public static final String PRODUCT_NAME_KEY = "product name";
}
