package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class StkGenerationStatusResponseMessage extends ResponseBase {
    /**
     * The response byte is at offset 7, so PAYLOAD_END = 7 + 1 = 8.
     */
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;

    private static final int PAYLOAD_END = RESPONSE_OFFSET + RESPONSE_LENGTH;
    /**
     * The length is 10: the 8 bytes up to PAYLOAD_END plus two after the response byte.
     */
    private static final int MESSAGE_LENGTH = 10;

    /**
     * Authentication Response type representing the result of the auth operation
     * SUCCESSFUL: Session key generation was successful. The phone and device are in sync with the new session key
     * AUTH_NOT_STARTED_FAILURE:  Auth Negotiation has not started at the time of the request
     */
    public enum ResponseType {

        SUCCESSFUL(0),
        AUTH_NOT_STARTED_FAILURE(1);

        private final int value;
        /**
         * Wire values map back to constants, and any value without one gives null. Value 2, for
         * example, has no constant here, while StkRandNumberResponseMessage uses it for
         * CONFIRM_VALUE_FAILED.
         */
        private static final SparseArray<ResponseType> responseDictionary = new SparseArray<ResponseType>(values().length);

        static {
            for (ResponseType subType : values()) {
                responseDictionary.put(subType.value, subType);
            }
        }

        ResponseType(int value) {
            this.value = value;
        }

        public byte getValue() {
            return (byte) value;
        }

        public static ResponseType getResponseType(int value) {
            return responseDictionary.get(value);
        }
    }

    /**
     * This is a reply to StkGenerationStatusMessage. The request id is set to 5106, the id
     * StkGenerationStatusInitiator.respond compares against.
     */
    public StkGenerationStatusResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(StkGenerationStatusMessage.MESSAGE_ID);
    }

    public StkGenerationStatusResponseMessage(MessageBase message) {
        super(message);
    }

    /**
     * Get the response type value of this message.
     *
     * @return byte index representing the resulting auth operation type
     */
    public byte getResponse() {
        // The read is signed. Values at or above 0x80 come back negative and have no ResponseType.
        return frame[RESPONSE_OFFSET];
    }

    /**
     * Set the response type value of this message using a byte value.
     *
     * @param response a byte index representing the resulting auth operation type
     */
    public void setResponse(byte response) {
        frame[RESPONSE_OFFSET] = response;
    }

    /**
     *Set the type value of this message using a ResponseType.
     *
     * @param response a ResponseType representing the result of the authentication operation
     */

    public void setResponse(StkGenerationStatusResponseMessage.ResponseType response) {
        // Null throws before the frame is written, whereas StkGenerationStatusMessage.setStatus
        // ignores null.
        if (response == null) {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }
        setResponse(response.getValue());
    }

    @Override
    public String toString() {
        // msg status is the generic status, and response is this message's own result byte. Either
        // may print null if unknown.
        String toString = String.format(Locale.getDefault(), "[stk generation status response] msg id: %1$d, " +
                "length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d (%6$s), crc: 0x%7$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), messageStatusToString(getMessageStatus()), getResponse(), StkGenerationStatusResponseMessage.ResponseType.getResponseType(getResponse()), getCrc());

        return toString;
    }
}
