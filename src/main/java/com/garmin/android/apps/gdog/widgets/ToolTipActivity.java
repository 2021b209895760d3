/*
 * Exposes a ToolTipsManager from whichever class implements this interface.
 */
package com.garmin.android.apps.gdog.widgets;

import com.garmin.android.apps.gdog.util.tips.ToolTipsManager;

public interface ToolTipActivity {
  ToolTipsManager getToolTipsManager();
}
