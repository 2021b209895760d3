/*
 * Builds and reads the fixed-length reply to a GNCS control point message: one result byte
 * followed by one ANCS error-code byte. Two enums map these bytes to names, and each has a reverse
 * lookup that toString uses. setAncsErrorCode keeps the two bytes consistent by marking the result
 * as an ANCS error whenever it stores a non-zero code.
 */
package com.garmin.android.gfdi.gncs.controlpoint;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class GncsControlPointResponseMessage extends ResponseBase {
    public enum ResponseType {
        SUCCESSFUL(0), ANCS_ERROR_OCCURRED(1), INVALID_PARAMETERS(2);

        private final byte value;

        /**
         * Keyed by the byte value widened to int, so the keys here are 0, 1 and 2.
         */
        private static final SparseArray<ResponseType> lookupByValue = new SparseArray<>(ResponseType.values().length);

        static {
            for (ResponseType enumValue : values()) {
                lookupByValue.put(enumValue.value, enumValue);
            }
        }

        ResponseType(int aValue) {
            this.value = (byte)aValue;
        }

        public byte getValue() {
            return value;
        }

        public static ResponseType getResponseType(byte aValue) {
            return lookupByValue.get(aValue);
        }
    }

    public enum AncsError {
        NO_ERROR(0x00),
        /**
         * 0xa0 to 0xa2 do not fit a signed byte, so the constructor stores them as -96 to -94.
         */
        UNKNOWN_ANCS_COMMAND(0xa0),
        INVALID_ANCS_COMMAND(0xa1),
        INVALID_ANCS_PARAMETER(0xa2);

        private final byte value;

        /**
         * Keys are the stored signed bytes, e.g. -96 for UNKNOWN_ANCS_COMMAND. getAncsError widens
         * its byte argument the same way, so a frame byte read back as -96 finds the constant.
         */
        private static final SparseArray<AncsError> lookupByValue = new SparseArray<>(AncsError.values().length);

        static {
            for (AncsError subType : values()) {
                lookupByValue.put(subType.value, subType);
            }
        }

        AncsError(int aValue) {
            this.value = (byte)aValue;
        }

        public byte getValue() {
            return value;
        }

        public static AncsError getAncsError(byte aValue) {
            return lookupByValue.get(aValue);
        }
    }

    /**
     * Frame layout: the result byte sits at offset 7 and the ANCS error code at offset 8, inside a
     * message length of 11.
     */
    private static final int MESSAGE_LENGTH = 11;

    private static final int PAYLOAD_END = 9;
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;

    private static final int ANCS_ERROR_CODE_OFFSET = 8;
    private static final int ANCS_ERROR_CODE_LENGTH = 1;

    /**
     * Instantiate a response message
     *
     * @param aMessage A message
     */
    public GncsControlPointResponseMessage(MessageBase aMessage) {
        super(aMessage);
    }

    /**
     * Constructs a new response for the corresponding message
     */
    public GncsControlPointResponseMessage() {
        // Sets only the length and the answered request ID; the response and error bytes are left
        // to the setters.
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(GncsControlPointMessage.MESSAGE_ID);
    }

    public String toString() {
        ResponseType responseType = ResponseType.getResponseType(getResponse());
        String responseTypeText = responseType != null ? responseType.name() : "???";

        // Unknown bytes print as "???". %02x on a byte prints a negative value as two unsigned hex
        // digits, e.g. -95 as a1.
        AncsError ancsError = AncsError.getAncsError(getAncsErrorCode());
        String ancsErrorText = ancsError != null ? ancsError.name() : "???";

        return String.format(Locale.getDefault(), "[gncs control point response] msg id: %1$d, length: %2$d, request msg id: %3$d, " +
                        "msg status: %4$s, response: %5$d (%6$s), ancs error code: 0x%7$02x (%8$s), crc: 0x%9$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), messageStatusToString(getMessageStatus()),
                getResponse(), responseTypeText, getAncsErrorCode(), ancsErrorText, getCrc());
    }

    public byte getResponse() {
        return frame[RESPONSE_OFFSET];
    }

    public void setResponse(byte aResponse) {
        frame[RESPONSE_OFFSET] = aResponse;
    }

    public void setResponse(ResponseType aResponseType) {
        if (aResponseType != null) {
            setResponse(aResponseType.getValue());
        }
    }

    public byte getAncsErrorCode() {
        return frame[ANCS_ERROR_CODE_OFFSET];
    }

    public void setAncsErrorCode(byte anErrorCode) {
        // Storing a non-zero code overwrites the result byte with ANCS_ERROR_OCCURRED, so a later
        // setResponse call can undo that. Storing NO_ERROR leaves the result byte as it was.
        if (anErrorCode != AncsError.NO_ERROR.getValue()) {
            setResponse(ResponseType.ANCS_ERROR_OCCURRED);
        }
        frame[ANCS_ERROR_CODE_OFFSET] = anErrorCode;
    }

    public void setAncsErrorCode(AncsError anError) {
        // A null error leaves both bytes unchanged.
        if (anError != null) {
            setAncsErrorCode(anError.getValue());
        }
    }
}
