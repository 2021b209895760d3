/*
 * Reads and writes the reply to a GPS ephemeris EPO data message, a ResponseBase whose request
 * message ID is 5029, carrying one response byte at offset 7. ResponseType maps that byte to named
 * outcomes: success, resend, abort, or a CRC or offset mismatch.
 */
package com.garmin.android.gfdi.gpsephemeris;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class GpsEphemerisEpoDataResponseMessage extends ResponseBase {

    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;
    private static final int PAYLOAD_END = RESPONSE_OFFSET + RESPONSE_LENGTH;
    /**
     * The response byte ends the payload at 8, and the 2-byte trailing CRC makes the length 10.
     */
    private static final int MESSAGE_LENGTH = PAYLOAD_END + 2;

    public GpsEphemerisEpoDataResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        // Ties the reply to GpsEphemerisEpoDataMessage.MESSAGE_ID.
        setRequestMessageId(5029);
    }

    public GpsEphemerisEpoDataResponseMessage(MessageBase msg) {
        super(msg);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[gps ephemeris epo data response]" + " msg id: %1$d, length: %2$d, request msg id: %3$d,"
                        + " response: %4$s, crc: 0x%5$04x", getMessageId(), getMessageLength(), getRequestMessageId(),
                String.valueOf(getResponseType()), getCrc());
    }

    public byte getResponse() {
        return frame[RESPONSE_OFFSET];
    }

    public void setResponse(byte response) {
        frame[RESPONSE_OFFSET] = response;
    }

    public static enum ResponseType {

        TRANSFER_SUCCESSFUL(0),
        RESEND_LAST_DATA_PACKET(1),
        ABORT_EPHEMERIS_REQUEST(2),
        ERROR_CRC_MISMATCH(3),
        ERROR_DATA_OFFSET_MISMATCH(4);

        private final int value;
        /**
         * The static block fills this table once from each constant's value, so codes 0 to 4
         * resolve.
         */
        private static final SparseArray<ResponseType> dictionary = new SparseArray<ResponseType>(values().length);

        static {
            for (ResponseType subType : values()) {
                dictionary.put(subType.value, subType);
            }
        }

        private ResponseType(int value) {
            this.value = value;
        }

        public byte getValue() {
            // The value is narrowed to a byte to match the one-byte response field.
            return (byte) this.value;
        }

        public static ResponseType getResponseType(int responseType) {
            // SparseArray.get returns null for a code that has no constant.
            return dictionary.get(responseType);
        }

    }

    public ResponseType getResponseType() {
        // The byte is sign-extended, so a stored 0x80 or above becomes negative and resolves to
        // null.
        int response = getResponse();
        return ResponseType.getResponseType(response);
    }

}
