/*
 * Builds and reads the 8-byte message with id 5001 that asks the other side to allow an exchange
 * for another message id, held in the two frame bytes starting at offset 4.
 */
package com.garmin.android.gfdi.framework;

import java.util.Locale;

public class RequestMessage extends MessageBase {
    private static final int MESSAGE_LENGTH = 8;
    public static final int MESSAGE_ID = 5001;

    private static final int sREQUESTED_MESSAGE_ID_OFFSET = 4;
    private static final int sPAYLOAD_END = (sREQUESTED_MESSAGE_ID_OFFSET + 2);

    public RequestMessage(int messageId) {
        super(MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setRequestMessageId(messageId);
    }

    /**
     * Wraps a received message so its requested id can be read from the frame.
     */
    public RequestMessage(MessageBase message) {
        super(message);
    }

    public int getRequestMessageId() {
        return getTwoByteValue(sREQUESTED_MESSAGE_ID_OFFSET);
    }

    public void setRequestMessageId(int id) {
        setTwoByteValue(sREQUESTED_MESSAGE_ID_OFFSET, id);
    }

    @Override
    public String toString() {
        final String string = String.format(Locale.getDefault(), "[Requet Message] length: %1$d, Request message id: %2$d",
                getMessageLength(), getRequestMessageId());
        return string;
    }
}
