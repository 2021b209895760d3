/*
 * Builds the acknowledgement for message 5039, or wraps a received one; it holds only the
 * ResponseBase fields and the CRC.
 */
package com.garmin.android.gfdi.findmyphone;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

public class FindMyPhoneResponseMessage extends ResponseBase {
    /**
     * Nine bytes: the ResponseBase fields end at offset 7, then two CRC bytes.
     */
    private static final int MESSAGE_LENGTH = 9;
    private static final int PAYLOAD_END = 7;

    public FindMyPhoneResponseMessage(MessageBase message) {
        super(message);
    }

    public FindMyPhoneResponseMessage() {
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        // The request id names the message this frame answers, so the reply is matched to the
        // find-my-phone request.
        setRequestMessageId(5039);
    }

    @Override
    public String toString() {
        String string = String.format(Locale.getDefault(),
                "[find my phone response]"
                        + " msg id: %1$d,"
                        + " length: %2$d,"
                        + " request msg id: %3$d,"
                        + " msg status: %4$s,"
                        + " crc: 0x%5$04x",
                getMessageId(), getMessageLength(),
                getRequestMessageId(),
                messageStatusToString(getMessageStatus()),
                getCrc());

        return string;
    }
}
