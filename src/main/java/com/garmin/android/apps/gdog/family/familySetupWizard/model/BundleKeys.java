/*
 * Holds the string keys used to put and read the family name, family id and wizard auto-advance
 * flag in Bundles.
 */
package com.garmin.android.apps.gdog.family.familySetupWizard.model;

/**
 * Key values placed in Bundle objects.
 */
public class BundleKeys {

    public static final String FAMILY_NAME_KEY = "family_name";
    public static final String FAMILY_ID_KEY = "family_id";
    public static final String FAMILY_WIZARD_AUTO_ADVANCE_KEY = "family_wizard_auto_advance";

}
