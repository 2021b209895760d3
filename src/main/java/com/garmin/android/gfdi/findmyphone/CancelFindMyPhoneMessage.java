/*
 * Builds or wraps the cancel-find-my-phone message 5040, which carries no payload of its own.
 */
package com.garmin.android.gfdi.findmyphone;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class CancelFindMyPhoneMessage extends MessageBase {
    public static final int MESSAGE_ID = 5040;
    /**
     * Six bytes with no payload: the fields before offset 4 plus two trailing CRC bytes.
     */
    private static final int FIXED_MESSAGE_LENGTH = 6;
    private static final int PAYLOAD_END = 4;

    public CancelFindMyPhoneMessage(MessageBase message) {
        super(message);
    }

    /**
     * Sets both the id and the length so the frame is complete before it is sent.
     */
    public CancelFindMyPhoneMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(),
                "[cancel find my phone] msg id: %1$d, length: %2$d, crc: 0x%3$04x",
                getMessageId(), getMessageLength(),
                getCrc());

        return string;
    }
}
