package com.garmin.android.gfdi.auth;

import com.garmin.android.gfdi.framework.MessageBase;

/**
 * LTK Reconnect (5102) message to attempt reconnection with a device.
 *
 * </br></br>
 * Message structure is as follows:
 * <ul>
 * <li>4 bytes {@link com.garmin.android.gfdi.framework.MessageBase} header</li>
 * <li>2 bytes {@code encrypted diversifier}</li>
 * <li>8 bytes {@code random number}</li>
 * </ul>
 */
public class LtkReconnectMessage
        extends MessageBase {
    public static final int MESSAGE_ID = 5102;
    /**
     * Frame size: 4 header + 2 diversifier + 8 random + 2 trailing = 16.
     */
    private static final int FIXED_MESSAGE_LENGTH = 16;
    /**
     * 16 - 2 = 14, the end of the random number (6 + 8).
     */
    private static final int PAYLOAD_END = FIXED_MESSAGE_LENGTH - 2;

    private static final int EDIV_OFFSET = 4;
    private static final int EDIV_LENGTH = 2;
    /**
     * The random number follows the diversifier: 4 + 2 = 6.
     */
    private static final int RAND_OFFSET = EDIV_OFFSET + EDIV_LENGTH;
    private static final int RAND_LENGTH = 8;

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.LtkReconnectMessage} from a {@link com.garmin.android.gfdi.framework.MessageBase}.
     *
     * @param messageBase The base message.
     */
    public LtkReconnectMessage(MessageBase messageBase) {
        super(messageBase);
    }

    /**
     * Constructs an LTK Reconnect message with {@code MESSAGE_ID} and {@code mMessageLength} fields set.
     */
    public LtkReconnectMessage() {
        super(FIXED_MESSAGE_LENGTH);

        this.setMessageId(MESSAGE_ID);
        this.setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * Constructs a {@link com.garmin.android.gfdi.auth.LtkReconnectMessage} with {@code MESSAGE_ID},
     * {@code mMessageLength}, {@code encrypt diversifier}, and {@code random number} fields
     * set.
     *
     * @param ediv byte array of encrypt diversifier
     * @param rand byte array of random number
     */
    public LtkReconnectMessage(byte[] ediv, byte[] rand) {
        super(FIXED_MESSAGE_LENGTH);

        this.setMessageId(MESSAGE_ID);
        // Both setters check their lengths, so a null or wrong-sized array throws
        // IllegalArgumentException before the length field is set.
        this.setEdiv(ediv);
        this.setRandomNumber(rand);
        this.setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * Returns a copy of the two diversifier bytes.
     */
    public byte[] getEdiv() {
        byte[] ediv = new byte[EDIV_LENGTH];
        System.arraycopy(this.frame, EDIV_OFFSET, ediv, 0, EDIV_LENGTH);
        return ediv;
    }

    /**
     * Exactly 2 bytes; null is treated as length 0 and rejected with IllegalArgumentException.
     */
    public void setEdiv(byte[] ediv) {
        int confirmNumberLength = (ediv != null) ? ediv.length : 0;
        if (confirmNumberLength != EDIV_LENGTH) {
            throw new IllegalArgumentException("Encrypt Diversifier must be " +
                    EDIV_LENGTH + " bytes");
        }
        System.arraycopy(ediv, 0, this.frame, EDIV_OFFSET, confirmNumberLength);
    }

    public byte[] getRandomNumber() {
        byte[] random = new byte[RAND_LENGTH];
        System.arraycopy(this.frame, RAND_OFFSET, random, 0, RAND_LENGTH);
        return random;
    }

    /**
     * Exactly 8 bytes; null is rejected the same way. The bytes are copied into the frame.
     */
    public void setRandomNumber(byte[] random) {
        int randomLength = (random != null) ? random.length : 0;
        if (randomLength != RAND_LENGTH) {
            throw new IllegalArgumentException("Random Number must be " +
                    RAND_LENGTH + " bytes");
        }
        System.arraycopy(random, 0, this.frame, RAND_OFFSET, randomLength);
    }

    @Override
    public String toString() {
        return ""; // no fields are printed
    }
}
