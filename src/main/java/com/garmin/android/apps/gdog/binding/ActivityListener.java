/*
 * Lets binding code finish an activity, get its context and strings, and run work on the UI
 * thread.
 */
package com.garmin.android.apps.gdog.binding;

import android.content.Context;

public interface ActivityListener
{
    void finish();
    Context getContext();
    String getString(int aStringId, Object... aReplacements);
    String getString(int aStringId);
    void runOnUiThread(Runnable aRunnable);
}
