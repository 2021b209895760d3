/*
 * Dismisses a dialog while tolerating a null dialog, an owning activity that is finishing or
 * destroyed, and an IllegalArgumentException thrown by dismiss.
 */
package com.garmin.android.apps.gdog.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

public class DialogUtils {

    public static void safeDismiss(Dialog aDialog) {
        if (aDialog == null) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context context = aDialog.getContext();
                if (context instanceof Activity) {
                    // isDestroyed needs API 17, so this check runs only from JELLY_BEAN_MR1 up;
                    // older versions dismiss unconditionally.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                        aDialog.dismiss();
                }
                else {
                    aDialog.dismiss();
                }
            }
            else {
                aDialog.dismiss();
            }
        }
        catch (IllegalArgumentException e) {
            // Do nothing.
        }
    }
}
