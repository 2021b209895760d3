/*
 * Enables or disables a view and dims it when disabled. It uses the theme's disabledAlpha,
 * resolved from the first view passed in and cached in sDisabledAlpha for all later calls.
 */
package com.garmin.android.apps.gdog.util;

import android.util.TypedValue;
import android.view.View;

public class WidgetUtils {
    private static Float sDisabledAlpha;

    public static void setViewEnabled(View aView, boolean aEnabled) {
        if (sDisabledAlpha == null) {
            TypedValue theTypedValue = new TypedValue();
            aView.getContext().getTheme().resolveAttribute(android.R.attr.disabledAlpha, theTypedValue, true);
            sDisabledAlpha = theTypedValue.getFloat();
        }

        aView.setAlpha(aEnabled ? 1f : sDisabledAlpha);
        aView.setEnabled(aEnabled);
    }
}
