/*
 * Defines the acknowledgement sent for a sync request (ID 5037), which has no payload beyond the
 * fields ResponseBase manages.
 */
package com.garmin.android.gfdi.event;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class SyncRequestResponseMessage extends ResponseBase {

    private static final int PAYLOAD_END = 7;
    /**
     * Nine bytes: everything ResponseBase places before offset 7, plus two trailing bytes.
     */
    private static final int MESSAGE_LENGTH = PAYLOAD_END + 2;

    public SyncRequestResponseMessage(final MessageBase message)
    {
        super(message);
    }

    /**
     * Only the length and request ID are set here. The caller sets the status, as
     * SyncRequestResponder does with 0.
     */
    public SyncRequestResponseMessage()
    {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(SyncRequestMessage.MESSAGE_ID);
    }

    @Override
    public String toString()
    {
        return String.format(Locale.getDefault(),
                "[sync request response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, crc: 0x%5$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                ResponseBase.messageStatusToString(getMessageStatus()),
                getCrc());
    }
}
