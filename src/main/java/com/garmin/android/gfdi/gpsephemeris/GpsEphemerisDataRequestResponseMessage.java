/*
 * Builds and reads the 13-byte reply to a GPS ephemeris data request. Byte 7 packs a three-bit
 * response code in bits 0 to 2 and a data-available flag in bit 7. Byte 8 holds the count of data
 * messages to follow, and bytes 9 and 10 hold the timeout. The message status and request ID come
 * from ResponseBase.
 */
package com.garmin.android.gfdi.gpsephemeris;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class GpsEphemerisDataRequestResponseMessage extends ResponseBase {
    /* Constants common to all messages */
    private final static int MESSAGE_LENGTH = 13;

    /* Header attributes specific to this message */
    private static final int REQUEST_STATUS_OFFSET = 7;
    private static final int TOTAL_DATA_MESSAGES_OFFSET = 8;
    private static final int TIMEOUT_OFFSET = 9;

    /* Data markers */
    private static final int PAYLOAD_END = 11;

    // Extra constants
    public static final int DEFAULT_TIMEOUT = 300;

    /**
     * The setter keeps the bits under PUT_MASK (0xF8) and writes the low three bits of the value.
     * The getter returns the low three bits.
     */
    public interface Response {
        public static final byte GET_MASK = 0x07;
        public static final byte PUT_MASK = (byte)0xF8;

        public static final byte SUCCESSFUL = 0x00;
        public static final byte GPS_EPHEMERIS_DATA_FORMAT_NOT_SUPPORTED_ERROR = 0x01;
        public static final byte NOT_READY = 0x02;
        public static final byte INVALID_PARAMETERS = 0x03;
        public static final byte FAILED_REQUEST = 0x04;
    }

    public interface DataAvailable {
        public static final byte GET_MASK = (byte)0x80;
        public static final byte PUT_MASK = (byte)0x7F;

        public static final byte NO_GPS_EPHEMERIS_DATA_AVAILABLE = (byte)0x00;
        public static final byte GPS_EPHEMERIS_DATA_AVAILABLE = (byte)0x80;
    }

    public GpsEphemerisDataRequestResponseMessage() {
        super(MESSAGE_LENGTH);
        super.setMessageLength(MESSAGE_LENGTH);
        // The request message ID is fixed, so every reply built here names
        // GpsEphemerisDataRequestMessage.
        super.setRequestMessageId(GpsEphemerisDataRequestMessage.MESSAGE_ID);
    }

    public GpsEphemerisDataRequestResponseMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[gps ephemeris request response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d, data available: %6$d, total data msgs: %7$d, timeout: %8$d, crc: %9$d",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                messageStatusToString(getMessageStatus()),
                getResponse(),
                getDataAvailable(),
                getTotalDataMessages(),
                getTimeout(),
                getCrc());
    }

    public byte getResponse() {
        return (byte) (this.frame[REQUEST_STATUS_OFFSET] & Response.GET_MASK);
    }

    public void setResponse(byte message) {
        // Keeps bits 3 to 7 and replaces bits 0 to 2 with the value's low three bits. Example:
        // byte 0x80 with setResponse(0x01) becomes 0x81, and a value of 0x09 would also store 1.
        this.frame[REQUEST_STATUS_OFFSET] =
                (byte) ((this.frame[REQUEST_STATUS_OFFSET] & Response.PUT_MASK) | (message & ~Response.PUT_MASK));
    }

    public byte getDataAvailable() {
        // Returns 0x80 or 0. As a signed byte 0x80 is -128, which is what toString prints when the
        // flag is set.
        return (byte) (this.frame[REQUEST_STATUS_OFFSET] & DataAvailable.GET_MASK);
    }

    public void setDataAvailable(byte bytePattern) {
        // Keeps bits 0 to 6 and takes only bit 7 from the argument. Setting 0x80 on 0x01 yields
        // 0x81 and leaves the response code intact.
        this.frame[REQUEST_STATUS_OFFSET] =
                (byte) ((this.frame[REQUEST_STATUS_OFFSET] & DataAvailable.PUT_MASK) | (bytePattern & ~DataAvailable.PUT_MASK));
    }

    public byte getTotalDataMessages() {
        return this.frame[TOTAL_DATA_MESSAGES_OFFSET];
    }

    public void setTotalDataMessages(byte totalDataMessages) {
        // A single signed byte, so counts above 127 read back negative from getTotalDataMessages.
        this.frame[TOTAL_DATA_MESSAGES_OFFSET] = totalDataMessages;
    }

    public int getTimeout() {
        return getTwoByteValue(TIMEOUT_OFFSET);
    }

    public void setTimeout(int timeout) {
        // Written through setTwoByteValue into bytes 9 and 10, just before the last two bytes of
        // the 13-byte frame.
        setTwoByteValue(TIMEOUT_OFFSET, timeout);
    }
}
