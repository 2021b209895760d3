package com.garmin.android.gfdi.auth;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * The GFDI message to relay the random number over which the new session key is calculated over .
 */

public class StkRandNumberMessage extends MessageBase {

    /**
     * The Garmin message ID for this message type
     */
    public static final int MESSAGE_ID = 5105;

    /**
     * Sixteen bytes follow the first four frame bytes, so PAYLOAD_END = 4 + 16 = 20.
     */
    private static final int RAND_NUMBER_OFFSET = 4;
    private static final int RAND_NUMBER_LENGTH = 16;
    private static final int PAYLOAD_END = RAND_NUMBER_OFFSET + RAND_NUMBER_LENGTH;

    /**
     * The length is 22: the 20 bytes up to PAYLOAD_END plus two after the rand number.
     */
    private static final int FIXED_MESSAGE_LENGTH = 22;

    public StkRandNumberMessage(MessageBase message) {
        super(message);
    }

    public StkRandNumberMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * This throws IllegalArgumentException unless randNumber is exactly 16 bytes.
     */
    public StkRandNumberMessage(byte[] randNumber) {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setRandNumber(randNumber);
        setMessageLength(FIXED_MESSAGE_LENGTH);

    }
    /**
     * Get the Rand Number, which is used to calculate the new session key.
     *
     * @return byte array of the Rand Number
     */
    public byte[] getRandNumber() {
        // A fresh copy is returned, so changing it does not touch the frame.
        byte[] randNumber = new byte[RAND_NUMBER_LENGTH];

        System.arraycopy(frame, RAND_NUMBER_OFFSET, randNumber, 0, RAND_NUMBER_LENGTH);

        return randNumber;
    }

    /**
     * Set the Rand Number, which is used to calculate the new session key.
     *
     * @param randNumber a byte array representing the Rand Number
     */

    public void setRandNumber(byte[] randNumber) {
        // Null counts as length 0. It fails the same check as a wrong-length array, and the frame
        // is left untouched.
        int length = randNumber != null ? randNumber.length : 0;
        if (length != RAND_NUMBER_LENGTH) {
            throw new IllegalArgumentException("Rand number must be " + RAND_NUMBER_LENGTH + " bytes");
        }
        // The bytes are copied, so the caller may reuse its array afterwards.
        System.arraycopy(randNumber, 0, frame, RAND_NUMBER_OFFSET, length);
    }

    @Override
    public String toString() {
        String toString = String.format(Locale.getDefault(), "[stk rand number] msg id: %1$d, length: %2$d, rand number: %3$s, crc: 0x%4$04x",
                getMessageId(), getMessageLength(), DumpByteUtil.arrayToHexString(getRandNumber()), getCrc());

        return toString;
    }
}
