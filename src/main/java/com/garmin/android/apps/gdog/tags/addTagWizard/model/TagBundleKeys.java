/*
 * Bundle keys that the tag wizard pages share for passing a found tag's serial, name and dog id.
 */
package com.garmin.android.apps.gdog.tags.addTagWizard.model;

public class TagBundleKeys {
  public static final String TAG_SERIAL_KEY = "tag_serial";
  public static final String TAG_SERIAL_DISPLAY_KEY = "tag_serial_display";
  public static final String TAG_NAME_KEY = "tag_name";
  public static final String TAG_DOG_ID = "tag_dog_id";

}
