package com.garmin.android.deviceinterface.capabilities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garmin.fit.WeatherSeverity;

import java.util.Locale;

/**
 * A holder class representing an instance of weather alert data provided from an attached device supporting the
 * WeatherAlerts feature.
 * 
 * <p>Instances of this class contain information about an identifiable alert providing safety or other general information about a current or
 * forecasted weather related event.
 */
public class WeatherAlert implements Parcelable {

    /** The id for this weather report. */
    private final String reportId;

    /**
     * The issue time for this weather report, specified as the number of seconds since UTC 00:00 Jan 1 1989.
     */
    private final long issueTime;

    /**
     * The expire time for this weather report, specified as the number of seconds since UTC 00:00 Jan 1 1989.
     */
    private final long expireTime;

    /**
     * 1 byte unsigned BYTE alert enum number.
     */
    private final short alertEnumNumber;

    /**
     * Alert severity.
     */
    private final WeatherSeverity severity;

    /**
     * Instantiates a new WeatherAlert with the specified parameters.
     * 
     * @param reportId The id for the alert.
     * @param issueTime The issue time for this weather report, specified as the number of seconds since UTC 00:00 Jan 1 1989.
     * @param expireTime The expire time for this weather report, specified as the number of seconds since UTC 00:00 Jan 1 1989.
     * @param alertEnumNumber 1 byte unsigned BYTE alert enum number.
     * @param severity Alert severity.
     */
    public WeatherAlert(final String reportId, final long issueTime, final long expireTime, final short alertEnumNumber, final WeatherSeverity severity) {
        // There are no null checks. reportId and severity may be null, and both toString and
        // writeToParcel accept a null severity.
        this.reportId = reportId;
        this.issueTime = issueTime;
        this.expireTime = expireTime;
        this.alertEnumNumber = alertEnumNumber;
        this.severity = severity;
    }

    /**
     * Gets the id for the alert.
     * 
     * @return The alert id.
     */
    public String getReportId() {
        return this.reportId;
    }

    /**
     * Gets the issue time for this weather report, specified as the number of seconds since UTC 00:00 Jan 1 1989.
     * 
     * @return The issue time.
     */
    public long getIssueTime() {
        return this.issueTime;
    }

    /**
     * Gets the expire time for this weather report, specified as the number of seconds since UTC 00:00 Jan 1 1989.
     * 
     * @return The expire time.
     */
    public long getExpireTime() {
        return this.expireTime;
    }

    /**
     * Gets the 1 byte unsigned BYTE alert enum number.
     * 
     * @return The alert enum number.
     */
    public short getAlertEnumNumber() {
        return this.alertEnumNumber;
    }

    /**
     * Gets the alert severity.
     * 
     * @return The alert severity.
     */
    public WeatherSeverity getSeverity() {
        return this.severity;
    }

    @Override
    public String toString() {
        // Locale.getDefault() makes %d follow the user's locale digits, so this text is for logs,
        // not parsing. A null severity prints as "null".
        return String.format(Locale.getDefault(), "[WeatherAlert] reportId: %1$s, issueTime: %2$d, expireTime: %3$d, alertEnumNumber: %4$d, severity: %5$s",
                this.getReportId(), this.getIssueTime(), this.getExpireTime(),
                this.getAlertEnumNumber(), this.getSeverity() != null ? this.getSeverity().name() : null);
    }

    /**
     * Constructor used to create an instance of {@link WeatherAlert} from a {@link Parcel}.
     * 
     * @see #CREATOR
     * @param in Values to restore state of this object are given in parcel.
     */
    private WeatherAlert(final Parcel in) {
        // Reads must follow the exact order and types written by writeToParcel. Reordering either
        // side shifts every later field.
        this.reportId = in.readString();
        this.issueTime = in.readLong();
        this.expireTime = in.readLong();
        // The value was written as an int by widening the short, so this cast is lossless; for
        // example, 200 stays 200.
        this.alertEnumNumber = (short) in.readInt();

        final String severityStr = in.readString();
        // Null and empty strings both become null. valueOf throws IllegalArgumentException if the
        // name is not a WeatherSeverity constant on the reading side.
        this.severity = !TextUtils.isEmpty(severityStr) ? WeatherSeverity.valueOf(severityStr) : null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.reportId);
        dest.writeLong(this.issueTime);
        dest.writeLong(this.expireTime);
        // The short widens to int here, and the parcel constructor narrows it back.
        dest.writeInt(this.alertEnumNumber);
        // Severity travels as its enum name, or as null when absent.
        dest.writeString(this.severity != null ? this.severity.name() : null);
    }

    /**
     * Used to regenerate object. All parameterized classes must define a CREATOR that implements the {@link Parcelable.Creator} interface.
     */
    public static final Parcelable.Creator<WeatherAlert> CREATOR = new Parcelable.Creator<WeatherAlert>() {
        // Android looks this field up by the name CREATOR, so it must stay public, static and keep
        // that name.
        @Override
        public WeatherAlert createFromParcel(final Parcel source) {
            return new WeatherAlert(source);
        }

        @Override
        public WeatherAlert[] newArray(final int size) {
            return new WeatherAlert[size];
        }
    };


}
