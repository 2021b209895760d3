package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * Response acknowledging that phone is entering auto-generated numeric code for matching
 */
public class StkConfirmNumberResponseMessage extends ResponseBase {

    /**
     * The frame is 26 bytes: the response byte at 7, then a 16-byte confirm number at 8 through
     * 23. The payload ends at 24, which leaves two bytes after it.
     */
    private static final int MESSAGE_LENGTH = 26;
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;
    private static final int CONFIRM_NUMBER_OFFSET = 8;
    private static final int CONFIRM_NUMBER_LENGTH = 16;
    private static final int PAYLOAD_END = 24;

    public StkConfirmNumberResponseMessage(MessageBase message) {
        super(message);
    }

    /**
     * The response and confirm number are left as the new frame holds them until their setters are
     * called.
     */
    public StkConfirmNumberResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(StkConfirmNumberMessage.MESSAGE_ID);
    }

    /**
     * Gets the response code
     *
     * @return response code
     */
    public byte getResponse() {
        // The byte is signed, so codes above 127 read as negative and map to no ResponseType.
        return this.frame[RESPONSE_OFFSET];
    }

    /**
     * Sets the response code
     *
     * @param response response status byte code
     */
    public void setResponse(byte response) {
        this.frame[RESPONSE_OFFSET] = response;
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

    /**
     * Gets the confirm number
     *
     * @return confirm number
     */
    public byte[] getConfirmNumber() {
        // This needs a frame of at least 24 bytes, or arraycopy throws IndexOutOfBoundsException.
        // toString calls it, so toString has the same need. The result is a fresh copy.
        byte[] confirmNumber = new byte[CONFIRM_NUMBER_LENGTH];
        System.arraycopy(this.frame, CONFIRM_NUMBER_OFFSET, confirmNumber, 0, CONFIRM_NUMBER_LENGTH);
        return confirmNumber;
    }

    /**
     * Sets the confirm number
     *
     * @param confirmNumber byte array containing the confirm number
     */
    public void setConfirmNumber(byte[] confirmNumber) {
        // A null array counts as length 0, so null and any wrong length throw
        // IllegalArgumentException before anything is copied.
        int len = confirmNumber != null ? confirmNumber.length : 0;
        if (len != CONFIRM_NUMBER_LENGTH) throw new IllegalArgumentException("Confirm Number must be 16 bytes");
        System.arraycopy(confirmNumber, 0, this.frame, CONFIRM_NUMBER_OFFSET, len);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[stk confirm number response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d (%6$s), confirm number: %7$s, crc: 0x%8$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), ResponseBase.messageStatusToString(getMessageStatus()),
                getResponse(), ResponseType.getResponseType(getResponse()), DumpByteUtil.arrayToHexString(getConfirmNumber()), getCrc());
    }

    public enum ResponseType {

        SUCCESSFUL(0),
        /**
         * Only 0 and 1 are mapped. Any other code prints as "null" in toString.
         */
        AUTH_NOT_STARTED_FAILURE(1);

        private final int value;

        ResponseType(int value) {
            this.value = value;
        }

        /**
         * The map is keyed by the protocol value. A duplicate value would replace the earlier
         * constant.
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
            // This is a narrowing cast, so new values must fit in a signed byte.
            return (byte) value;
        }

        /**
         * Gets the ResponseType associated with the given GFDI-defined value.
         */
        public static ResponseType getResponseType(int value) {
            // This returns null for any value without a constant.
            return responseDictionary.get(value);
        }
    }
}
