/*
 * Wraps the remote device's answer to a create file request in a fixed 16-byte frame. Its response
 * byte says whether the file was made, using one of the Response codes, and is followed by the
 * index the device assigned and the data type, sub type and file number of the created file. One
 * constructor builds an empty frame tagged as answering message 5005; the other wraps a message
 * that has already been received so its fields can be read.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

// The create file response message tells us whether the remote device created the requested file.
//  We can then use the file index to refer to the
// remote file.
public class CreateFileResponseMessage extends ResponseBase {

    private static final int MESSAGE_LENGTH = 16;
    /**
     * The one-byte result code sits at offset 7, the fields at offsets 8 to 13 describe the file
     * the device made, and offsets 14 to 15 leave room for the CRC in a 16-byte frame.
     */
    private static final int RESPONSE_OFFSET = 7;
    private static final int FILE_INDEX_OFFSET = 8;
    private static final int FILE_DATA_TYPE_OFFSET = 10;
    private static final int FILE_SUB_TYPE_OFFSET = 11;
    private static final int FILE_NUMBER_OFFSET = 12;
    private static final int PAYLOAD_END = 14;

    /**
     * Corresponding possible responses.
     * FILE_CREATED_SUCCESSFULLY = 0x00
     * FILE_ALREADY_EXISTS = 0x01
     * NOT_ENOUGH_SPACE = 0x02
     * NOT_SUPPORTED = 0x03
     * NO_SLOTS_AVAILABLE_FOR_FILE_TYPE = 0x04
     * NOT_ENOUGH_SPACE_FOR_FILE_TYPE = 0x05
     */
    public interface Response {
        public static final byte FILE_CREATED_SUCCESSFULLY = 0;
        public static final byte FILE_ALREADY_EXISTS = 1;
        public static final byte NOT_ENOUGH_SPACE = 2;
        public static final byte NOT_SUPPORTED = 3;
        public static final byte NO_SLOTS_AVAILABLE_FOR_FILE_TYPE = 4;
        public static final byte NOT_ENOUGH_SPACE_FOR_FILE_TYPE = 5;
    }

    public CreateFileResponseMessage() {
        // Allocates a 16-byte frame and marks it as the answer to message 5005, the create file
        // request.
        super(MESSAGE_LENGTH);

        setRequestMessageId(CreateFileRequestMessage.MESSAGE_ID);
    }

    public CreateFileResponseMessage(MessageBase message) {
        // Wraps a received message so the getters below read its frame at these offsets.
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format( Locale.getDefault(),
                "[create file response] msg id: %1$d, length: %2$d, request msg id: %3$d, response: %4$d, index: %5$d, data type: %6$d, sub type: %7$d, number: %8$d, crc: %9$x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                getResponse(),
                getFileIndex(),
                getFileDataType(),
                getFileSubType(),
                getFileNumber(),
                getCrc()
        );
        return string;
    }

    public byte getResponse() {
        return frame[RESPONSE_OFFSET];
    }

    public void setResponse(byte value) {
        frame[RESPONSE_OFFSET] = value;
    }

    //the file index is used to reference the file on the remote device
    public int getFileIndex() {
        return getTwoByteValue(FILE_INDEX_OFFSET);
    }

    public void setFileIndex(int value) {
        setTwoByteValue(FILE_INDEX_OFFSET, value);
    }

    public byte getFileDataType() {
        return frame[FILE_DATA_TYPE_OFFSET];
    }

    public void setFileDataType(byte value) {
        frame[FILE_DATA_TYPE_OFFSET] = value;
    }

    public byte getFileSubType() {
        return frame[FILE_SUB_TYPE_OFFSET];
    }

    public void setFileSubType(byte value) {
        frame[FILE_SUB_TYPE_OFFSET] = value;
    }

    /**
     * The file number spans offsets 12 and 13, the last payload bytes before the CRC.
     */
    public int getFileNumber() {
        return getTwoByteValue(FILE_NUMBER_OFFSET);
    }

    public void setFileNumber(int value) {
        setTwoByteValue(FILE_NUMBER_OFFSET, value);
    }
}
