package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * A response (5000) to {@link com.garmin.android.gfdi.auth.LtkKeyDistributionMessage} that indicates success of
 * Ltk Key Distribution
 */
public class LtkKeyDistributionResponseMessage
        extends ResponseBase {
    /**
     * Fixed frame size of this response; the offsets below are derived from it.
     */
    private static final int MESSAGE_LENGTH = 10;
    private static final int PAYLOAD_END = MESSAGE_LENGTH - 2;
    private static final int RESPONSE_LENGTH = 1;
    /**
     * The response byte is the last one before the two trailing bytes: 10 - 2 - 1 = 7.
     */
    private static final int RESPONSE_OFFSET = PAYLOAD_END - RESPONSE_LENGTH;

    /**
     * Codes carried in the response byte. Each value must be unique and within 0..127. getValue
     * narrows to a byte, and the lookup table keeps only the last constant for a value.
     */
    public enum ResponseType {
        /**
         * Distribution was a success.
         */
        SUCCESSFUL(0),
        /**
         * Auth was not started previously.
         */
        AUTH_NOT_STARTED_FAILURE(1),
        /**
         * Sent encryption algorithm was not supported.
         */
        ENCRYPTION_ALGORITHM_NOT_SUPPORTED(2);

        private final int value;

        private static final SparseArray<ResponseType> responseDictionary = new SparseArray<ResponseType>(ResponseType.values().length);

        static {
            // Filled in a static block because enum constants are built before the enum's static
            // fields. The constructor therefore cannot register itself here.
            for (ResponseType responseType : ResponseType.values()) {
                responseDictionary.put(responseType.value, responseType);
            }
        }

        /**
         * Constructs a {@link ResponseType}
         *
         * @param value the value of the response type.
         */
        ResponseType(int value) {
            this.value = value;
        }

        /**
         * Gets the value of the response type
         *
         * @return The value as a byte.
         */
        public byte getValue() {
            // Narrowing cast. A value above 127 would read back negative from getResponse and
            // would not be found by getResponseType.
            return (byte) this.value;
        }

        /**
         * Gets the {@link ResponseType} for a value.
         *
         * @param value the value of the {@link ResponseType} to get.
         * @return The {@link ResponseType} or null if the value is not a valid {@link ResponseType}.
         */
        public static ResponseType getResponseType(int value) {
            // Returns null for a code with no constant, and toString prints that as "null".
            return responseDictionary.get(value);
        }
    }

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.LtkKeyDistributionResponseMessage} from a {@link com.garmin.android.gfdi.framework.MessageBase}.
     *
     * @param messageBase The base message.
     */
    public LtkKeyDistributionResponseMessage(MessageBase messageBase) {
        super(messageBase);
    }

    /**
     * Constructs an empty {@link com.garmin.android.gfdi.auth.LtkKeyDistributionResponseMessage}
     */
    public LtkKeyDistributionResponseMessage() {
        super(MESSAGE_LENGTH);

        this.setMessageLength(MESSAGE_LENGTH);
        // The response byte is left as the frame holds it; set it with setResponse.
        this.setRequestMessageId(LtkKeyDistributionMessage.MESSAGE_ID);
    }

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.LtkKeyDistributionResponseMessage} with the given
     * {@link ResponseType}
     *
     * @param responseType The {@link ResponseType} of this reponse.
     */
    public LtkKeyDistributionResponseMessage(ResponseType responseType) {
        super(MESSAGE_LENGTH);
        // Runs first, so a null type throws before the length and request ID are written.
        this.setResponse(responseType);
        this.setMessageLength(MESSAGE_LENGTH);
        this.setRequestMessageId(LtkKeyDistributionMessage.MESSAGE_ID);
    }

    public byte getResponse() {
        return frame[RESPONSE_OFFSET];
    }

    public void setResponse(byte response) {
        this.frame[RESPONSE_OFFSET] = response;
    }

    /**
     * Sets the response of the message.
     *
     * @param responseType The {@link ResponseType} of this response.
     */
    public void setResponse(ResponseType responseType) {
        // Null is rejected here rather than failing on getValue.
        if (responseType == null) {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }

        this.setResponse(responseType.getValue());
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                             "[ltk key distribution response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d (%6$s), crc: 0x%7$04x",
                             this.getMessageId(),
                             this.getMessageLength(),
                             this.getRequestMessageId(),
                             ResponseBase.messageStatusToString(this.getMessageStatus()),
                             this.getResponse(),
                             ResponseType.getResponseType(this.getResponse()),
                             this.getCrc());
    }
}
