/*
 * Answers screen questions: the size class (read from a string resource and cached), whether that
 * class counts as a tablet, the current orientation, the natural orientation and the screen
 * height. getOrientation and the landscape checks rely on deviceNaturalPosition, which infers the
 * natural orientation from the current configuration and rotation.
 */
package com.garmin.android.lib.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class DeviceUtils {

	public enum ScreenSize {
		PHONE, SEVEN_INCH, TEN_INCH;
	}
	
	public enum Orientation {
		PORTRAIT, LANDSCAPE, PORTRAIT_REVERSE, LANDSCAPE_REVERSE
	};
	
	public static ScreenSize getScreenSize(Context aContext) {
		// The result is cached statically, so the first context decides it and later contexts are
		// ignored. The resource must exactly match a constant name such as "TEN_INCH"; any other
		// value, or null, falls back to PHONE.
		if (sScreenSize == null) {
			String theSize = aContext.getString(R.string.screen_size);
			try {
				sScreenSize = ScreenSize.valueOf(theSize);
			} catch (IllegalArgumentException | NullPointerException ex) {
				sScreenSize = ScreenSize.PHONE;
			}
		}
		return sScreenSize;
	}

	/**
	 * @return True if device is considered a tablet, otherwise false.
	 */
	public static boolean isTablet() {				
		Context theContext = BaseContext.getContext();
		// With no base context this returns false instead of throwing.
		return theContext == null ? false : isTablet(theContext);
	}
	
	public static boolean isTablet(Context aContext) {
		ScreenSize theScreenSize = getScreenSize(aContext);
		// Both SEVEN_INCH and TEN_INCH count as tablets.
		return (theScreenSize != ScreenSize.PHONE);
	}
	
	public static boolean isOrientationLandscape(Context aContext) {
		// Each helper reads the display rotation separately.
		return isOrientationNormalLandscape(aContext) || isOrientationReverseLandscape(aContext);
	}
	
	public static boolean isOrientationNormalLandscape(Context context) {
		Orientation theOrientation = getOrientation(context);
		return (theOrientation == Orientation.LANDSCAPE);
	}

	public static boolean isOrientationReverseLandscape(Context context) {
		Orientation theOrientation = getOrientation(context);
		return (theOrientation == Orientation.LANDSCAPE_REVERSE);
	}
	
	public static Orientation getOrientation(Context context) {
		Orientation orientation;
		Display theDefaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Rotation is relative to the natural position, so the same rotation means different
		// orientations. On a portrait-natural device, 90 gives LANDSCAPE and 270 gives
		// LANDSCAPE_REVERSE. Unknown rotations fall to the natural orientation.
		if (DeviceUtils.deviceNaturalPosition(context) == Configuration.ORIENTATION_LANDSCAPE) {
			switch(theDefaultDisplay.getRotation()) {
				case Surface.ROTATION_90:
					orientation = Orientation.PORTRAIT_REVERSE;
					break;
				case Surface.ROTATION_180:
					orientation = Orientation.LANDSCAPE_REVERSE;
					break;
				case Surface.ROTATION_270:
					orientation = Orientation.PORTRAIT;
					break;
				case Surface.ROTATION_0:
				default:
					orientation = Orientation.LANDSCAPE;
					break;
			}
		} else {
			switch(theDefaultDisplay.getRotation()) {
				case Surface.ROTATION_90:
					orientation = Orientation.LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = Orientation.PORTRAIT_REVERSE;
					break;
				case Surface.ROTATION_270:
					orientation = Orientation.LANDSCAPE_REVERSE;
					break;
				case Surface.ROTATION_0:
				default:
					orientation = Orientation.PORTRAIT;
					break;
			}
		}
		return orientation;
	}
	
	public static int deviceNaturalPosition(Context aContext) {
		WindowManager theWindowManager = (WindowManager)aContext.getSystemService(Context.WINDOW_SERVICE);
		Configuration theConfiguration = aContext.getResources().getConfiguration();
		int theRotation = theWindowManager.getDefaultDisplay().getRotation();
		// A quarter turn swaps the reported orientation. So landscape at rotation 0 or 180 means
		// the device is naturally landscape, and portrait at 90 or 270 means the same. Every other
		// case, including an undefined configuration orientation, is reported as portrait.
		if ((theConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE && (theRotation == Surface.ROTATION_0 || theRotation == Surface.ROTATION_180)) || 
				(theConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT && (theRotation == Surface.ROTATION_90 || theRotation == Surface.ROTATION_270))) {
			return Configuration.ORIENTATION_LANDSCAPE;
		} else {
			return Configuration.ORIENTATION_PORTRAIT;
		}
	}
	
	public static int getScreenHeight(WindowManager aManager){
		Point theSize = new Point();
		aManager.getDefaultDisplay().getSize(theSize);
		// Display.getSize follows the current rotation, so in landscape this returns the short
		// side of the screen.
		return theSize.y;
	}
	
	/**
	 * This stays null until the first getScreenSize call fills it.
	 */
	private static ScreenSize sScreenSize;
}
