/*
 * Wraps the fixed-length reply to a notification service subscription request, which carries a
 * one-byte result code at a fixed frame offset. A reply is either parsed from a received frame or
 * built empty and then filled through setResponse. The ResponseType enum maps wire values to
 * names, both for writing the byte and for toString.
 */
package com.garmin.android.gfdi.gncs;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class NotificationServiceSubscriptionResponseMessage extends ResponseBase {
    public enum ResponseType {
        SUCCESSFUL(0), UNSUCCESSFUL_NOT_SUPPORTED(1), UNSUCCESSFUL_NOT_READY(2);

        private final int value;

        /**
         * Reverse map from wire value to constant, filled once in the static block;
         * getResponseType returns null for any value with no constant, such as 3.
         */
        private static final SparseArray<ResponseType> dictionary = new SparseArray<ResponseType>(ResponseType.values().length);

        static {
            for (ResponseType mf : values()) {
                dictionary.put(mf.value, mf);
            }
        }

        ResponseType(int aValue) {
            value = aValue;
        }

        public byte getValue() {
            return (byte)value;
        }

        /**
         * Takes an int, so the signed byte from getResponse widens unchanged; the values 0 to 2
         * are non-negative and match their keys directly.
         */
        public static ResponseType getResponseType(int aValue) {
            return dictionary.get(aValue);
        }
    }

    private static final int MESSAGE_LENGTH = 10;

    private static final int PAYLOAD_END = 8;
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;

    /**
     * Instantiate a response message
     *
     * @param aMessage A message
     */
    public NotificationServiceSubscriptionResponseMessage(MessageBase aMessage) {
        super(aMessage);
    }

    /**
     * Constructs a new response for the corresponding message
     */
    public NotificationServiceSubscriptionResponseMessage() {
        // Sizes the frame and records that this reply answers
        // NotificationServiceSubscriptionMessage.MESSAGE_ID; the caller must still set the result
        // byte.
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(NotificationServiceSubscriptionMessage.MESSAGE_ID);
    }

    public String toString() {
        ResponseType responseType = ResponseType.getResponseType(getResponse());
        // An unknown result byte prints as "???" instead of failing the format.
        String responseTypeText = responseType != null ? responseType.name() : "???";
        return String.format(Locale.getDefault(), "[notification service subscription response] msg id: %1$d, length: %2$d, request msg id: %3$d, " +
                        "msg status: %4$s, response: %5$d (%6$s), crc: 0x%7$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), messageStatusToString(getMessageStatus()), getResponse(), responseTypeText, getCrc());
    }

    /**
     * @return The response
     */
    public byte getResponse() {
        return frame[RESPONSE_OFFSET];
    }

    /**
     * @param aResponse The response
     */
    public void setResponse(byte aResponse) {
        frame[RESPONSE_OFFSET] = aResponse;
    }

    /**
     * @param aResponseType The response type
     */
    public void setResponse(ResponseType aResponseType) {
        // A null type leaves the existing result byte unchanged.
        if (aResponseType != null) {
            setResponse(aResponseType.getValue());
        }
    }
}
