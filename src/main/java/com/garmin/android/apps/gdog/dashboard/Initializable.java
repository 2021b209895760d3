/*
 * Declares a single no-argument initialize callback for implementers to provide.
 */
package com.garmin.android.apps.gdog.dashboard;

public interface Initializable {

    public void initialize();
}
