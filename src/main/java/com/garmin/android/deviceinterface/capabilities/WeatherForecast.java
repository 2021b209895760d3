package com.garmin.android.deviceinterface.capabilities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A holder class representing an instance of weather data provided from an attached device supporting the
 * WeatherForecasts feature.
 * 
 * <p>Instances of this class represent a current or future weather forecast..
 */
public class WeatherForecast implements Parcelable {

    /**
     * The native timestamp of the forecast, associated to either the complete or hourly time of the forecast datum represented by this instance.
     */
    private final long timestamp;

    /**
     * The forecasted temperature, in degrees celsius.
     */
    private final byte temperature;

    /**
     * The probability, in percent, of precipitation occurring.
     */
    private final short precipitationProbability;

    /**
     * The icon number to display.
     */
    private final short iconNumber;

    /**
     * The wind bearing, in degrees.
     */
    private final int windBearing;

    /**
     * The wind speed, in meters per second. The value is scaled by 1000
     */
    private final int windSpeed;

    /**
     * Instantiates a new WeatherForecast with the specified parameters.
     * 
     * @param timestamp The native timestamp of the forecast.
     * @param temperature The forecasted temperature, in degrees celsius.
     * @param precipitationProbability The probability, in percent, of precipitation occurring.
     * @param iconNumber The icon number to display.
     * @param windBearing The wind bearing, in degrees.
     * @param windSpeed The wind speed, in meters per second. The value is scaled by 1000
     */
    public WeatherForecast(final long timestamp, final byte temperature, short precipitationProbability, short iconNumber,
            final int windBearing, final int windSpeed) {
        // Values are stored as given, with no range checks, so windSpeed keeps its 1000 scaling.
        this.timestamp = timestamp;
        this.temperature = temperature;
        this.precipitationProbability = precipitationProbability;
        this.iconNumber = iconNumber;
        this.windBearing = windBearing;
        this.windSpeed = windSpeed;
    }

    /**
     * The native timestamp of the forecast.
     * 
     * @return The native timestamp.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The forecasted temperature, in degrees celsius.
     * 
     * @return The forecasted temperature.
     */
    public byte getTemperature() {
        // This is a signed byte, so only -128 to 127 degrees celsius can be held.
        return this.temperature;
    }

    /**
     * The probability, in percent, of precipitation occurring.
     * 
     * @return The probability, in percent, of precipitation occurring.
     */
    public short getPrecipitationProbability() {
        return this.precipitationProbability;
    }

    /**
     * The icon number to display.
     * 
     * @return The icon number to display.
     */
    public short getIconNumber() {
        return this.iconNumber;
    }

    /**
     * The wind bearing, in degrees.
     * 
     * @return The wind bearing.
     */
    public int getWindBearing() {
        return this.windBearing;
    }

    /**
     * The wind speed, in meters per second.
     * 
     * @return The wind speed.
     */
    public int getWindSpeed() {
        // Returns the raw scaled value, so 5500 means 5.5 m/s. Divide by 1000.0 to get meters per
        // second.
        return this.windSpeed;
    }

    @Override
    public String toString() {
        // Locale.getDefault() affects digit formatting. windSpeed prints scaled, for example 5500
        // for 5.5 m/s.
        return String.format(Locale.getDefault(), "[WeatherForecast] timestamp: %1$d, temperature: %2$d, precipitationProbability: %3$d, iconNumber: %4$d, windBearing: %5$d, windSpeed: %6$d",
                this.getTimestamp(), this.getTemperature(), this.getPrecipitationProbability(), this.getIconNumber(), this.getWindBearing(),
                this.getWindSpeed());
    }

    /**
     * Constructor used to create an instance of {@link WeatherForecast} from a {@link Parcel}.
     * 
     * @see #CREATOR
     * @param in Values to restore state of this object are given in parcel.
     */
    private WeatherForecast(final Parcel in) {
        // The read order and types must mirror writeToParcel: long, byte, then four ints. Any
        // mismatch shifts every later field.
        this.timestamp = in.readLong();
        this.temperature = in.readByte();
        // Both shorts were widened to int on write, and these casts restore them without loss.
        this.precipitationProbability = (short) in.readInt();
        this.iconNumber = (short) in.readInt();
        this.windBearing = in.readInt();
        this.windSpeed = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.timestamp);
        // Temperature is written as one byte, matching readByte in the parcel constructor.
        dest.writeByte(this.temperature);
        dest.writeInt(this.precipitationProbability);
        dest.writeInt(this.iconNumber);
        dest.writeInt(this.windBearing);
        dest.writeInt(this.windSpeed);
    }

    /**
     * Used to regenerate object. All parameterized classes must define a CREATOR that implements the {@link Parcelable.Creator} interface.
     */
    public static final Parcelable.Creator<WeatherForecast> CREATOR = new Parcelable.Creator<WeatherForecast>() {
        // Android finds this field by the name CREATOR, so it must stay public, static and keep
        // that name.
        @Override
        public WeatherForecast createFromParcel(final Parcel source) {
            return new WeatherForecast(source);
        }

        @Override
        public WeatherForecast[] newArray(final int size) {
            return new WeatherForecast[size];
        }
    };


}
