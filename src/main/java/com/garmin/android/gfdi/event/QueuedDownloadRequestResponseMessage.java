/*
 * Defines the response frame to a queued download request (ID 5027), which carries one response
 * byte at offset 7 after the fields ResponseBase manages.
 */
package com.garmin.android.gfdi.event;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class QueuedDownloadRequestResponseMessage extends ResponseBase {
    private static final int REQUEST_STATUS_OFFSET = 7;
    private static final int PAYLOAD_END = REQUEST_STATUS_OFFSET + 1;
    /**
     * Ten bytes: the response byte ends the payload at offset 8, plus two trailing bytes.
     */
    private static final int MESSAGE_LENGTH = PAYLOAD_END + 2;

    public QueuedDownloadRequestResponseMessage(final MessageBase message)
    {
        super(message);
    }

    /**
     * Builds an outgoing response sized to MESSAGE_LENGTH and tied to request ID 5027. The
     * response byte is left for setResponse to fill.
     */
    public QueuedDownloadRequestResponseMessage()
    {
        super(MESSAGE_LENGTH);

        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(QueuedDownloadRequestMessage.MESSAGE_ID);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "[queued download request response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d, crc: 0x%6$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                ResponseBase.messageStatusToString(getMessageStatus()),
                getResponse(),
                getCrc());
    }


    public byte getResponse()
    {
        return frame[REQUEST_STATUS_OFFSET];
    }

    public void setResponse(final byte value)
    {
        frame[REQUEST_STATUS_OFFSET] = value;
    }

    /**
     * Writes the constant's ordinal, so OKAY is 0, MESSAGE_NOT_SUPPORTED is 1 and NOT_READY is 2.
     * Reordering the constants changes the bytes sent.
     */
    public void setResponse(final QueuedDownloadResponse value)
    {
        setResponse((byte)value.ordinal());
    }

    public enum QueuedDownloadResponse {
        OKAY,
        MESSAGE_NOT_SUPPORTED,
        NOT_READY
    }

}
