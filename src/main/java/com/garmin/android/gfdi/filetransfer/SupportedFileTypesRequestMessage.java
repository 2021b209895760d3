/*
 * Request frame that asks the device for its supported file types. It has no payload, so the
 * no-argument constructor sets only id 5031 and the fixed 6-byte length.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class SupportedFileTypesRequestMessage extends MessageBase {

    public static final int MESSAGE_ID = 5031;

    private static final int FIXED_PAYLOAD_END = 4; // last byte offset 3 so +1 = 4 (payload with a fixed length of 0)
    private static final int FIXED_MESSAGE_LENGTH = 6;

    public SupportedFileTypesRequestMessage(final MessageBase message) {
        super(message);
    }

    public SupportedFileTypesRequestMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the digits ASCII, and the CRC prints as at least four hex digits,
        // for example 0x00af.
        String string = String.format(Locale.ENGLISH, "[supported file types request] msg id: %1$d, length: %2$d, crc: 0x%3$04x",
                getMessageId(), getMessageLength(), getCrc());
        return string;
    }
}
