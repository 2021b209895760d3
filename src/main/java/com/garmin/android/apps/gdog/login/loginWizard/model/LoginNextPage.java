package com.garmin.android.apps.gdog.login.loginWizard.model;

//where to go when the login has completed
public enum LoginNextPage
{
    /**
     * Read through getNextPage on the web and progress pages.
     */
    DASHBOARD,
    FAMILY_SYNC_PROGRESS,
    FAMILY_CREATION;
}
