package com.garmin.android.apps.gdog.profile.setupProfileWizard.model;

/**
 * Common bundle keys used in communication between pages and fragments
 */
public class DogProfileBundleKeys {
    /**
     * These values are the keys in saved and passed bundles, so renaming one stops existing
     * bundles from being read.
     */
    public static final String DOG_PROFILE_KEY = "dog_profile";
    public static final String UNITS_KEY = "units";
    public static final String IMAGE_URI_KEY = "image uri";
    public static final String AVATAR_IMAGE_PATH_KEY = "avatar image path";
    public static final String COVER_IMAGE_PATH_KEY = "cover image path";
}
