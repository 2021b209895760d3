/*
 * Holds one HTTP header as a key and value pair fixed at construction; the getters return them
 * unchanged and the class has no setters.
 */
package com.garmin.android.lib.network;

public class Header {

  //**************************************************************************
  // Member Variables
  //**************************************************************************

  private String mKey;
  private String mValue;

  //**************************************************************************
  // Constructor
  //**************************************************************************

  public Header(final String aKey, final String aValue) {
    // Neither argument is checked, so a null key or value is stored and returned as is.
    mKey = aKey;
    mValue = aValue;
  }

  //**************************************************************************
  // Implementation
  //**************************************************************************

  public String getKey() {
    return mKey;
  }

  public String getValue() {
    return mValue;
  }

}
