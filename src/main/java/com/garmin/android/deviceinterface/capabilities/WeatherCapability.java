package com.garmin.android.deviceinterface.capabilities;

/**
 * Defines a capability on devices supporting weather.
 */
public interface WeatherCapability {

    /**
     * Returns whether or not the capability is enabled.
     * 
     * @return Whether or not the capability is enabled.
     */
    public boolean isWeatherEnabled();

    /**
     * Enables the capability, allowing forecasts to be pushed to the remote device.
     */
    public void enableWeather();

    /**
     * Disables the capability, preventing the sending of forecasts to the remote device.
     */
    public void disableWeather();
}
