/*
 * Reads and writes the fixed 20-byte reply to an upload request. The reply holds a one-byte result
 * code, a four-byte data offset, a four-byte maximum file size and a two-byte CRC seed, each at a
 * fixed frame offset after the fields ResponseBase handles. One constructor builds an outgoing
 * reply tied to request 5003; the other wraps a received message so the getters can read it.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class UploadResponseMessage extends ResponseBase {
    /**
     * Total frame size: the payload ends at byte 18, and the last two bytes, 18 and 19, hold the
     * message CRC.
     */
    private static final int MESSAGE_LENGTH = 20;
    private static final int PAYLOAD_END = 18;

    private static final int RESPONSE_OFFSET = 7;
    private static final int DATA_OFFSET_OFFSET = 8;
    /**
     * The data offset fills bytes 8 to 11, so the max file size starts right after it at 12 and
     * runs to 15; the CRC seed then takes bytes 16 and 17.
     */
    private static final int MAX_FILE_SIZE_OFFSET = 12;
    private static final int CRC_SEED_OFFSET = 16;

    public interface Response {
        byte UPLOAD_REQUEST_OKAY = 0;
        byte DATA_FILE_INDEX_DOES_NOT_EXIST = 1;
        byte DATA_FILE_INDEX_EXISTS_BUT_IS_NOT_WRITEABLE = 2;
        byte NOT_ENOUGH_SPACE_TO_COMPLETE_WRITE = 3;
        byte REQUEST_INVALID = 4;
        byte NOT_READY_TO_UPLOAD = 5;
        byte CRC_INCORRECT = 6;
    }

    public UploadResponseMessage() {
        super(MESSAGE_LENGTH);

        setRequestMessageId(5003);
    }

    public UploadResponseMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(),
                "[upload request response]"
                        + " msg id: %1$d,"
                        + " length: %2$d,"
                        + " request msg id: %3$d,"
                        + " response: %4$d,"
                        + " data offset: %5$d,"
                        + " max file size: %6$d,"
                        + " crc seed: %7$d,"
                        + " crc: %8$x",
                getMessageId(), getMessageLength(),
                getRequestMessageId(),
                getResponse(), getDataOffset(), getMaxFileSize(), getCrcSeed(), getCrc());

        return string;
    }

    /**
     * Returns the raw byte at offset 7, to be compared against the Response constants.
     */
    public byte getResponse() {
        return frame[RESPONSE_OFFSET];
    }

    public void setResponse(byte aResponse) {
        frame[RESPONSE_OFFSET] = aResponse;
    }

    public long getDataOffset() {
        return getFourByteValue(DATA_OFFSET_OFFSET);
    }

    public void setDataOffset(long anOffset) {
        setFourByteValue(DATA_OFFSET_OFFSET, anOffset);
    }

    public long getMaxFileSize() {
        return getFourByteValue(MAX_FILE_SIZE_OFFSET);
    }

    public void setMaxFileSize(long aSize) {
        setFourByteValue(MAX_FILE_SIZE_OFFSET, aSize);
    }

    public int getCrcSeed() {
        return getTwoByteValue(CRC_SEED_OFFSET);
    }

    public void setCrcSeed(int aSeed) {
        setTwoByteValue(CRC_SEED_OFFSET, aSeed);
    }
}
