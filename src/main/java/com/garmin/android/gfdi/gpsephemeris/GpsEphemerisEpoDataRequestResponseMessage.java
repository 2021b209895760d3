/*
 * Lays out the reply to a GPS ephemeris EPO data request, a ResponseBase whose request message ID
 * is 5028. After the fields that ResponseBase owns, it adds a one-byte request status at offset 7,
 * a one-byte count of data messages at offset 8 and a two-byte timeout at offset 9. The
 * no-argument constructor builds an outgoing reply of fixed length, and the other constructor
 * wraps a received message.
 */
package com.garmin.android.gfdi.gpsephemeris;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class GpsEphemerisEpoDataRequestResponseMessage extends ResponseBase {

    private static final int REQUEST_STATUS_OFFSET = 7;
    private static final int REQUEST_STATUS_LENGTH = 1;
    private static final int TOTAL_DATA_MESSAGES_OFFSET = REQUEST_STATUS_OFFSET + REQUEST_STATUS_LENGTH;
    private static final int TOTAL_DATA_MESSAGES_LENGTH = 1;
    private static final int TIMEOUT_OFFSET = TOTAL_DATA_MESSAGES_OFFSET + TOTAL_DATA_MESSAGES_LENGTH;
    private static final int TIMEOUT_LENGTH = 2;
    private static final int PAYLOAD_END = TIMEOUT_OFFSET + TIMEOUT_LENGTH;
    /**
     * The fields end at 11, and the 2-byte trailing CRC makes the length 13.
     */
    private static final int MESSAGE_LENGTH = PAYLOAD_END + 2;

    public GpsEphemerisEpoDataRequestResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        // Ties the reply to GpsEphemerisEpoDataRequestMessage.MESSAGE_ID.
        setRequestMessageId(5028);
    }

    public GpsEphemerisEpoDataRequestResponseMessage(MessageBase msg) {
        super(msg);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[gps ephemeris epo data request response]"
                        + " msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, request status: 0x%5$02x, total"
                        + " data msgs: %6$d, timeout: %7$d, crc: 0x%8$04x", getMessageId(), getMessageLength(),
                getRequestMessageId(), ResponseBase.messageStatusToString(getMessageStatus()), getRequestStatus(),
                getTotalDataMessages(), getTimeout(), getCrc());
    }

    public final class DataAvailable {

        public static final byte NO_GPS_EPHEMERIS_DATA_AVAILABLE = 0;
        /**
         * 0x80 is the high bit of the one-byte status.
         */
        public static final byte GPS_EPHEMERIS_DATA_AVAILABLE = (byte) 0x80;

    }

    public final class Response {

        /**
         * The non-zero codes below are single bits: 1, 2, 4 and 8.
         */
        public static final byte SUCCESSFUL = 0;
        public static final byte GPS_EPHEMERIS_DATA_FORMAT_NOT_SUPPORTED_ERROR = 1;
        public static final byte NOT_READY = 2;
        public static final byte INVALID_PARAMETERS = 4;
        public static final byte FAILED_REQUEST = 8;

    }

    public byte getRequestStatus() {
        return frame[REQUEST_STATUS_OFFSET];
    }

    public void setRequestStatus(byte status) {
        frame[REQUEST_STATUS_OFFSET] = status;
    }

    public byte getTotalDataMessages() {
        // The count comes back as a signed byte, so counts above 127 read as negative.
        return frame[TOTAL_DATA_MESSAGES_OFFSET];
    }

    public void setTotalDataMessages(byte count) {
        frame[TOTAL_DATA_MESSAGES_OFFSET] = count;
    }

    public int getTimeout() {
        return getTwoByteValue(TIMEOUT_OFFSET);
    }

    public void setTimeout(int timeout) {
        // The field is two bytes wide.
        setTwoByteValue(TIMEOUT_OFFSET, timeout);
    }

}
