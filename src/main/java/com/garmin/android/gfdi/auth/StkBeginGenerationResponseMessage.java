/*
 * Builds and reads the 10-byte reply confirming STK generation has begun. The request message id
 * is fixed to 5103, and the result sits in one byte at frame offset 7, converted to and from
 * ResponseType.
 */
package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * Response confirming that sink has started STK generation.
 */
public class StkBeginGenerationResponseMessage extends ResponseBase {
    /**
     * Used for both the buffer size and the length field, keeping the two equal.
     */
    private static final int MESSAGE_LENGTH = 10;
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;

    private static final int PAYLOAD_END = 8;

    /**
     * Reads over the frame of a received message instead of allocating a new one.
     */
    public StkBeginGenerationResponseMessage(MessageBase message) {
        super(message);
    }

    public StkBeginGenerationResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(StkBeginGenerationMessage.MESSAGE_ID);
    }

    /**
     * setResponse runs first, so a null response throws IllegalArgumentException before the length
     * and request id are set.
     */
    public StkBeginGenerationResponseMessage(ResponseType response) {
        super(MESSAGE_LENGTH);
        setResponse(response);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(StkBeginGenerationMessage.MESSAGE_ID);
    }

    /**
     * Gets the response code
     *
     * @return response code
     */
    public byte getResponse() {
        return this.frame[RESPONSE_OFFSET];
    }

    /**
     * Sets the response code
     *
     * @param response response status byte code
     */
    public void setResponse(byte response) {
        // Writes the raw byte without checking it against ResponseType.
        frame[RESPONSE_OFFSET] = response;
    }

    /**
     * Sets the response code
     *
     * @param response response status
     */
    public void setResponse(ResponseType response) {
        if (response == null) {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }

        setResponse(response.getValue());
    }

    public enum ResponseType {

        SUCCESSFUL(0),
        ENCRYPTION_ALGORITHM_NOT_SUPPORTED(1);

        private final int value;

        ResponseType(int value) {
            this.value = value;
        }

        /**
         * Filled by the static block with one entry per constant, keyed by its int code (0 or 1).
         */
        private static final SparseArray<ResponseType> responseDictionary = new SparseArray<>(ResponseType.values().length);

        static {
            for (ResponseType responseType : ResponseType.values()) {
                responseDictionary.put(responseType.value, responseType);
            }
        }

        /**
         * Gets the GFDI-defined value associated with the given response type.
         */
        public byte getValue() {
            // Casts the code to a byte; 0 and 1 keep their value.
            return (byte) value;
        }

        /**
         * Gets the ResponseType associated with the given GFDI-defined value.
         */
        public static ResponseType getResponseType(int value) {
            // Any code other than 0 or 1 yields null.
            return responseDictionary.get(value);
        }
    }

    @Override
    public String toString() {
        // Shows the numeric response next to its ResponseType. An unknown code, such as 2, prints
        // as null.
        return String.format(Locale.getDefault(), "[stk begin generation response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d (%6$s), crc: 0x%7$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), ResponseBase.messageStatusToString(getMessageStatus()),
                getResponse(), ResponseType.getResponseType(getResponse()), getCrc());
    }
}
