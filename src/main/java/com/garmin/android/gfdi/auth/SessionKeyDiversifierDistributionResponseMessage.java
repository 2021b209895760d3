package com.garmin.android.gfdi.auth;

import android.util.SparseArray;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * GFDI response message for sending master session key diversifier to the peer device. This
 * response message is sent to the peer device in the authentication procedure.
 */
public class SessionKeyDiversifierDistributionResponseMessage extends ResponseBase {
    /**
     * The frame is 18 bytes: the response byte at 7, then the 8-byte diversifier at 8 through 15.
     * The payload ends at 16, which leaves two bytes after it.
     */
    private static final int MESSAGE_LENGTH = 18;
    private static final int RESPONSE_OFFSET = 7;
    private static final int RESPONSE_LENGTH = 1;
    private static final int MASTER_SESSION_KEY_DIVERSIFIER_OFFSET = 8;
    private static final int MASTER_SESSION_KEY_DIVERSIFIER_LENGTH = 8;
    private static final int PAYLOAD_END = 16;

    public SessionKeyDiversifierDistributionResponseMessage(MessageBase baseMessage) {
        super(baseMessage);
    }

    /**
     * Constructs a blank SessionKeyDiversifierDistributionResponseMessage
     */
    public SessionKeyDiversifierDistributionResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        // The request id is a literal here, so it must stay equal to the id of the message this
        // responds to. The other constructor repeats the same literal.
        setRequestMessageId(5108);
    }

    /**
     * Constructs a SessionKeyDiversifierDistributionResponseMessage with the given parameters
     * @param response the value of the response
     * @param masterSessionKeyDiversifier the 8 byte Master Session Key Diversifier
     */
    public SessionKeyDiversifierDistributionResponseMessage(ResponseType response, byte[] masterSessionKeyDiversifier) {
        super(MESSAGE_LENGTH);
        // A null response throws IllegalArgumentException, and so does a diversifier that is not 8
        // bytes. Either way no object is returned.
        setResponse(response);
        setMasterSessionKeyDiversifier(masterSessionKeyDiversifier);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(5108);
    }

    /**
     * Gets the response code
     * @return response code
     */
    public byte getResponse() {
        // The byte is signed, so codes above 127 come back negative and map to no ResponseType.
        return frame[RESPONSE_OFFSET];
    }

    /**
     * Sets the response code
     * @param response response status byte code
     */
    public void setResponse(byte response) {
        frame[RESPONSE_OFFSET] = response;
    }

    /**
     * Sets the response code
     * @param response response status
     */
    public void setResponse(ResponseType response) {
        if (response == null) {
            throw new IllegalArgumentException("ResponseType cannot be null");
        }

        setResponse(response.getValue());
    }

    /**
     * Gets the Master Session Key Diversifier
     * @return 8 byte array of session key diversifier
     */
    public byte[] getMasterSessionKeyDiversifier() {
        // This returns a fresh copy, so changing it leaves the frame untouched.
        byte[] masterSessionKeyDiversifier = new byte[MASTER_SESSION_KEY_DIVERSIFIER_LENGTH];
        System.arraycopy(this.frame, MASTER_SESSION_KEY_DIVERSIFIER_OFFSET, masterSessionKeyDiversifier, 0, MASTER_SESSION_KEY_DIVERSIFIER_LENGTH);
        return masterSessionKeyDiversifier;
    }

    /**
     * Sets the Master Session Key Diversifier
     * @param masterSessionKeyDiversifier 8 byte array of session key diversifier
     */
    public void setMasterSessionKeyDiversifier(byte[] masterSessionKeyDiversifier) {
        // A null array counts as length 0, so null and any wrong length both throw
        // IllegalArgumentException before the frame is written.
        int len = masterSessionKeyDiversifier != null ? masterSessionKeyDiversifier.length : 0;
        if (len != MASTER_SESSION_KEY_DIVERSIFIER_LENGTH) throw new IllegalArgumentException("Master Session Key Diversifier must be 8 bytes");
        System.arraycopy(masterSessionKeyDiversifier, 0, this.frame, MASTER_SESSION_KEY_DIVERSIFIER_OFFSET, len);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[session key diversifier distribution] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d (%6$s), master session key diversifier: %7$s, crc: 0x%8$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), ResponseBase.messageStatusToString(getMessageStatus()),
                getResponse(), ResponseType.getResponseType(getResponse()), DumpByteUtil.arrayToHexString(getMasterSessionKeyDiversifier()), getCrc());

    }

    public enum ResponseType {

        SUCCESSFUL(0),
        AUTH_NOT_STARTED_FAILURE(1);

        private final int value;
        ResponseType(int value) {
            this.value = value;
        }

        /**
         * The map is keyed by the protocol value. Two constants with the same value would leave
         * only the later one in the map.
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
            // This is a narrowing cast, so values must stay within -128..127 or they wrap.
            return (byte) value;
        }

        /**
         * Gets the ResponseType associated with the given GFDI-defined value.
         */
        public static ResponseType getResponseType(int value) {
            // Values with no constant return null, and toString then prints "null".
            return responseDictionary.get(value);
        }
    }
}
