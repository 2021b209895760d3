/*
 * Carries message 5039, the find-my-phone request, whose only payload is a one-byte duration in
 * seconds at offset 4.
 */
package com.garmin.android.gfdi.findmyphone;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class FindMyPhoneMessage extends MessageBase {
    public static final int MESSAGE_ID = 5039;
    /**
     * Seven bytes: four before the duration, the duration byte itself, and two CRC bytes after
     * PAYLOAD_END.
     */
    private static final int FIXED_MESSAGE_LENGTH = 7;
    private static final int DURATION_OFFSET = 4;
    private static final int DURATION_LENGTH = 1;
    private static final int PAYLOAD_END = DURATION_OFFSET + DURATION_LENGTH;

    public FindMyPhoneMessage(MessageBase message) {
        super(message);
    }

    public FindMyPhoneMessage(byte aDuration) {
        super(FIXED_MESSAGE_LENGTH);

        setMessageId(MESSAGE_ID);
        setDuration(aDuration);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    private void setDuration(byte numberOfSeconds) {
        frame[DURATION_OFFSET] = numberOfSeconds;
    }

    /**
     * Returns the signed byte as stored, so a stored 0xC8 comes back as -56; the largest positive
     * duration is 127.
     */
    public byte getDuration() {
        return frame[DURATION_OFFSET];
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(),
                "[find my phone] msg id: %1$d, length: %2$d, duration (second): %3$d, crc: 0x%4$04x",
                getMessageId(), getMessageLength(),
                getDuration(), getCrc());

        return string;
    }
}
