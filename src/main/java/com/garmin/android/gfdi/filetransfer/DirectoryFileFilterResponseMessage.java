package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * The _Directory Filter_ command is used to filter the contents of the remote device's file directory.
 */
public class DirectoryFileFilterResponseMessage extends ResponseBase {
    private static final byte sRESPONSE_OFFSET = 7;
    private static final int sPAYLOAD_END = sRESPONSE_OFFSET + 1;
    /**
     * The response byte at 7 ends the payload at 8. Adding 2 CRC bytes gives 10.
     */
    private static final int sMESSAGE_LENGTH = 10;

    public class ResponseType {
        /**
         * These are the values the byte at offset 7 can hold. Only 0 is named as applied.
         */
        public static final byte DIRECTORY_FILTER_APPLIED = 0;
        public static final byte FAILED_TO_APPLY_DIRECTORY_FILTER = 1;
    }

    // Creates a basic response message object.
    public DirectoryFileFilterResponseMessage(byte response) {
        // We build our own message.
        super(sMESSAGE_LENGTH);
        // Set the message length.
        setMessageLength(sMESSAGE_LENGTH);

        // Applies the request message ID.
        setRequestMessageId(DirectoryFileFilterRequestMessage.MESSAGE_ID);

        // Set the response field.
        setResponse(response);
    }

    // Needed to wrap a MessageBase message as a typed message in order to parse response data.
    public DirectoryFileFilterResponseMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format( "[directory file filter response] msg id: %1$d, length: %2$d, request msg id: %3$d, response: 0x%4$02x, crc: 0x%5$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                getResponse(),
                getCrc()
        );
        return string;
    }

    public byte getResponse() {
        return frame[sRESPONSE_OFFSET];
    }

    public void setResponse(byte value) {
        frame[sRESPONSE_OFFSET] = value;
    }
}
