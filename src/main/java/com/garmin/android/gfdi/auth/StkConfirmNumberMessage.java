package com.garmin.android.gfdi.auth;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Forwards auto-generated numeric code on peer to be entered into phone
 */
public class StkConfirmNumberMessage extends MessageBase {

    public static final int MESSAGE_ID = 5104;

    /**
     * The frame is 22 bytes: a 16-byte confirm number at 4 through 19. The payload ends at 20,
     * which leaves two bytes after it.
     */
    private static final int FIXED_MESSAGE_LENGTH = 22;
    private static final int CONFIRM_NUMBER_OFFSET = 4;
    private static final int CONFIRM_NUMBER_LENGTH = 16;
    private static final int PAYLOAD_END = 20;

    /**
     * Constructs a new StkConfirmNumberMessage with the given MessageBase.
     *
     * @param base Base of the new StkConfirmNumberMessage.
     */
    public StkConfirmNumberMessage(MessageBase base) {
        super(base);
    }

    public StkConfirmNumberMessage() {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * A null or non-16-byte number throws IllegalArgumentException, so no message exists without a
     * valid number.
     */
    public StkConfirmNumberMessage(byte[] confirmNumber) {
        super(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
        setConfirmNumber(confirmNumber);
        setMessageLength(FIXED_MESSAGE_LENGTH);
    }

    /**
     * Gets the confirm number
     *
     * @return confirm number
     */
    public byte[] getConfirmNumber() {
        // This always returns a fresh 16-byte copy of the frame region.
        byte[] confirmNumber = new byte[CONFIRM_NUMBER_LENGTH];
        System.arraycopy(super.frame, CONFIRM_NUMBER_OFFSET, confirmNumber, 0, CONFIRM_NUMBER_LENGTH);
        return confirmNumber;
    }

    /**
     * Sets the confirm number
     *
     * @param confirmNumber byte array containing the confirm number
     */
    public void setConfirmNumber(byte[] confirmNumber) {
        // A null array counts as length 0, so null and any wrong length throw before the frame is
        // written.
        int len = confirmNumber != null ? confirmNumber.length : 0;
        if (len != CONFIRM_NUMBER_LENGTH) throw new IllegalArgumentException("Confirm number must be 16 bytes");
        System.arraycopy(confirmNumber, 0, super.frame, CONFIRM_NUMBER_OFFSET, len);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[stk confirm number] msg id: %1$d, length: %2$d, confirm number: %3$s, crc: 0x%4$04x",
                getMessageId(), getMessageLength(), DumpByteUtil.arrayToHexString(getConfirmNumber()), getCrc());
    }
}
