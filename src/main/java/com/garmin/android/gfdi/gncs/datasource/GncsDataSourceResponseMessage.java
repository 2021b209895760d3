package com.garmin.android.gfdi.gncs.datasource;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * Response to GncsDataSourceMessage: a 10-byte frame whose single response byte at offset 7 holds
 * a ResponseType value.
 */
public class GncsDataSourceResponseMessage extends ResponseBase {
    private static final int MESSAGE_LENGTH = 10;
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;

    private static final int PAYLOAD_END = RESPONSE_OFFSET + RESPONSE_LENGTH;


    /**
     * Creates this response from an existing message.
     */
    public GncsDataSourceResponseMessage(MessageBase aMessage) {
        super(aMessage);
    }

    /**
     * Constructor.
     */
    public GncsDataSourceResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(GncsDataSourceMessage.MESSAGE_ID);
    }

    /**
     * Available response types for a GFDI_GNCS_DATA_SOURCE message.
     */
    public enum ResponseType {
        /**
         * These numbers are the values sent on the wire; renumbering them changes how responses
         * are read.
         */
        TRANSFER_SUCCESSFUL((byte) 0),
        RESEND_LAST_DATA_PACKET((byte) 1),
        ABORT_REQUEST((byte) 2),
        ERROR_CRC_MISMATCH((byte) 3),
        ERROR_DATA_OFFSET_MISMATCH((byte) 4);

        /**
         * Maps wire values to constants. Values with no constant return null, because
         * SparseArray.get gives null for missing keys.
         */
        private static final SparseArray<ResponseType> dictionary = new SparseArray<ResponseType>(ResponseType.values().length);
        private final int value;

        static {
            for (ResponseType type : ResponseType.values()) {
                dictionary.put(type.value, type);
            }
        }

        ResponseType(int theValue) {
            this.value = theValue;
        }

        public byte getValue() {
            return (byte) this.value;
        }

        /**
         * Returns the ResponseType object for the response value specified.
         */
        public static ResponseType getResponseType(int aResponseValue) {
            // getResponse() yields a signed byte, so raw values above 127 arrive negative and
            // return null.
            return dictionary.get(aResponseValue);
        }
    }

    /**
     * Returns the response for this message.  The response value can be translated to a ResponseType via {@link ResponseType#getResponseType(int)}.
     */
    public byte getResponse() {
        // The raw byte is returned unchecked; it may not match any ResponseType.
        return frame[RESPONSE_OFFSET];
    }

    /**
     * Sets the response for this message.
     */
    public void setResponse(byte aResponse) {
        frame[RESPONSE_OFFSET] = aResponse;
    }

    /**
     * Convenience method to set the response of this message using ResponseType.
     */
    public void setResponse(GncsDataSourceResponseMessage.ResponseType aResponseType) {
        // A null type leaves the frame unchanged.
        if (aResponseType != null) {
            setResponse(aResponseType.getValue());
        }
    }

    /**
     * Returns a human-readable string representation of this class.
     */
    @Override
    public String toString() {
        // Unknown response values are printed as "???" instead of failing.
        GncsDataSourceResponseMessage.ResponseType type = ResponseType.getResponseType(getResponse());
        String responseStr;
        if (type != null) {
            responseStr = type.name();
        } else {
            responseStr = "???";
        }
        String theString = String.format(Locale.getDefault(),
                "[gncs data source response] msg id: %1$d, length: %2$d, request msg id: %3$d, response: %4$d (%5$s), crc: 0x%6$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                getResponse(),
                responseStr,
                getCrc()
        );
        return theString;
    }
}
