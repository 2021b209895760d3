/*
 * Parses a GPS ephemeris data request received from the device, and only reads the frame. Byte 4
 * selects the format, and the bytes from 5 on are read in one of two ways. One is a GPS-hour count
 * followed by eight-byte hours. The other is a chain of length-prefixed UTF-8 strings: MID, user
 * name and password. The responder uses getFormat and getResponseMessageCount to build its reply.
 */
package com.garmin.android.gfdi.gpsephemeris;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.nio.charset.Charset;
import java.util.Locale;

public class GpsEphemerisDataRequestMessage extends MessageBase {
    public final static int MESSAGE_ID = 0x139B;

    /* Constants common to all messages */
    private final static int FORMAT_OFFSET = 4;

    /* Header attributes specific to this message */
    private static final int MID_LENGTH_OFFSET = 5;
    private static final int MID_OFFSET = 6;

    /**
     * Shares offsets 5 and 6 with MID_LENGTH_OFFSET and MID_OFFSET, and the format byte decides
     * which pair applies.
     */
    private static final int GPS_HOURS_COUNT = 5;
    private static final int GPS_HOURS = 6;

    public interface Format {
        public static final byte PGPS = 0x00;
        public static final byte GPS_HOUR = 0x01;
    }

    public GpsEphemerisDataRequestMessage (MessageBase frame) {
        super(frame);
    }

    public byte getFormat() {
        return this.frame[FORMAT_OFFSET];
    }

    public byte getGPSHoursCount() {
        return this.frame[GPS_HOURS_COUNT];
    }

    /**
     * Hour i is read at 6 + 8*i, so a count of 2 reads bytes 6 to 13 and 14 to 21. Returns null,
     * not an empty array, when the count byte is zero or, because Java bytes are signed, 0x80 or
     * above.
     */
    public long[] getGPSHours() {
        long[] hours = null;

        int count = getGPSHoursCount();
        if(count > 0) {
            hours = new long[count];
            for(int i=0; i < count; i++) {
                hours[i] = getEightByteValue(GPS_HOURS + (i * 8));
            }
        }

        return hours;
    }

    public byte getMIDLength() {
        return this.frame[MID_LENGTH_OFFSET];
    }

    public String getMID() {
        String mid = new String(this.frame, MID_OFFSET, getMIDLength(), Charset.forName("UTF-8"));
        return mid;
    }

    public byte getUsernameLength() {
        // Each length byte sits right after the previous string, so every offset is recomputed
        // from the earlier lengths on each call. Example: a MID length of 3 puts the user-name
        // length at byte 9 and the name at 10, and a 4-byte name puts the password length at 14
        // and the password at 15.
        return this.frame[MID_OFFSET + getMIDLength()];
    }

    private byte getUsernameOffset() {
        return (byte) (MID_OFFSET + getMIDLength() + 1);
    }

    public String getUserName() {
        String user = new String(this.frame, getUsernameOffset(), getUsernameLength(), Charset.forName("UTF-8"));
        return user;
    }

    public byte getPasswordLength() {
        return this.frame[getUsernameOffset() + getUsernameLength()];
    }

    private byte getPasswordOffset() {
        return (byte) (getUsernameOffset() + getUsernameLength() + 1);
    }

    public String getPassword() {
        String password = new String(this.frame, getPasswordOffset(), getPasswordLength(), Charset.forName("UTF-8"));
        return password;
    }

    /**
     * PGPS expects one data message back, GPS_HOUR one per requested hour, and any other format 0.
     * The responder writes this count into its reply.
     */
    public byte getResponseMessageCount() {
        byte count = 0;
        byte format = getFormat();
        switch (format) {
            case Format.PGPS:
                count = 1;
                break;
            case Format.GPS_HOUR:
                count = getGPSHoursCount();
                break;
        }
        return count;
    }

    @Override
    public String toString() {
        String str;
        byte format = getFormat();
        switch (format) {
            case Format.PGPS:
                // The user name and password are replaced with "<hidden>", so toString output
                // never contains them.
                str = String.format(Locale.getDefault(),
                        "[gps ephemeris data request] msg id: %1$d, length: %2$d, format: %3$d (PGPS), mID: %4$s, user name: %5$s, password: %6$s, crc: 0x%7$04x",
                        getMessageId(),
                        getMessageLength(),
                        format,
                        getMID(),
                        "<hidden>",
                        "<hidden>",
                        getCrc());
                break;
            case Format.GPS_HOUR:
                long[] gpsHours = getGPSHours();
                StringBuilder sb = new StringBuilder();
                for (int x=0; gpsHours != null && x < gpsHours.length; x++) {
                    if (x > 0) {
                        sb.append(" ");
                    }
                    sb.append("[").append(x).append("]=").append(gpsHours[x]);
                }

                str = String.format(Locale.getDefault(),
                        "[gps ephemeris data request] msg id: %1$d, length: %2$d, format: %3$d (GPS_HOUR), gps hours count: %4$d, gps hours: %5$s, crc: 0x%6$04x",
                        getMessageId(),
                        getMessageLength(),
                        format,
                        getGPSHoursCount(),
                        sb.toString(),
                        getCrc());
                break;
            default:
                // Unknown formats are logged as a hex dump of the whole frame, since neither field
                // layout applies.
                str = String.format(Locale.getDefault(),
                        "[gps ephemeris data request] msg id: %1$d, length: %2$d, format: %3$d (UNKNOWN), original request: %4$s, crc: 0x%5$04x",
                        getMessageId(),
                        getMessageLength(),
                        format,
                        DumpByteUtil.arrayToHexString(frame),
                        getCrc());
                break;
        }

        return str;
    }
}
