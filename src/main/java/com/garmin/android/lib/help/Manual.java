/*
 * Holds one manual entry, a localized title and a URL fixed at construction and read back by the
 * two getters; the final fields are package-visible and are not checked for null.
 */
package com.garmin.android.lib.help;

import android.support.annotation.Keep;

@Keep
public final class Manual {

  //**************************************************************************
  // Member Variables
  //**************************************************************************

  final String mLocalizedTitle;
  final String mUrl;
  
  
  //**************************************************************************
  // Constructor
  //**************************************************************************

  public Manual(final String aLocalizedTitle, final String aUrl) {
    mLocalizedTitle = aLocalizedTitle;
    mUrl = aUrl;
  }
  
  public String getLocalizedTitle() {
    return mLocalizedTitle;
  }
  
  public String getUrl() {
    return mUrl;
  }
  
}
