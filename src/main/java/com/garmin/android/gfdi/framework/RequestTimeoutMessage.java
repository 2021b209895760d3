package com.garmin.android.gfdi.framework;

import java.util.Locale;

/**
 * The Request Timeout message is used to send the timeout configuration to the remote device.
 */
public class RequestTimeoutMessage extends MessageBase {

    /**
     * Message ID for the request timeout protocol message.
     */
    public static final int MESSAGE_ID = 5021;

    /**
     * The offset of the two-byte request timeout message ID value.
     */
    private static final int sREQUEST_TIMEOUT_MESSAGE_ID_OFFSET = 4;

    /**
     * The end of the message's payload
     */
    private static final int sPAYLOAD_END = sREQUEST_TIMEOUT_MESSAGE_ID_OFFSET + 2;

    /**
     * The length of the request timeout message in bytes.
     */
    private static final int MESSAGE_LENGTH = 8;

    /**
     * <p>
     *     Constructor to create a message with the appropriate message length and protocol ID.
     * </p>
     * @param messageIdOfTimeoutMessage The ID of the message that is going to timeout.
     */
    public RequestTimeoutMessage (int messageIdOfTimeoutMessage) {
        // The message is 8 bytes. The two-byte ID sits at offsets 4 and 5, the payload ends at 6
        // (sPAYLOAD_END), and two trailing bytes follow, as in ResponseBase.
        super(MESSAGE_LENGTH);

        /* set the message ID for the protocol */
        setMessageId(MESSAGE_ID);

        // This is the ID of the message whose timeout is being configured, not this message's own
        // ID 5021.
        setRequestTimeoutMessageId(messageIdOfTimeoutMessage);
    }

    /**
     * <p>
     *     Constructor to create a message with the payload of the provided message.
     * </p>
     * @param message
     */
    public RequestTimeoutMessage (MessageBase message) {
        // Used for received messages; neither the length nor the message ID is checked here.
        super(message);
    }

    /**
     * <p>
     *     This will return a string representation of the timeout message.
     * </p>
     * @return
     */
    @Override
    public String toString () {
        String string = String.format(
                Locale.getDefault(),
                "[Request Timeout Message] length: %1$d, Request Timeout message id: %2$d",
                getMessageLength(),
                getRequestTimeoutMessageId()
        );

        return string;
    }

    /**
     * Returns the two-byte message ID for the request timeout message.
     * @return
     */
    public int getRequestTimeoutMessageId () {
        return getTwoByteValue(sREQUEST_TIMEOUT_MESSAGE_ID_OFFSET);
    }

    /**
     * Sets the two-byte message ID for the request timeout message.
     */
    public void setRequestTimeoutMessageId (int requestTimeoutMessageId) {
        setTwoByteValue(sREQUEST_TIMEOUT_MESSAGE_ID_OFFSET, requestTimeoutMessageId);
    }
}
