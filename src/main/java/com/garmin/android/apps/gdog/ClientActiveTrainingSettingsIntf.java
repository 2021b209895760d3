package com.garmin.android.apps.gdog;

/**
 * Callback implemented by the UI. MIN_STIM_LEVEL and MAX_STIM_LEVEL bound the stim level,
 * inclusive.
 */
public abstract class ClientActiveTrainingSettingsIntf
{
	/** Minimum stimulation level */
	public static final byte MIN_STIM_LEVEL = 0;
	/** Maximum stimulation level */
	public static final byte MAX_STIM_LEVEL = 10;
	
	/**
	 * Called whenever a change in user settings is made.  Typically when this occurs the UI elements of the active
	 * recording settings dialog should be refreshed to reflect what has changed.
	 */
    public abstract void refresh();
}
