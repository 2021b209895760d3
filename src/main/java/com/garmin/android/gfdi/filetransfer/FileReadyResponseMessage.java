/*
 * Builds the fixed nine-byte reply to a file ready message (ID 5009). The constructor sizes the
 * frame, records the length and ties the reply to FileReadyMessage's ID, leaving the status for
 * the caller to set.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.ResponseBase;

public class FileReadyResponseMessage extends ResponseBase {
    // Full message contents
    private static final int sMESSAGE_LENGTH = 9;

    public FileReadyResponseMessage() {
        super(sMESSAGE_LENGTH);

        setMessageLength(sMESSAGE_LENGTH);
        setRequestMessageId(FileReadyMessage.MESSAGE_ID);
    }

    @Override
    public String toString() {
        return String.format("[file ready response] msg id: %1$d, length: %2$d," +
                " request message id: %3$d, message status: 0x%4$02x, crc: 0x%5$04x",
                getMessageId(), getMessageLength(), getRequestMessageId(),
                getMessageStatus(), getCrc());
    }

}
