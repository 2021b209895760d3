/*
 * Frame for the answer to a set-file-flags request, extending the response layout with a result
 * byte, the file index and the flags. The no-argument constructor sizes a 13-byte frame and
 * records 5008 as the request id. Callers then fill in status, result, index and flags, as
 * SetFileFlagsInitiator.respond does. The other constructor wraps a received frame for reading.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

/**
 * Response message sent back to the initiating device after attempting to set file flags.
 */
public class SetFileFlagsResponseMessage extends ResponseBase {

    /**
     * The possible values for the result byte at offset 7.
     */
    public class Response {
        /**
         * The new file flags have been applied to the file
         */
        public static final byte NEW_FILE_FLAGS_APPLIED = 0;

        /**
         * The new file flags could not be applied
         */
        public static final byte FAILED_TO_APPLY_FLAGS = 1;
    }

    private static final int sMESSAGE_LENGTH = 13;

    /**
     * Payload layout: result byte at 7, two-byte file index at 8–9 and flag byte at 10, with the
     * payload ending at 11. This class writes none of the bytes before offset 7.
     */
    private static final int sRESPONSE_OFFSET = 7;
    private static final int sFILE_INDEX_OFFSET = 8;
    private static final int sGENERAL_FILE_FLAGS_OFFSET = 10;

    private static final int sPAYLOAD_END = 11;

    public SetFileFlagsResponseMessage() {
        super(sMESSAGE_LENGTH);
        setMessageLength(sMESSAGE_LENGTH);
        setRequestMessageId(SetFileFlagsMessage.MESSAGE_ID);
    }

    public SetFileFlagsResponseMessage(final MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string = String.format("[set file flags response] msg id: %1$d, length: %2$d, request msg id: %3$d, file index: %4$d, flags: %5$d, response: %6$d, crc: %7$d", getMessageId(),
                getMessageLength(), getRequestMessageId(), getFileIndex(), getFlags(), getResponse(), getCrc());
        return string;
    }

    public byte getResponse() {
        return frame[sRESPONSE_OFFSET];
    }

    public void setResponse(final byte response) {
        this.frame[sRESPONSE_OFFSET] = response;
    }

    public int getFileIndex() {
        return getTwoByteValue(sFILE_INDEX_OFFSET);
    }

    public void setFileIndex(final int fileIndex) {
        setTwoByteValue(sFILE_INDEX_OFFSET, fileIndex);
    }

    public byte getFlags() {
        return frame[sGENERAL_FILE_FLAGS_OFFSET];
    }

    public void setFlags(final byte flags) {
        this.frame[sGENERAL_FILE_FLAGS_OFFSET] = flags;
    }
}
