/*
 * Opens a web view activity whose title is a user-manual name carried in the launching intent.
 */
package com.garmin.android.apps.gdog.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.apps.gdog.eula.WebViewActivity;

public class UserManualsActivity extends WebViewActivity
{

  //
  // Constants
  //
  private static final String KEY_TITLE = "user_manual_title";

  //
  // Static Methods
  //
  public static Intent createIntent(Context aContext, String aUserManualTitle, String aUserManualUrl) {
    Intent theIntent = new Intent(aContext, UserManualsActivity.class);
    // The URL goes under the plain key "url", while the title uses KEY_TITLE; onCreate here reads
    // only the title.
    theIntent.putExtra("url", aUserManualUrl);
    theIntent.putExtra(KEY_TITLE, aUserManualTitle);
    return theIntent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
  	super.onCreate(savedInstanceState);

    Bundle theExtras = getIntent().getExtras();
    // When the activity is started without extras, it keeps its default title.
    if (null != theExtras) {
      String theTitle = theExtras.getString(KEY_TITLE);
      setTitle(theTitle);
    }
  }

}
