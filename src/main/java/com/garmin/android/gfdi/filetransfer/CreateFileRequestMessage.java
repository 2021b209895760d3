/*
 * Lays out and reads the create file request frame, message 5005, by fixed byte offsets into the
 * inherited frame array. The fixed fields sit at offsets 4 to 17: a four-byte file size, a
 * one-byte data type and sub type, a two-byte identifier, a sub type mask, a two-byte number mask
 * and a two-byte path length. The UTF-8 path starts at 18 and varies in length, so the eight-byte
 * big file identifier sits just after it. setFilePath must therefore run before
 * setBigFileIdentifier, because writing the path later overwrites the identifier bytes without
 * moving them.
 */
package com.garmin.android.gfdi.filetransfer;

import android.text.TextUtils;

import com.garmin.android.gfdi.framework.MessageBase;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class CreateFileRequestMessage extends MessageBase {
    public static final int MESSAGE_ID = 5005;

    private static final int RESERVED_OFFSET = 12;
    private static final int RESERVED_LENGTH = 1;

    private static final int FILE_SIZE_OFFSET = 4;
    private static final int FILE_SIZE_LENGTH = 4;
    private static final int FILE_DATA_TYPE_OFFSET = 8;
    private static final int FILE_DATA_TYPE_LENGTH = 1;
    private static final int FILE_DATA_SUB_TYPE_OFFSET = 9;
    private static final int FILE_DATA_SUB_TYPE_LENGTH = 1;
    private static final int FILE_IDENTIFIER_OFFSET = 10;
    private static final int FILE_IDENTIFIER_LENGTH = 2;
    private static final int FILE_SUB_TYPE_MASK_OFFSET = 13;
    private static final int FILE_SUB_TYPE_MASK_LENGTH = 1;
    private static final int FILE_NUMBER_MASK_OFFSET = 14;
    private static final int FILE_NUMBER_MASK_LENGTH = 2;
    private static final int FILE_PATH_LENGTH_OFFSET = 16;
    private static final int FILE_PATH_LENGTH = 2;
    /**
     * Path bytes begin here; with a path of n bytes the big file identifier occupies offsets 18+n
     * to 25+n.
     */
    private static final int FILE_PATH_OFFSET = 18;

    private static final int BIG_FILE_IDENTIFIER_LENGTH = 8;

    private static final int FIXED_PAYLOAD_END = 26;
    /**
     * 28 counts offsets 0 to 17, the eight-byte big file identifier and the two CRC bytes that
     * close the frame, which is the length of a request with an empty path.
     */
    private static final int FIXED_MESSAGE_LENGTH = 28;

    public CreateFileRequestMessage() {
        // The buffer holds the longest frame, so a path, the big file identifier and the crc fit
        super(MAX_PACKET_SIZE);
        // Starts as a request with no path; setFilePath adds the encoded path size to this length.
        setMessageLength(FIXED_MESSAGE_LENGTH);
        setMessageId(CreateFileRequestMessage.MESSAGE_ID);
    }

    /**
     * Wraps a frame that has already been received, such as the parcel the initiator broadcasts,
     * so its fields can be read at the offsets above.
     */
    public CreateFileRequestMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {

        // Uses the default locale; the path comes through getFilePath, so a path length that runs
        // past the frame is shown clamped.
        String string = String.format( Locale.getDefault(),
                "[create file request] msg id: %1$d, length: %2$d, size: %3$d, file data type: %4$d, file data sub type: %5$d, file identifier: %6$d, file sub type mask: %7$d, file number mask: %8$d, file path length: %9$d, file path: %10$s, big file identifier: %11$d, crc: %12$x",
                getMessageId(),
                getMessageLength(),
                getFileSize(),
                getFileDataType(),
                getFileDataSubType(),
                getFileIdentifier(),
                getFileSubTypeMask(),
                getFileNumberMask(),
                getFilePathLength(),
                getFilePath(),
                getBigFileIdentifier(),
                getCrc()
        );
        return string;
    }

    public long getFileSize() {
        return getFourByteValue(FILE_SIZE_OFFSET);
    }
    public void setFileSize(long value) {
        setFourByteValue(FILE_SIZE_OFFSET, value);
    }
    public byte getFileDataType() {
        return frame[FILE_DATA_TYPE_OFFSET];
    }
    public void setFileDataType(byte value) {
        frame[FILE_DATA_TYPE_OFFSET] = value;
    }
    public byte getFileDataSubType() {
        return frame[FILE_DATA_SUB_TYPE_OFFSET];
    }
    public void setFileDataSubType(byte value) {
        frame[FILE_DATA_SUB_TYPE_OFFSET] = value;
    }
    public int getFileIdentifier() {
        return getTwoByteValue(FILE_IDENTIFIER_OFFSET);
    }
    public void setFileIdentifier(int value) {
        setTwoByteValue(FILE_IDENTIFIER_OFFSET, value);
    }
    public byte getFileSubTypeMask() {
        return frame[FILE_SUB_TYPE_MASK_OFFSET];
    }
    public void setFileSubTypeMask(byte value) {
        frame[FILE_SUB_TYPE_MASK_OFFSET] = value;
    }
    public int getFileNumberMask() {
        return getTwoByteValue(FILE_NUMBER_MASK_OFFSET);
    }
    public void setFileNumberMask(int value) {
        setTwoByteValue(FILE_NUMBER_MASK_OFFSET, value);
    }
    public int getFilePathLength() {
        return getTwoByteValue(FILE_PATH_LENGTH_OFFSET);
    }
    private void setFilePathLength(int length) {
        setTwoByteValue(FILE_PATH_LENGTH_OFFSET, length);
    }

    /**
     * Clamps the declared path length to the bytes present after offset 18, so a length field
     * larger than the frame cannot push the copy past its end; a 30-byte frame declaring 50 yields
     * 12.
     */
    private int getStoredFilePathLength() {
        int available = Math.max(0, frame.length - FILE_PATH_OFFSET);
        return Math.min(getFilePathLength(), available);
    }

    public String getFilePath() {
        int length = getStoredFilePathLength();
        byte[] byteArray = new byte[length];
        System.arraycopy(frame, FILE_PATH_OFFSET, byteArray, 0, length);
        // Decodes the copied bytes with the platform default charset.
        return new String(byteArray);
    }

    public void setFilePath(String value) {
        // Null and empty strings both take the else branch and clear the path.
        if (!TextUtils.isEmpty(value)) {
            //turn the string into a utf8 byte array
            byte[] byteArray;
            try {
                //UTF-8 representation
                byteArray = value.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If the UTF-8 name is rejected, the default charset encodes the path instead.
                byteArray = value.getBytes();
            }
            //set the file path length so we can parse it later
            setFilePathLength(byteArray.length);
            //copy the new byte string into our frame
            System.arraycopy(byteArray, 0, frame, FILE_PATH_OFFSET, byteArray.length);

            // The length counts encoded bytes, not characters: "é/a" encodes to 4 bytes, giving a
            // message length of 32 and a big file identifier at offset 22.
            setMessageLength(FIXED_MESSAGE_LENGTH + byteArray.length);
        } else {
            //store that there is no file path
            setFilePathLength(0);

            //since there is no file path, the message length is as short as the length without the path
            setMessageLength(FIXED_MESSAGE_LENGTH);
        }

    }

    public long getBigFileIdentifier() {
        // With an empty path the identifier follows the path length field directly, at offset 18.
        int startOffset = FILE_PATH_OFFSET;

        //if the file path is not empty, add its encoded length to start offset
        if (!TextUtils.isEmpty(getFilePath())) {
            // Uses the clamped length, matching the bytes that getFilePath decoded.
            startOffset = startOffset + getStoredFilePathLength();
        }

        return getEightByteValue(startOffset);
    }

    public void setBigFileIdentifier(long value) {
        int startOffset = FILE_PATH_OFFSET;

        //if the file path is not empty, add its encoded length to start offset
        if (!TextUtils.isEmpty(getFilePath())) {
            // Places the identifier after the declared path bytes; a 5-byte path puts it at
            // offsets 23 to 30, just before the two CRC bytes of a 33-byte message.
            startOffset = startOffset + getFilePathLength();
        }
        setEightByteValue(startOffset, value);
    }


}
