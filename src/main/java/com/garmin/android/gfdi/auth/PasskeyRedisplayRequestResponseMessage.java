package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * A response (5000) to {@link PasskeyRedisplayRequestMessage} that indicates success of
 * passkey redisplay request
 *
 * @see PasskeyRedisplayRequestInitiator
 * @see PasskeyRedisplayRequestMessage
 */
public class PasskeyRedisplayRequestResponseMessage extends ResponseBase {
    /**
     * Fixed frame size of this response; the offsets below derive from it.
     */
    private static final int MESSAGE_LENGTH = 10;
    private static final int PAYLOAD_END = MESSAGE_LENGTH - 2;
    private static final int RESPONSE_LENGTH = 1;
    /**
     * The response byte is the last byte before the two trailing bytes: 10 - 2 - 1 = 7.
     */
    private static final int RESPONSE_OFFSET = PAYLOAD_END - RESPONSE_LENGTH;


    /**
     * Codes carried in the response byte. Each value must be unique and within 0..127. getValue
     * narrows to a byte, and the lookup table keeps one constant per value.
     */
    public enum ResponseType {
        /**
         * The redisplay operation was a success.
         */
        SUCCESSFUL(0),
        /**
         * Passkey redisplay request was received in an invalid auth state.
         */
        INVALID_STATE_FAILURE(1);

        private final int value;

        private static final SparseArray<ResponseType> responseDictionary =
                new SparseArray<ResponseType>(ResponseType.values().length);

        static {
            // Done in a static block because the constants exist before this table does.
            for (final ResponseType responseType : ResponseType.values()) {
                responseDictionary.put(responseType.value, responseType);
            }
        }

        /**
         * Constructs a {@link ResponseType}
         *
         * @param value the value of the response type.
         */
        ResponseType(final int value) {
            this.value = value;
        }

        /**
         * Gets the value of the response type
         *
         * @return The value as a byte.
         */
        public byte getValue() {
            // Narrowing cast; a value above 127 would come back negative and fail the lookup.
            return (byte) this.value;
        }

        /**
         * Gets the {@link ResponseType} for a value.
         *
         * @param value the value of the {@link ResponseType} to get.
         * @return The {@link ResponseType} or null if the value is not a valid {@link ResponseType}.
         */
        public static ResponseType getResponseType(final int value) {
            // Null for an unknown code; toString then shows "null" beside the raw number.
            return responseDictionary.get(value);
        }
    }

    /**
     * Constructs a {@link PasskeyRedisplayRequestResponseMessage} from a
     * {@link com.garmin.android.gfdi.framework.MessageBase}.
     *
     * @param messageBase The base message.
     */
    public PasskeyRedisplayRequestResponseMessage(final MessageBase messageBase) {
        super(messageBase);
    }

    /**
     * Constructs an empty {@link PasskeyRedisplayRequestResponseMessage}
     */
    public PasskeyRedisplayRequestResponseMessage() {
        super(MESSAGE_LENGTH);

        this.setMessageLength(MESSAGE_LENGTH);
        // The response byte is not written; callers set it with setResponse.
        this.setRequestMessageId(PasskeyRedisplayRequestMessage.MESSAGE_ID);
    }

    /**
     * Constructs a {@link PasskeyRedisplayRequestResponseMessage} with the given
     * {@link ResponseType}
     *
     * @param responseType The {@link ResponseType} of this response.
     */
    public PasskeyRedisplayRequestResponseMessage(final ResponseType responseType) {
        super(MESSAGE_LENGTH);
        // Runs first, so a null type throws before the length and request ID are set.
        this.setResponse(responseType);
        this.setMessageLength(MESSAGE_LENGTH);
        this.setRequestMessageId(PasskeyRedisplayRequestMessage.MESSAGE_ID);
    }

    public byte getResponse() {
        return frame[RESPONSE_OFFSET];
    }

    public void setResponse(final byte response) {
        this.frame[RESPONSE_OFFSET] = response;
    }

    /**
     * Sets the response of the message.
     *
     * @param responseType The {@link ResponseType} of this reponse.
     */
    public void setResponse(final ResponseType responseType) {
        // Null is rejected here instead of failing inside getValue.
        if (responseType == null) {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }

        this.setResponse(responseType.getValue());
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[passkey redisplay request response] msg id: %1$d, length: %2$d, request msg id:"
                        + " %3$d, msg status: %4$s, response: %5$d (%6$s), crc: 0x%7$04x",
                this.getMessageId(), this.getMessageLength(), this.getRequestMessageId(),
                ResponseBase.messageStatusToString(this.getMessageStatus()),
                this.getResponse(), ResponseType.getResponseType(this.getResponse()), this
                        .getCrc());
    }
}
