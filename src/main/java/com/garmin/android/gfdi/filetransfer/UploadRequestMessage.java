/*
 * Frame for an upload request, id 5003, carrying a file index, a maximum size, a data offset and a
 * CRC seed at fixed offsets. The no-argument constructor allocates 18 bytes and sets the id,
 * leaving the fields to the setters. The other constructor wraps a received frame.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

public class UploadRequestMessage extends MessageBase {

    public static final int MESSAGE_ID = 5003;

    private static final int MESSAGE_LENGTH = 18;

    /**
     * Layout: two-byte index at 4–5, four-byte max size at 6–9, four-byte data offset at 10–13 and
     * two-byte CRC seed at 14–15, with the payload ending at 16.
     */
    private static final int FILE_INDEX_OFFSET = 4;
    private static final int MAX_SIZE_OFFSET = 6;
    private static final int DATA_OFFSET_OFFSET = 10;
    private static final int CRC_SEED_OFFSET = 14;

    private static final int PAYLOAD_END = 16;

    public UploadRequestMessage(final MessageBase message) {
        super(message);
    }

    public UploadRequestMessage() {
        super(MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
    }

    @Override
    public String toString() {
        // The crc prints in hex, while every other field prints in decimal.
        String string = String.format(Locale.getDefault(), "[upload file request] msg id: %1$d, length: %2$d, file index: %3$d, max size: %4$d, data offset: %5$d, crc seed: %6$d, crc: %7$x",
                getMessageId(), getMessageLength(), getFileIndex(), getMaxSize(), getDataOffset(), getCrcSeed(), getCrc());
        return string;
    }

    public int getFileIndex() {
        return getTwoByteValue(FILE_INDEX_OFFSET);
    }

    public void setFileIndex(final int fileIndex) {
        setTwoByteValue(FILE_INDEX_OFFSET, fileIndex);
    }

    public long getMaxSize() {
        return getFourByteValue(MAX_SIZE_OFFSET);
    }

    public void setMaxSize(final long maxSize) {
        setFourByteValue(MAX_SIZE_OFFSET, maxSize);
    }

    public long getDataOffset() {
        return getFourByteValue(DATA_OFFSET_OFFSET);
    }

    public void setDataOffset(final long dataOffset) {
        setFourByteValue(DATA_OFFSET_OFFSET, dataOffset);
    }

    public int getCrcSeed() {
        return getTwoByteValue(CRC_SEED_OFFSET);
    }

    public void setCrcSeed(final int crcSeed) {
        setTwoByteValue(CRC_SEED_OFFSET, crcSeed);
    }
}
