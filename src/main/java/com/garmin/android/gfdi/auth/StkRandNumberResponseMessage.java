package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class StkRandNumberResponseMessage extends ResponseBase {
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;
    /**
     * The rand number follows the response byte at 7 + 1 = 8, so PAYLOAD_END = 8 + 16 = 24.
     */
    private static final int RAND_NUMBER_OFFSET = RESPONSE_OFFSET + RESPONSE_LENGTH;
    private static final int RAND_NUMBER_LENGTH = 16;
    private static final int PAYLOAD_END = RAND_NUMBER_OFFSET + RAND_NUMBER_LENGTH;
    /**
     * The length is 26: the 24 bytes up to PAYLOAD_END plus two after the rand number.
     */
    private static final int MESSAGE_LENGTH = 26;

    /**
     * Authentication Response type representing the result of the auth operation
     * SUCCESSFUL: Session key generation was successful. The phone and device are in sync with the new session key
     * AUTH_NOT_STARTED_FAILURE:  Auth Negotiation has not started at the time of the request
     * CONFIRM_VALUE_FAILED: The phone and device are not in sync with the new session key.
     */
    public enum ResponseType {

        SUCCESSFUL(0),
        AUTH_NOT_STARTED_FAILURE(1),
        CONFIRM_VALUE_FAILED(2);

        private final int value;
        /**
         * Here value 2 is CONFIRM_VALUE_FAILED, unlike StkGenerationStatusResponseMessage, where 2
         * has no constant. Unmapped values give null.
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
     * This is a reply to StkRandNumberMessage. Request id 5105 is the id
     * StkRandNumberInitiator.respond compares against.
     */
    public StkRandNumberResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(StkRandNumberMessage.MESSAGE_ID);
    }

    public StkRandNumberResponseMessage(MessageBase message) {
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
     * Set the type value of this message using a ResponseType.
     *
     * @param response a ResponseType representing the result of the authentication operation
     */

    public void setResponse(StkRandNumberResponseMessage.ResponseType response) {
        // Null throws before the frame is written.
        if (response == null) {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }
        setResponse(response.getValue());
    }


    /**
     * Get the Rand Number, which is used to calculate the new session key.
     *
     * @return byte array of the Rand Number
     */
    public byte[] getRandNumber() {
        // A fresh copy is returned, so changing it does not touch the frame.
        byte[] randNumber = new byte[RAND_NUMBER_LENGTH];

        System.arraycopy(frame, RAND_NUMBER_OFFSET, randNumber, 0, RAND_NUMBER_LENGTH);

        return randNumber;
    }

    /**
     * Set the Rand Number, which is used to calculate the new session key.
     *
     * @param randNumber a byte array representing the Rand Number
     */

    public void setRandNumber(byte[] randNumber) {
        // Null counts as length 0. It fails the same check as a wrong-length array, and the frame
        // is left untouched.
        int length = randNumber != null ? randNumber.length : 0;
        if (length != RAND_NUMBER_LENGTH) {
            throw new IllegalArgumentException("Rand Number must be " + RAND_NUMBER_LENGTH + " bytes");
        }
        System.arraycopy(randNumber, 0, frame, RAND_NUMBER_OFFSET, length);
    }
    @Override
    public String toString() {
        // An unknown response prints as null, and the rand number is shown as hex.
        String toString = String.format(Locale.getDefault(), "[stk rand number response] msg id: %1$d, " +
                        "length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d (%6$s), rand number: %7$s, crc: 0x%8$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), messageStatusToString(getMessageStatus()), getResponse(), StkRandNumberResponseMessage.ResponseType.getResponseType(getResponse()), DumpByteUtil.arrayToHexString(getRandNumber()), getCrc());

        return toString;
    }
}
