/*
 * Holds a fixed 14-byte message with ID 5108 whose frame carries an 8-byte session key diversifier
 * at offsets 4 to 11. SessionKeyDiversifierDistributionResponder wraps each incoming 5108 message
 * with the MessageBase constructor and passes it to its observers, who read the diversifier
 * through the getter. The no-argument constructor plus the setter build one from scratch.
 */
package com.garmin.android.gfdi.auth;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Session Key Diversifier Distribution (5108) message carrying the slave session key
 * diversifier.
 * <p/>
 * Message structure is as follows:
 * </br></br>
 * <ul>
 * <li>4 bytes {@link com.garmin.android.gfdi.framework.MessageBase} header</li>
 * <li>8 bytes {@code SlaveSessionKeyDiversifier}</li>
 * </ul>
 *
 * @see SessionKeyDiversifierDistributionResponder
 */
public class SessionKeyDiversifierDistributionMessage
        extends MessageBase {
    public static final int MESSAGE_ID = 5108;
    /**
     * 14 = 4 header bytes + 8 diversifier bytes + 2 trailing bytes, giving PAYLOAD_END 12, right
     * after the diversifier.
     */
    private static final int FIXED_MESSAGE_LENGTH = 14;
    private static final int PAYLOAD_END = FIXED_MESSAGE_LENGTH - 2;

    private static final int SLAVE_SESSION_KEY_DIVERSIFIER_OFFSET = 4;
    private static final int SLAVE_SESSION_KEY_DIVERSIFIER_LENGTH = 8;

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.SessionKeyDiversifierDistributionMessage} from a {@link com.garmin.android.gfdi.framework.MessageBase}.
     *
     * @param messageBase The base message.
     */
    public SessionKeyDiversifierDistributionMessage(MessageBase messageBase) {
        super(messageBase);
    }

    /**
     * Constructs an empty {@link com.garmin.android.gfdi.auth.SessionKeyDiversifierDistributionMessage}
     */
    public SessionKeyDiversifierDistributionMessage() {
        super(FIXED_MESSAGE_LENGTH);

        this.setMessageId(MESSAGE_ID);
        this.setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    public byte[] getSlaveSessionKeyDiversifier() {
        // Returns a new copy each time, so callers cannot alter the frame through it.
        byte[] sessionKey = new byte[SLAVE_SESSION_KEY_DIVERSIFIER_LENGTH];
        System.arraycopy(this.frame, SLAVE_SESSION_KEY_DIVERSIFIER_OFFSET, sessionKey, 0, SLAVE_SESSION_KEY_DIVERSIFIER_LENGTH);
        return sessionKey;
    }

    public void setSlaveSessionKeyDiversifier(byte[] sessionKey) {
        // Null counts as length 0, so it and any length other than 8 throw
        // IllegalArgumentException and leave the frame unchanged.
        int keyLength = (sessionKey != null) ? sessionKey.length : 0;
        if (keyLength != SLAVE_SESSION_KEY_DIVERSIFIER_LENGTH) {
            throw new IllegalArgumentException("Slave Session Key Diversifier must be " + SLAVE_SESSION_KEY_DIVERSIFIER_LENGTH + " bytes");
        }
        System.arraycopy(sessionKey, 0, this.frame, SLAVE_SESSION_KEY_DIVERSIFIER_OFFSET, keyLength);
    }

    @Override
    public String toString() {
        // The diversifier is printed as hex alongside the ID, length and CRC, with the CRC shown
        // as at least four hex digits.
        return String.format(Locale.getDefault(),
                             "[session key diversifier distribution] msg id: %1$d, length: %2$d, " +
                                     "slave session key diversifier: %3$s, crc: 0x%4$04x",
                             this.getMessageId(),
                             this.getMessageLength(),
                             DumpByteUtil.arrayToHexString(this.getSlaveSessionKeyDiversifier()),
                             this.getCrc());
    }
}
