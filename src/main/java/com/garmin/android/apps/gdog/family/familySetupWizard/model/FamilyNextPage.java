package com.garmin.android.apps.gdog.family.familySetupWizard.model;

/**
 * The next page to show when the wizard is done
 */
public enum FamilyNextPage {
    /**
     * DASHBOARD is the only destination defined.
     */
    DASHBOARD
}
