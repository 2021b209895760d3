/*
 * Wraps a raw ANCS notification payload, possibly already encrypted by
 * GncsNotificationSourceInitiator, in a GFDI message frame, and reads it back for logging. The
 * payload sits at byte 4, and the message length counts 6 fixed bytes plus the payload, so the
 * payload length is recovered as length minus 6.
 */
package com.garmin.android.gfdi.gncs.notificationsource;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Raw ANCS notification source.
 */
public class GncsNotificationSourceMessage extends MessageBase {
    public final static int MESSAGE_ID = 0x13A9;

    /* Constants common to this message. */
    private static final int FIXED_MESSAGE_LENGTH = 6;
    private static final int ANCS_PAYLOAD_OFFSET = 4;
    private static final int FIXED_PAYLOAD_END = ANCS_PAYLOAD_OFFSET;

    public GncsNotificationSourceMessage (MessageBase frame) {
        super(frame);
    }

    /**
     * A 10-byte payload sets the message length to 16, and a null payload copies nothing and
     * yields 6. System.arraycopy throws if the frame from super cannot hold offset 4 plus the
     * payload.
     */
    public GncsNotificationSourceMessage(byte[] ancsPayload, int maxGfdiMessageLength) {
        super(maxGfdiMessageLength);
        super.setMessageId(MESSAGE_ID);
        setAncsPayload(ancsPayload);
        setMessageLength(FIXED_MESSAGE_LENGTH + (ancsPayload != null ? ancsPayload.length : 0));
    }

    public byte[] getAncsPayload() {
        // Depends on the stored message length, so a frame with length 16 copies frame[4] through
        // frame[13].
        int length = getMessageLength() - FIXED_MESSAGE_LENGTH;
        byte[] ancsPayload = new byte[length];
        System.arraycopy(frame, ANCS_PAYLOAD_OFFSET, ancsPayload, 0, length);
        return ancsPayload;
    }

    private void setAncsPayload(byte[] ancsPayload) {
        int length = (ancsPayload != null ? ancsPayload.length : 0);
        if (length > 0) {
            System.arraycopy(ancsPayload, 0, frame, ANCS_PAYLOAD_OFFSET, length);
        }
    }

    @Override
    public String toString() {
        String ancsPayload = DumpByteUtil.arrayToHexString(getAncsPayload());

        String str = String.format(Locale.getDefault(),
                "[gncs notification source] msg id: %1$d, length: %2$d, ancs payload: %3$s, crc: 0x%4$04x",
                getMessageId(),
                getMessageLength(),
                ancsPayload,
                getCrc());
        return str;
    }
}
