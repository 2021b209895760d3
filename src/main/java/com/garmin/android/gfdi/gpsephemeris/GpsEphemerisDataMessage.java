/*
 * Builds outgoing GPS ephemeris data frames in one of two layouts, chosen by the constructor. The
 * sequence layout puts 1 at byte 4 and the data at byte 5. The GPS-hour layout puts an eight-byte
 * hour at bytes 4 to 11 and the data at byte 12.
 */
package com.garmin.android.gfdi.gpsephemeris;

import com.garmin.android.gfdi.framework.MessageBase;

public class GpsEphemerisDataMessage extends MessageBase {
    public final static int MESSAGE_ID = 0x139C;

    /* Constants common to all messages */
    private final static int DATA_OFFSET = 5;
    private final static int STATIC_MESSAGE_LENGTH = 7;
    private final static int GPS_HOUR_DATA_OFFSET = 12;
    private final static int GPS_HOUR_STATIC_MESSAGE_LENGTH = 14;

    /* Header attributes specific to this message */
    private static final int SEQUENCE_NUMBER_OFFSET = 4;
    private static final int GPS_HOUR_OFFSET = 4;

    public GpsEphemerisDataMessage (MessageBase frame) {
        super(frame);
    }


    /*
     * Sequence number constructor
     */
    public GpsEphemerisDataMessage(byte[] data) {
        // Both layouts size the frame as data offset plus data length plus two. For example, 100
        // data bytes give 107 here and 114 in the GPS-hour form, and null data throws.
        super(data.length + STATIC_MESSAGE_LENGTH);
        super.setMessageId(MESSAGE_ID);

        frame[SEQUENCE_NUMBER_OFFSET] = 1;
        System.arraycopy(data, 0, frame, DATA_OFFSET, data.length);
    }

    /*
     * GPS hour constructor
     */
    public GpsEphemerisDataMessage(long gpsHour, byte[] data) {
        super(data.length + GPS_HOUR_STATIC_MESSAGE_LENGTH);
        super.setMessageId(MESSAGE_ID);

        this.setEightByteValue(GPS_HOUR_OFFSET, gpsHour);
        System.arraycopy(data, 0, frame, GPS_HOUR_DATA_OFFSET, data.length);
    }
}
