package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Fixed-size message about a file that is ready on the remote side. The payload runs from byte 4
 * to byte 21. Index is at 4-5, data type at 6, sub type at 7, file number at 8-9, specific flags
 * at 10, general flags at 11, size at 12-15, date at 16-19 and trigger method at 20.
 */
public class FileReadyMessage extends MessageBase {
    public static final int MESSAGE_ID = 5009;

    // Message contents
    private static final int sMESSAGE_LENGTH = 23;
    private static final short sFILE_INDEX_OFFSET = 4;
    private static final short sFILE_DATE_OFFSET = 16;
    private static final short sFILE_SIZE_OFFSET = 12;
    private static final short sSPECIFIC_FILE_FLAGS_OFFSET = 10;
    private static final short sGENERAL_FILE_FLAGS_OFFSET = 11;
    private static final short sFILE_DATA_TYPE_OFFSET = 6;
    private static final short sFILE_SUB_TYPE_OFFSET = 7;
    private static final short sFILE_NUMBER_OFFSET = 8;

    private static final short sTRIGGER_METHOD_OFFSET = 20;
    /**
     * The total length of 23 is this payload end plus two trailing bytes.
     */
    private static final int sPAYLOAD_END = 21;



    public FileReadyMessage() {
        super(sMESSAGE_LENGTH);

        setMessageId(MESSAGE_ID);
        // default file data type is 0x80
        setFileDataType((byte) -128);
    }

    public FileReadyMessage(MessageBase message) {
        super(message);
    }

    /**
     * Create a new file ready message and initialize the internal buffer
     * for later use by the caller.
     *
     * @param buffer May be the length of a full MessageBase, or at least the length of the payload.
     * @param offset Offset of the payload in the buffer.
     * @param length Length of received message.
     */
    public FileReadyMessage(byte[] buffer, int offset, int length) {
        this();
        // The count is capped by the room after byte 4 and by the bytes left in the buffer past
        // offset, so an over-long length cannot overrun either array. For example, length 30, a
        // 25-byte buffer and offset 2 give min(30, 19, 23) = 19. Bytes 0 to 3 keep what this()
        // set, but the copied bytes replace the default data type.
        int count = Math.max(0, Math.min(length, Math.min(frame.length - 4, buffer.length - offset)));
        System.arraycopy(buffer, offset, frame, 4, count);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[file ready] msg id: %1$d, length: %2$d, index: %3$d, data type: %4$d," +
                " sub type: %5$d, file number: %6$d, general file flags: 0x%7$02x," +
                " specific file flags: 0x%8$02x, file date: 0x%9$08x, file size: %10$d," +
                " crc: 0x%11$04x",
                getMessageId(), getMessageLength(), getFileIndex(), getFileDataType(),
                getFileSubType(), getFileNumber(), getGeneralFileFlags(), getSpecificFileFlags(), getFileDate(),
                getFileSize(), getCrc());
    }

    /**
     * Holds one of the TriggerMethod values.
     */
    public byte getTriggerMethod() {
        return frame[sTRIGGER_METHOD_OFFSET];
    }

    public void setTriggerMethod(byte triggerMethod) {
        frame[sTRIGGER_METHOD_OFFSET] = triggerMethod;
    }

    public byte getFileDataType() {
        return frame[sFILE_DATA_TYPE_OFFSET];
    }

    public void setFileDataType(byte fileDataType) {
        frame[sFILE_DATA_TYPE_OFFSET] = fileDataType;
    }

    public long getFileDate() {
        return getFourByteValue(sFILE_DATE_OFFSET);
    }

    public void setFileDate(long fileDate) {
        setFourByteValue(sFILE_DATE_OFFSET, fileDate);
    }

    public byte getFileSubType() {
        return frame[sFILE_SUB_TYPE_OFFSET];
    }

    public void setFileSubType(byte fileSubType) {
        frame[sFILE_SUB_TYPE_OFFSET] = fileSubType;
    }

    /**
     * @return the file number of the ready file.
     */
    public int getFileNumber() {
        return getTwoByteValue(sFILE_NUMBER_OFFSET);
    }

    public void setFileNumber(int fileNumber) {
        setTwoByteValue(sFILE_NUMBER_OFFSET, fileNumber);
    }

    public int getFileIndex() {
        return getTwoByteValue(sFILE_INDEX_OFFSET);
    }

    public void setFileIndex(int fileIndex) {
        setTwoByteValue(sFILE_INDEX_OFFSET, fileIndex);
    }

    public long getFileSize() {
        return getFourByteValue(sFILE_SIZE_OFFSET);
    }

    public void setFileSize(long fileSize) {
        setFourByteValue(sFILE_SIZE_OFFSET, fileSize);
    }

    public byte getGeneralFileFlags() {
        return frame[sGENERAL_FILE_FLAGS_OFFSET];
    }

    public void setGeneralFileFlags(byte generalFileFlags) {
        frame[sGENERAL_FILE_FLAGS_OFFSET] = generalFileFlags;
    }

    /**
     * The byte is sign-extended, so flag values of 0x80 and above come back negative.
     */
    public int getSpecificFileFlags() {
        return frame[sSPECIFIC_FILE_FLAGS_OFFSET];
    }

    public void setSpecificFileFlags(int specificFileFlags) {
        frame[sSPECIFIC_FILE_FLAGS_OFFSET] = (byte) specificFileFlags;
    }


    /**
     * Values for the trigger method.
     */
    public class TriggerMethod {
        /** The ready file must be manually requested by the host. */
        public static final byte MANUAL = 0x00;
        /** The ready file should be downloaded asynchronously by the host. */
        public static final byte AUTOMATIC = 0x01;
    }
}
