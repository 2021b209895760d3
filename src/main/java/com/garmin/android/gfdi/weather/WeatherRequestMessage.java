package com.garmin.android.gfdi.weather;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Weather request frame of 16 bytes with format, latitude, longitude and hours of forecast.
 */
public class WeatherRequestMessage extends MessageBase {

    public class Format {
        public static final byte FIT_PROTOCOL = 0;
        public static final byte GOOGLE_PROTOCOL_BUFFER = 1;
    }

    /**
     * Default for both coordinates in a new request, written as four bytes.
     */
    public static final long INVALID_LAT_LONG = 0x7FFFFFFF;
    public static final byte CURRENT_CONDITIONS_FORECAST = 0;

    /**
     * Initializes a new instance of WeatherRequestMessage.
     */
    public WeatherRequestMessage() {
        // A new request asks for current conditions in FIT format with no position set.
        super(MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setFormat(Format.FIT_PROTOCOL);
        setLatitude(INVALID_LAT_LONG);
        setLongitude(INVALID_LAT_LONG);
        setHoursOfForecast(CURRENT_CONDITIONS_FORECAST);
    }

    /**
     * Create a WeatherRequestMessage from a MessageBase.
     *
     * @param aMessage Message to convert from.
     */
    public WeatherRequestMessage(MessageBase aMessage) {
        // Reuses the given frame as it is; no field defaults are applied.
        super(aMessage);
    }

    @Override
    public String toString() {
        String theFormat = "[weather request] msg id: %1$d, length: %2$d, format: %3$d, lat: %4$d, lon: %5$d, hours: %6$d. crc: %7$d";
        return String.format(Locale.getDefault(), theFormat,
                getMessageId(),
                getMessageLength(),
                getFormat(),
                getLatitude(),
                getLongitude(),
                getHoursOfForecast(),
                getCrc());
    }

    /**
     * Gets the Format.
     *
     * @return The Format.
     */
    public byte getFormat() {
        return frame[FORMAT_OFFSET];
    }

    /**
     * Sets the Format.
     *
     * @param aValue Format to set.
     */
    public void setFormat(byte aValue) {
        frame[FORMAT_OFFSET] = aValue;
    }

    /**
     * Gets the latitude.
     *
     * @return The latitude.
     */
    public long getLatitude() {
        return getFourByteValue(LATITUDE_OFFSET);
    }

    /**
     * Sets the latitude.
     *
     * @param aLatitude The latitude to set.
     */
    public void setLatitude(long aLatitude) {
        setFourByteValue(LATITUDE_OFFSET, aLatitude);
    }

    /**
     * Gets the longitude.
     *
     * @return The longitude.
     */
    public long getLongitude() {
        return getFourByteValue(LONGITUDE_OFFSET);
    }

    /**
     * Sets the longitude.
     *
     * @param aLongitude The longitude to set.
     */
    public void setLongitude(long aLongitude) {
        setFourByteValue(LONGITUDE_OFFSET, aLongitude);
    }

    /**
     * Gets the hour of forecast.
     * 0 = Current Conditions
     * 1 - 255 = Hourly Forecast
     *
     * @return The hours of forecast.
     */
    public byte getHoursOfForecast() {
        // The byte is signed, so stored hours above 127 read back negative.
        return frame[HOURS_OF_FORECAST_OFFSET];
    }

    /**
     * Sets the hours of forecast.
     * 0 = Current Conditions
     * 1 - 255 = Hourly Forecast
     *
     * @param aHoursOfForecast The hours of forecast.
     */
    public void setHoursOfForecast(byte aHoursOfForecast) {
        frame[HOURS_OF_FORECAST_OFFSET] = aHoursOfForecast;
    }

    public static final int MESSAGE_ID = 5014;
    /**
     * Offsets count back from PAYLOAD_END 14 of the 16-byte frame, which leaves two bytes after
     * the payload: format at 4, latitude 5 to 8, longitude 9 to 12, hours at 13.
     */
    private static final int MESSAGE_LENGTH = 16;

    private static final int PAYLOAD_END = 14;
    private static final int FORMAT_OFFSET = PAYLOAD_END - 10;
    private static final int LATITUDE_OFFSET = PAYLOAD_END - 9;
    private static final int LONGITUDE_OFFSET = PAYLOAD_END - 5;
    private static final int HOURS_OF_FORECAST_OFFSET = PAYLOAD_END - 1;
}
