package com.garmin.android.gfdi.framework;

import java.util.Locale;

/**
 * A ResponseBase is a generic message that comprises the messages used to acknowledge or negate a
 * request by the connected device. The ResponseBase MUST be the first message the connected device
 * sends when it receives a message.
 *
 *
 * Responses and timeouts
 *
 * If the connected device does not receive a response from a host device within a reasonable time
 * period, it should treat this as a message failed. The time period in which the connected device
 * waits should be negotiated between the host device and the DogService.
 */
public class ResponseBase extends MessageBase {

    /**
     * Frame layout: request message ID in two bytes at offsets 4 and 5, status in one byte at 6,
     * optional payload from 7, then two trailing bytes.
     */
    protected static final int sREQUEST_MESSAGE_ID_OFFSET = 4;
    protected static final int sMESSAGE_STATUS_OFFSET = 6;
    protected static final int sRESPONSE_PAYLOAD_OFFSET = 7;

    /**
     * 9 = payload offset 7 + 2 trailing bytes, so a default response carries an empty payload.
     */
    private static final int sMESSAGE_LENGTH = 9;

    /**
     * Constructs a new ResponseBase and sets the response message length to 9 bytes.
     */
    public ResponseBase () {
        super(sMESSAGE_LENGTH);

        setMessageLength(sMESSAGE_LENGTH);
        // 5000 identifies every response; initiators compare against it to recognise replies.
        setMessageId(5000);

        /* this will default to ACK */
        setMessageStatus(MessageStatus.ACK);
    }

    /**
     * Constructs a new ResponseBase whose byte array is the specified length.
     *
     * @param length
     */
    public ResponseBase (int length) {
        super(length);

        setMessageId(5000);

        /* this will default to ACK */
        setMessageStatus(MessageStatus.ACK);
    }

    /**
     * Constructs a new ResponseBase and assigns the specified value to the backing byte array.
     *
     * @param message
     */
    public ResponseBase (MessageBase message) {
        super(message);
    }

    /**
     * Creates a compact string representation of the ResponseBase.
     *
     * @return
     */
    @Override
    public String toString () {
        final String string = String.format(
                Locale.getDefault(),
                "[response] length: %1$d, id: %2$d, request message id: %3$d, status: %4$s, " +
                        "crc: 0x%5$04x",
                getMessageLength(),
                getMessageId(),
                getRequestMessageId(),
                messageStatusToString(getMessageStatus()),
                getCrc());

        return string;
    }

    /**
     * Returns the message status as a string.
     *
     * @param messageStatus
     * @return The message status as a string.
     */
    public static String messageStatusToString (int messageStatus) {
        // Values outside MessageStatus yield "???" rather than an exception.
        String string = "???";

        switch (messageStatus) {
            case MessageStatus.ACK:
                string = "ACK";
                break;
            case MessageStatus.NAK:
                string = "NAK";
                break;
            case MessageStatus.UNKNOWN_OR_NOT_SUPPORTED:
                string = "Unknown/Not supported";
                break;
            case MessageStatus.COBS_DECODER_ERROR:
                string = "COBS decoder error";
                break;
            case MessageStatus.CRC_ERROR:
                string = "CRC Error";
                break;
            case MessageStatus.LENGTH_ERROR:
                string = "Length error";
                break;
            default:
                break;
        }

        return string;
    }

    /**
     * Provides a mapping between the read status from MessageBase.readMessage() and
     * ResponseBase.MessageStatus.
     *
     * @param readStatus
     * @return
     */
    public static int readStatusToMessageStatus (int readStatus) {
        // Any read status not listed maps to UNKNOWN_OR_NOT_SUPPORTED. Read statuses 1 and 2 both
        // map to COBS_DECODER_ERROR.
        int messageStatus = MessageStatus.UNKNOWN_OR_NOT_SUPPORTED;

        switch (readStatus) {
            case 0:
                messageStatus = MessageStatus.ACK;
                break;
            case 1:
            case 2:
                messageStatus = MessageStatus.COBS_DECODER_ERROR;
                break;
            case 3:
                messageStatus = MessageStatus.LENGTH_ERROR;
                break;
            case 4:
                messageStatus = MessageStatus.CRC_ERROR;
                break;
            default:
                break;
        }

        return messageStatus;
    }

    /**
     * Gets the message id of the message this response represents.
     *
     * @return
     */
    public int getRequestMessageId () {
        return getTwoByteValue(sREQUEST_MESSAGE_ID_OFFSET);
    }

    /**
     * Associates the response message id with a request.
     *
     * @param requestMessageId
     */
    public void setRequestMessageId (int requestMessageId) {
        // A response must refer to the request it answers, never to another response.
        if (requestMessageId == 5000) {
            throw new IllegalArgumentException("Request message ID can not be response message " +
                    "ID.");
        }

        setTwoByteValue(sREQUEST_MESSAGE_ID_OFFSET, requestMessageId);
    }

    /**
     * Gets the response message status.
     *
     * @return
     */
    public int getMessageStatus () {
        // Masking with 0xFF returns 0 to 255, so a stored byte of 0x80 reads as 128, not -128.
        return frame[sMESSAGE_STATUS_OFFSET] & 0xFF;
    }

    /**
     * Sets the response message status.
     *
     * @param messageStatus
     */
    public void setMessageStatus (int messageStatus) {
        // Only the low eight bits are kept; 256 would be stored as 0.
        frame[sMESSAGE_STATUS_OFFSET] = (byte) messageStatus;
    }

    /**
     * The payload of the response is the optional data field that follows the response's header.
     *
     * @return The response's payload
     */
    public byte[] getResponsePayload () {
        /* the trailing two bytes are not part of the payload */
        final byte[] payloadBytes = new byte[getMessageLength() - sRESPONSE_PAYLOAD_OFFSET - 2];

        // Payload size is the message length minus 7 header bytes minus 2 trailing bytes. A length
        // of 12 gives 3 bytes copied from offset 7. A length below 9 makes the size negative and
        // throws NegativeArraySizeException.
        System.arraycopy(
                frame,
                sRESPONSE_PAYLOAD_OFFSET,
                payloadBytes,
                0,
                payloadBytes.length);

        return payloadBytes;
    }

    /**
     * The possible message statuses a response can return.
     */
    public class MessageStatus {

        /**
         * The message was has been acknowledged and successfully received by the device
         */
        public static final int ACK = 0;

        /**
         * The receiving device encountered an error while attempting to process the message
         */
        public static final int NAK = 1;

        /**
         * The receiving device does not recognize the message or it is not supported
         */
        public static final int UNKNOWN_OR_NOT_SUPPORTED = 2;

        /**
         * The receiving device was unable to convert the COBS data to bytes
         */
        public static final int COBS_DECODER_ERROR = 3;

        /**
         * The CRC calculated for the message being sent does not match the CRC expected for the
         * contents of the message
         */
        public static final int CRC_ERROR = 4;

        /**
         * The size of the message being sent is larger that the allocated buffer on the receiving
         * device
         */
        public static final int LENGTH_ERROR = 5;
    }
}
