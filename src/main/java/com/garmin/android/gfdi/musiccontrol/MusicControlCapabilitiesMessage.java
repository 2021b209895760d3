/*
 * Represents the capabilities request with message id 0x13b2, which
 * MusicControlCapabilitiesResponder matches. It has no fields beyond the header and the CRC. A
 * locally built instance is a six-byte frame with only its id and length set, and the other
 * constructor wraps an incoming frame.
 */
package com.garmin.android.gfdi.musiccontrol;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class MusicControlCapabilitiesMessage extends MessageBase {

    public static final int MESSAGE_ID = 0x13b2; // 5042

    private static final int FIXED_MESSAGE_LENGTH = 6;
    private static final int PAYLOAD_END = 4;

    public MusicControlCapabilitiesMessage(MessageBase base) {
        super(base);
    }

    public MusicControlCapabilitiesMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * Prints only the header fields and the CRC, because this message carries no payload.
     */
    @Override
    public String toString() {
        String s = String.format(Locale.getDefault(),
                "[music control capabilities] msg id: %1$d, length: %2$d, crc: 0x%3$04x",
                getMessageId(),
                getMessageLength(),
                getCrc());
        return s;
    }
}
