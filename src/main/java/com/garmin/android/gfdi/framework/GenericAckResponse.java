/*
 * Holds a fixed-size acknowledgment frame: the first constructor builds an outgoing one with
 * message id 5000, length 7 and a status byte at frame offset 4. The second wraps an existing
 * message so its status can be read.
 */
package com.garmin.android.gfdi.framework;

import java.util.Locale;

public class GenericAckResponse extends MessageBase {

    protected static final int MESSAGE_LENGTH = 7;

    protected static final int MESSAGE_STATUS_OFFSET = 4;
    private static final int MESSAGE_STATUS_LENGTH = 1;

    public GenericAckResponse(int messageStatus) {
        super(MESSAGE_LENGTH);

        setMessageId(5000);
        setMessageLength(MESSAGE_LENGTH);

        setMessageStatus(messageStatus);
    }

    public GenericAckResponse(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(),
                                      "[generic ack response] length: %1$d, id: %2$d, status: %3$d (%4$s), crc: 0x%5$04x",
                                      getMessageLength(),
                                      getMessageId(),
                                      getMessageStatus(),
                                      ResponseBase.messageStatusToString(getMessageStatus()),
                                      getCrc());

        return string;
    }

    public int getMessageStatus() {
        // Masking with 0xFF reads the status as unsigned, so a stored 0xFF gives 255 rather than
        // -1.
        return (int) frame[MESSAGE_STATUS_OFFSET] & 0xFF;
    }

    public void setMessageStatus(int value) {
        // Only the low 8 bits are kept, so 256 is stored as 0 and 257 as 1.
        frame[MESSAGE_STATUS_OFFSET] = (byte) value;
    }
}
