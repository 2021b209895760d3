/*
 * Logs an intent's action, component and each extra key with its value at verbose level under the
 * given tag, or one line when the intent has no extras.
 */
package com.garmin.android.lib.base.debug;

import android.content.Intent;
import android.os.Bundle;

import com.garmin.android.lib.base.system.Logger;

public class DebugUtils {
  
  public static void debugIntent(Intent aIntent, String aTag) {
    Logger.v(aTag, "action: " + aIntent.getAction());
    Logger.v(aTag, "component: " + aIntent.getComponent());
    Bundle extras = aIntent.getExtras();
    if (extras != null) {
      for (String key: extras.keySet()) {
        Logger.v(aTag, "key ["+key + "]: " + extras.get(key));
      }
    } else {
      Logger.v(aTag, "no extras");
    }
    
  }

}
