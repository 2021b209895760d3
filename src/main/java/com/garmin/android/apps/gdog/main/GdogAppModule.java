/*
 * An empty class in this package that holds no state or behaviour.
 */
package com.garmin.android.apps.gdog.main;

public class GdogAppModule {
}
