package com.garmin.android.gfdi.gncs.controlpoint;

import com.garmin.android.deviceinterface.utils.DumpByteUtil;
import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * The payload starts at offset 4. The message length is the fixed 6 bytes plus the payload, so a
 * 10-byte payload gives length 16.
 */
public class GncsControlPointMessage extends MessageBase {
    public static final int MESSAGE_ID = 0x13aa;

    private static final int FIXED_MESSAGE_LENGTH = 6;

    private static final int FIXED_PAYLOAD_END = 4;
    private static final int ANCS_PAYLOAD_OFFSET = 4;

    /**
     * Instantiate a message from a received message frame.
     *
     * @param aMessageFrame The received message frame
     */
    public GncsControlPointMessage(MessageBase aMessageFrame) {
        super(aMessageFrame);
    }

    /**
     * Instantiate a message for the request frame with the specified contents
     *
     * @param anAncsPayload The ancs payload
     * @param maxMtu The maximum Gfdi MTU
     */
    public GncsControlPointMessage(byte[] anAncsPayload, int maxMtu) {
        // The frame is sized to maxMtu, not to the payload. A payload longer than maxMtu - 4 makes
        // the copy throw.
        super(maxMtu);
        setMessageId(MESSAGE_ID);
        setAncsPayload(anAncsPayload);
        setMessageLength(FIXED_MESSAGE_LENGTH + (anAncsPayload != null ? anAncsPayload.length : 0));
    }

    /**
     * @return The ancs payload
     */
    public byte[] getAncsPayload() {
        // The payload length is the declared length minus 6, clamped to the bytes present after
        // offset 4 and to at least 0. Length 16 in a 12-byte frame gives 8 bytes, and length 5
        // gives 0.
        int availableLength = Math.max(0, frame.length - ANCS_PAYLOAD_OFFSET);
        int THIS_PAYLOAD_LENGTH = Math.max(0, Math.min(getMessageLength() - FIXED_MESSAGE_LENGTH, availableLength));
        byte[] ancsPayload = new byte[THIS_PAYLOAD_LENGTH];

        System.arraycopy(frame, ANCS_PAYLOAD_OFFSET, ancsPayload, 0, THIS_PAYLOAD_LENGTH);

        return ancsPayload;
    }

    /**
     * @param anAncsPayload The ancs payload
     */
    private void setAncsPayload(byte[] anAncsPayload) {
        // A null or empty payload leaves the frame bytes untouched.
        int ancsPayloadLength = anAncsPayload != null ? anAncsPayload.length : 0;

        if (ancsPayloadLength > 0) {
            System.arraycopy(anAncsPayload, 0, frame, ANCS_PAYLOAD_OFFSET, ancsPayloadLength);
        }
    }

    public String toString() {
        String ancsPayloadText = DumpByteUtil.arrayToHexString(getAncsPayload());
        return String.format(Locale.getDefault(), "[gncs control point] msg id: %1$d, length: %2$d, ancs payload: %3$s, crc: 0x%4$04x",
                getMessageId(), getMessageLength(), ancsPayloadText, getCrc());
    }
}
