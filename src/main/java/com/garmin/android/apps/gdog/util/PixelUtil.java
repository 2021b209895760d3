package com.garmin.android.apps.gdog.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Utility class to help with logic relating to pixels on screen.
 */
public class PixelUtil {

    /**
     * Converts device-independent pixels (dp) to their equivalent pixel count on screen.
     *
     * @param aResources The Resources of your application or activity.
     * @param aDipCount  The count in device-independent pixels.
     * @return The equivalent value in pixels.
     */
    public static float convertDipsToPixels(Resources aResources, int aDipCount) {

        // Scales by display density, e.g. 16 dp at density 2.0 gives 32.0 px. The result is not
        // rounded.
        float thePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                aDipCount, aResources.getDisplayMetrics());
        return thePixels;
    }

}
