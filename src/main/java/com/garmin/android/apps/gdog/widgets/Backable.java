package com.garmin.android.apps.gdog.widgets;

/**
 * A listener interface to notify Android Activities or {@link
 * android.support.v4.app.Fragment}s when the user has pressed the back button.
 */
public interface Backable {

	/**
	 * Called when the back button is pressed down.
	 *
	 * @return Whether the back button event has been handled.
	 */
	boolean onBackPressed();

}
