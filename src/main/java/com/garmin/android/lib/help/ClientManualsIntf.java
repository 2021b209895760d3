package com.garmin.android.lib.help;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public abstract class ClientManualsIntf {

  //**************************************************************************
  // Pure Virtual
  //**************************************************************************

  /**
   * Pure virtual function should return any required identifier.
   */
  public abstract String id();
  
  /**
   * Pure virtual function to notify the delegate that the requested manual
   * list could be retrieved.
   */
  public abstract void gotManuals(String aId, String aCountryCode,
      ArrayList<Manual> aManuals);
  
  /**
   * Pure virtual function to notify the delegate that an error occurred while
   * attempting to retrieve the manual list.
   */
  public abstract void errorOccurred(String aId);

}
