package com.garmin.android.gfdi.auth;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Messages that tell the sink to begin STK generation.
 */
public class StkBeginGenerationMessage extends MessageBase {

    public static final int MESSAGE_ID = 5103;

    /**
     * The frame is 9 bytes: the algorithm byte at 4, then a two-byte passkey timeout at 5 and 6.
     * The payload ends at 7, which leaves two bytes after it.
     */
    private static final int FIXED_MESSAGE_LENGTH = 9;
    private static final int ENCRYPTION_ALGORITHM_OFFSET = 4;
    private static final int ENCRYPTION_ALGORITHM_LENGTH = 1;
    private static final int PASSKEY_TIMEOUT_OFFSET = 5;
    private static final int PASSKEY_TIMEOUT_LENGTH = 2;
    private static final int PAYLOAD_END = 7;

    /**
     * These are the clamp limits for the timeout setter. They are narrower than the two-byte field
     * can hold.
     */
    static final int DEFAULT_TIMEOUT_MIN = 0;
    static final int DEFAULT_TIMEOUT_MAX = 255;

    /**
     * Constructs a new StkBeginGeneration message with the given MessageBase.
     *
     * @param base Base of the new StkBeginGeneration message.
     */
    public StkBeginGenerationMessage(MessageBase base) {
        super(base);
    }

    public StkBeginGenerationMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * Gets the encryption algorithm.
     *
     * @return encryption algorithm.
     */
    public byte getEncryptionAlgorithm() {
        return super.frame[ENCRYPTION_ALGORITHM_OFFSET];
    }

    /**
     * Sets the encryption algorithm.
     *
     * @param algorithm encryption algorithm.
     */
    public void setEncryptionAlgorithm(byte algorithm) {
        super.frame[ENCRYPTION_ALGORITHM_OFFSET] = algorithm;
    }

    /**
     * Gets the passkey timeout
     *
     * @return passkey timeout
     */
    public int getPasskeyTimeout() {
        // This reads the frame as received, so an incoming message can report values above 255.
        // The clamp only applies on set.
        return super.getTwoByteValue(PASSKEY_TIMEOUT_OFFSET);
    }

    /**
     * Sets the passkey timeout
     *
     * @param passkeyTimeout passkey timeout
     */
    public void setPasskeyTimeout(int passkeyTimeout) {
        // Out-of-range values are clamped, not rejected: -5 is stored as 0 and 300 as 255.
        if (passkeyTimeout < DEFAULT_TIMEOUT_MIN) {
            passkeyTimeout = DEFAULT_TIMEOUT_MIN;
        } else if (passkeyTimeout > DEFAULT_TIMEOUT_MAX) {
            passkeyTimeout = DEFAULT_TIMEOUT_MAX;
        }
        super.setTwoByteValue(PASSKEY_TIMEOUT_OFFSET, passkeyTimeout);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[stk begin generation] msg id: %1$d, length: %2$d, encryption algorithm: %3$d, passkey timeout: %4$d, crc: 0x%5$04x",
                getMessageId(), getMessageLength(), getEncryptionAlgorithm(), getPasskeyTimeout(), getCrc());
    }
}
