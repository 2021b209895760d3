package com.garmin.android.apps.gdog.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.transition.Transition;

/**
 * Utility class for {@link android.app.Activity Activity} compat issues.
 */
public class ActivityCompatUtils {

    /**
     * Call this instead of {@code startActivity(intent, options)} so that shared element animations
     * work properly.
     *
     * @param aActivity The currently active activity.
     * @param aIntent   The intent to start the next activity.
     * @param aOptions  The required activity launch options.
     */
    public static void startActivityAndFinish(final Activity aActivity, Intent aIntent,
                                              Bundle aOptions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Transition theExitTransition = aActivity.getWindow().getExitTransition();
            if (theExitTransition != null) {
                // When an exit transition exists, finishing waits for it to end so the shared
                // element animation can play. The listener removes itself, so it fires only once.
                theExitTransition.addListener(new SimpleTransitionListener() {

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ActivityCompat.finishAfterTransition(aActivity);
                        theExitTransition.removeListener(this);
                    }
                });
            }
            else {
                ActivityCompat.finishAfterTransition(aActivity);
            }
        }
        else {
            ActivityCompat.finishAfterTransition(aActivity);
        }

        // The next activity is started only after finishing has been arranged. With an exit
        // transition, finishing is deferred until that transition ends.
        ActivityCompat.startActivity(aActivity, aIntent, aOptions);
    }
}
