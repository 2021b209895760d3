package com.garmin.android.gfdi.auth;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Passkey Redisplay Request (5110) message to request the passkey be displayed again.
 *
 * </br></br>
 * Message structure is as follows:
 * <ul>
 * <li>4 bytes {@link com.garmin.android.gfdi.framework.MessageBase} header</li>
 * </ul>
 */
public class PasskeyRedisplayRequestMessage
        extends MessageBase {
    public static final int MESSAGE_ID = 5110;
    /**
     * Header plus the two trailing bytes only: 4 + 2 = 6. The message carries no payload.
     */
    private static final int FIXED_MESSAGE_LENGTH = 6;
    /**
     * 6 - 2 = 4, so the payload ends where the header does.
     */
    private static final int PAYLOAD_END = FIXED_MESSAGE_LENGTH - 2;

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.PasskeyRedisplayRequestMessage} from a
     * {@link com.garmin.android.gfdi.framework.MessageBase}.
     *
     * @param messageBase The base message.
     */
    public PasskeyRedisplayRequestMessage(final MessageBase messageBase) {
        super(messageBase);
    }

    /**
     * Constructs a passkey redisplay request message with {@code MESSAGE_ID} and
     * {@code mMessageLength} fields set.
     */
    public PasskeyRedisplayRequestMessage() {
        super(FIXED_MESSAGE_LENGTH);

        this.setMessageId(MESSAGE_ID);
        this.setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[passkey redisplay request] msg id: %1$d, " +
                        "length: %2$d, crc: 0x%3$04x", this.getMessageId(),
                this.getMessageLength(), this.getCrc());
    }
}
