package com.garmin.android.deviceinterface.capabilities;

/**
 * Callers read the returned array by position: steps, active steps, then calories burned.
 */
public interface RealTimeStepDataCapability
{
    /**
     * Get the current steps, activeSteps and caloriesBurned.
     * 
     * @return An array containing the current step, active step and calories burned data
     */
    int[] getCurrentStepData();
}
