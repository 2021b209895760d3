package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * A response (5000) to {@link com.garmin.android.gfdi.auth.LtkReconnectMessage} that indicates success of
 * Ltk Reconnection
 *
 * @see com.garmin.android.gfdi.auth.LtkReconnectMessage
 */
public class LtkReconnectResponseMessage
        extends ResponseBase {
    /**
     * Fixed frame size of this response; the offsets below derive from it.
     */
    private static final int MESSAGE_LENGTH = 10;
    private static final int PAYLOAD_END = MESSAGE_LENGTH - 2;
    private static final int RESPONSE_LENGTH = 1;
    /**
     * The response byte sits just before the two trailing bytes: 10 - 2 - 1 = 7.
     */
    private static final int RESPONSE_OFFSET = PAYLOAD_END - RESPONSE_LENGTH;


    /**
     * Codes carried in the response byte. Values must be unique and within 0..127 to survive the
     * byte cast and the lookup.
     */
    public enum ResponseType {
        /**
         * No error and successful Ltk Reconnection
         */
        SUCCESSFUL(0),
        /**
         * No stored EDIV and RAND matched the sent data
         */
        NO_MATCH_FOUND(1);

        private final int value;

        private static final SparseArray<ResponseType> responseDictionary =
                new SparseArray<ResponseType>(ResponseType.values().length);

        static {
            // Runs after all constants exist; enum constructors cannot touch this static table.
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
            // Narrowing cast; values above 127 would read back negative.
            return (byte) this.value;
        }

        /**
         * Gets the {@link ResponseType} for a value.
         *
         * @param value the value of the {@link ResponseType} to get.
         * @return The {@link ResponseType} or null if the value is not a valid {@link ResponseType}.
         */
        public static ResponseType getResponseType(final int value) {
            // Null for any code without a constant, such as a response byte of 2.
            return responseDictionary.get(value);
        }
    }

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.LtkReconnectResponseMessage} from a
     * {@link com.garmin.android.gfdi.framework.MessageBase}.
     *
     * @param messageBase The base message.
     */
    public LtkReconnectResponseMessage(final MessageBase messageBase) {
        super(messageBase);
    }

    /**
     * Constructs an empty {@link com.garmin.android.gfdi.auth.LtkReconnectResponseMessage}
     */
    public LtkReconnectResponseMessage() {
        super(MESSAGE_LENGTH);

        this.setMessageLength(MESSAGE_LENGTH);
        // No response byte is set here; use setResponse.
        this.setRequestMessageId(LtkReconnectMessage.MESSAGE_ID);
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
     * @param responseType The {@link ResponseType} of this response.
     */
    public void setResponse(final ResponseType responseType) {
        // Null is rejected before getValue would be called on it.
        if (responseType == null) {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }

        this.setResponse(responseType.getValue());
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[ltk reconnect response] msg id: %1$d, " +
                        "length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d " +
                        "(%6$s), crc: 0x%7$04x", this.getMessageId(), this.getMessageLength(),
                this.getRequestMessageId(), ResponseBase.messageStatusToString(this
                        .getMessageStatus()),
                this.getResponse(), ResponseType.getResponseType(this.getResponse()), this
                        .getCrc());
    }
}
