/*
 * Holds the reply to a file transfer data message: a response code at offset 7 and a next data
 * offset at offset 8. The no-argument constructor builds an outgoing reply that defaults to
 * TRANSFER_SUCCESSFUL with offset 0. The MessageBase constructor wraps a received frame for
 * reading.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class FileTransferDataResponseMessage extends ResponseBase {
    // Full message contents
    private static final int sMESSAGE_LENGTH = 14;
    private static final int sPAYLOAD_END = 12;
    private static final int sRESPONSE_OFFSET = 7;
    private static final int sNEXT_DATA_OFFSET_OFFSET = 8;

    /**
     * These types specify the response results to a File Transfer Data Message
     */
    public class ResponseType {
        public static final byte TRANSFER_SUCCESSFUL = 0x00;
        public static final byte RESEND_LAST_DATA_PACKET = 0x01;
        public static final byte ABORT_DOWNLOAD_REQUEST = 0x02;
        public static final byte ERROR_CRC_MISMATCH = 0x03;
        public static final byte ERROR_DATA_OFFSET_MISMATCH = 0x04;
    }

    public FileTransferDataResponseMessage() {
        super(sMESSAGE_LENGTH);

        setMessageLength(sMESSAGE_LENGTH);
        setRequestMessageId(FileTransferDataMessage.MESSAGE_ID);
        setResponse(ResponseType.TRANSFER_SUCCESSFUL);
        setNextDataOffset(0);
    }

    public FileTransferDataResponseMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        return String.format("[file transfer data response] msg id: %1$d, length: %2$d," +
                " request msg id: %3$d, response: %4$d, next data offset: %5$d, crc: 0x%6$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(), getResponse(),
                getNextDataOffset(), getCrc());
    }

    public long getNextDataOffset() {
        return getFourByteValue(sNEXT_DATA_OFFSET_OFFSET);
    }

    public void setNextDataOffset(long nextDataOffset) {
        setFourByteValue(sNEXT_DATA_OFFSET_OFFSET, nextDataOffset);
    }

    /**
     * Returns the raw signed byte, which compares directly with the ResponseType constants.
     */
    public byte getResponse() {
        return frame[sRESPONSE_OFFSET];
    }

    public void setResponse(byte response) {
        frame[sRESPONSE_OFFSET] = response;
    }

}
