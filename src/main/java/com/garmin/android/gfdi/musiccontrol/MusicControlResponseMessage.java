/*
 * Builds the nine-byte acknowledgement for a music control message and ties it to request id
 * 0x13b1. The responder sets the status after construction, and the message has no fields beyond
 * those ResponseBase provides.
 */
package com.garmin.android.gfdi.musiccontrol;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class MusicControlResponseMessage extends ResponseBase {

    private static final int PAYLOAD_END = 7;
    private static final int MESSAGE_LENGTH = 9;

    public MusicControlResponseMessage(MessageBase base) {
        super(base);
    }

    /**
     * Frame size and message length are both nine, so there is no variable payload.
     */
    public MusicControlResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(MusicControlMessage.MESSAGE_ID);
    }

    @Override
    public String toString() {
        String s = String.format(Locale.getDefault(),
                "[music control response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, crc: 0x%5$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                ResponseBase.messageStatusToString(getMessageStatus()),
                getCrc());
        return s;
    }
}
