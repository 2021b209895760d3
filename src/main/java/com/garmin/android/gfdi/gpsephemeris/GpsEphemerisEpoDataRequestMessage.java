/*
 * Reads and writes the GPS ephemeris EPO data request, ID 5028, which lists GPS hour values. A
 * one-byte count at offset 4 is followed by that many 8-byte hour values starting at offset 5. The
 * count and the hours are set separately, and setGpsHours also sets the message length to fit the
 * hours.
 */
package com.garmin.android.gfdi.gpsephemeris;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class GpsEphemerisEpoDataRequestMessage extends MessageBase {

    public static final int MESSAGE_ID = 5028;

    //CHECKSTYLE:OFF

    private static final int GPS_HOURS_COUNT_OFFSET = 4;

    private static final int GPS_HOURS_COUNT_LENGTH = 1;

    private static final int GPS_HOURS_OFFSET = 5;

    private static final int GPS_HOURS_LENGTH = 8;

    private static final int FIXED_PAYLOAD_END = GPS_HOURS_COUNT_OFFSET + GPS_HOURS_COUNT_LENGTH;

    /**
     * The 5 fixed bytes plus a 2-byte trailing CRC give 7.
     */
    private static final int FIXED_MESSAGE_LENGTH = FIXED_PAYLOAD_END + 2;

    //CHECKSTYLE:ON

    public GpsEphemerisEpoDataRequestMessage(MessageBase msg) {
        super(msg);
    }
    
    public byte getGpsHoursCount() {
        return frame[GPS_HOURS_COUNT_OFFSET];
    }

    public void setGpsHoursCount(byte count) {
        frame[GPS_HOURS_COUNT_OFFSET] = count;
    }

    public long[] getGpsHours() {
        // The count is a signed byte, so only counts from 1 to 127 produce an array. A count of
        // zero, or a stored byte of 0x80 or above, returns null.
        int count = getGpsHoursCount();
        long[] hours = null;
        if (count > 0) {
            hours = new long[count];
            for (int i = 0; i < count; i++) {
                // Entry i sits at 5 + 8i, so three hours are read from offsets 5, 13 and 21.
                int offset = (GPS_HOURS_LENGTH * i) + GPS_HOURS_OFFSET;
                hours[i] = getEightByteValue(offset);
            }
        }
        return hours;
    }

    public void setGpsHours(long[] hours) {
        int offset = 0;
        // A null or empty array leaves the frame and the length unchanged. setGpsHoursCount must
        // be called separately before getGpsHours can see these entries.
        if (hours != null && hours.length > 0) {
            for (int i = 0; i < hours.length; i++) {
                offset = (GPS_HOURS_LENGTH * i) + GPS_HOURS_OFFSET;
                setEightByteValue(offset, hours[i]);
            }
            // offset still holds the last entry's position. For three hours it is 21, so
            // extraLength is 24 and the length becomes 31.
            int extraLength = offset + GPS_HOURS_LENGTH - GPS_HOURS_OFFSET;
            setMessageLength(FIXED_MESSAGE_LENGTH + extraLength);
        }
    }

    @Override
    public String toString() {
        // build a string representation of the array of longs
        long[] hours = getGpsHours();
        StringBuilder sb = new StringBuilder();
        if (hours != null) {
            for (int i = 0; i < hours.length; i++) {
                if (i > 0) {
                    sb.append(" ");
                }
                // Entries print as "[0]=x [1]=y", and a null array gives an empty list.
                sb.append("[").append(i).append("]=").append(hours[i]);
            }
        }
        return String.format(Locale.getDefault(), "[gps ephemeris epo data request]"
                + " msg id: %1$d, length: %2$d, gps hours count: %3$d, gps hours: %4$s, crc: 0x%5$04x", getMessageId(),
                getMessageLength(), getGpsHoursCount(), sb.toString(), getCrc());
    }

}
