/*
 * Pins an activity to the orientation the screen currently shows by mapping the display rotation
 * to a fixed requested orientation.
 */
package com.garmin.android.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;
import android.view.WindowManager;

public class ActivityUtils {
	/**
	 * Locks the current orientation based on the device natural position
	 * 
	 * @param aActivity. Off of which to lock the screen orientation
	 */
	public static void lockScreenOrientation(Activity aActivity) {
        WindowManager theWindowManager = (WindowManager)aActivity.getSystemService(Context.WINDOW_SERVICE);
        int theRotation = theWindowManager.getDefaultDisplay().getRotation();
		// Rotation is measured from the device's natural orientation, so each natural orientation
		// needs its own table. For example, rotation 90 maps to reverse portrait on a
		// landscape-natural device but to landscape on a portrait-natural one.
		if (DeviceUtils.deviceNaturalPosition(aActivity) == Configuration.ORIENTATION_LANDSCAPE) {
			switch (theRotation) {
				case Surface.ROTATION_0:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				case Surface.ROTATION_90:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
					break;
				case Surface.ROTATION_180:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					break;
				case Surface.ROTATION_270:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
			}
		} else {
			// This branch treats any non-landscape natural position as portrait. That matches
			// deviceNaturalPosition, which returns only landscape or portrait.
			switch (theRotation) {
				case Surface.ROTATION_0:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					break;
				case Surface.ROTATION_90:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					break;
				case Surface.ROTATION_180:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
					break;
				case Surface.ROTATION_270:
					aActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					break;
			}
		}
	}
}
