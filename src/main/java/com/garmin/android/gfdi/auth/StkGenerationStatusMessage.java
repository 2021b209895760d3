package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * The GFDI status of session key generation.
 */

public class StkGenerationStatusMessage extends MessageBase {

    /**
     * The Garmin message ID for this message type
     */
    public static final int MESSAGE_ID = 5106;

    /**
     * Status is the single payload byte after the first four frame bytes, so PAYLOAD_END = 4 + 1 =
     * 5.
     */
    private static final int STATUS_OFFSET = 4;
    private static final int STATUS_LENGTH = 1;
    private static final int PAYLOAD_END = STATUS_OFFSET + STATUS_LENGTH;

    /**
     * The length is 7: the 5 bytes up to PAYLOAD_END plus two after the status byte.
     */
    private static final int FIXED_MESSAGE_LENGTH = 7;

    /**
     * Stk Gen Status type representing the result of the stk generation operation
     * SUCCESS: Generation was successful. The phone and device are in sync with the new session key
     * CONFIRM_VALUE_FAILED: Generation was unsuccessful. The phone and device are not in sync with
     * the new session key.
     */
    public enum StatusType {

        SUCCESS(0),
        CONFIRM_VALUE_FAILED(1);

        private final int value;

        /**
         * Built from values(), so each wire value finds its constant. A value with no constant
         * gives null.
         */
        private static final SparseArray<StatusType> statusDictionary = new SparseArray<StatusType>(values().length);

        static {
            for (StatusType subType : values()) {
                statusDictionary.put(subType.value, subType);
            }
        }

        StatusType(int value) {
            this.value = value;
        }

        /**
         * Wire values 0 and 1 fit in a byte unchanged.
         */
        public byte getValue() {
            return (byte) value;
        }

        public static StatusType getStatusType(int value) {
            return statusDictionary.get(value);
        }
    }

    public StkGenerationStatusMessage(MessageBase message) {
        super(message);
    }

    public StkGenerationStatusMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * A null status leaves the status byte unset.
     */
    public StkGenerationStatusMessage(StkGenerationStatusMessage.StatusType status) {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setStatus(status);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * Get the status type value of this message.
     *
     * @return byte index representing the resulting stk generation status
     */
    public byte getStatus() {
        // The read is signed. A byte of 0x80 or above comes back negative and matches no
        // StatusType.
        return frame[STATUS_OFFSET];
    }

    /**
     * Set the status type value of this message using a byte value.
     *
     * @param status a byte index representing the resulting stk generation status
     */
    public void setStatus(byte status) {
        frame[STATUS_OFFSET] = status;
    }

    /**
     * Set the type value of this message using a StatusType.
     *
     * @param status a StatusType representing the result of the key generation operation
     */

    public void setStatus(StkGenerationStatusMessage.StatusType status) {
        // A null here is ignored, while the response messages' setResponse throws on null.
        if (status != null) {
            setStatus(status.getValue());
        }
    }

    @Override
    public String toString() {
        // An unknown status prints as null instead of throwing.
        String toString = String.format(Locale.getDefault(), "[stk generation status] msg id: %1$d, length: %2$d, status: %3$d (%4$s), crc: 0x%5$04x",
                getMessageId(), getMessageLength(), getStatus(), StatusType.getStatusType(getStatus()), getCrc());

        return toString;
    }
}
