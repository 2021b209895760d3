package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

/**
 * Enum that distinguishes different cases of dog profile creation/editing.
 * 
 */
public enum DogSetupType
{
    /**
     * The name, age and overview pages receive this value. The gender, photo and weight pages do
     * not.
     */
    FIRST_TIME, ADD_DOG, UPDATE_DOG
}
