package com.garmin.android.gfdi.devicesettings;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * Reply to a SetDeviceSettingsMessage. Besides the shared status, it carries one response byte at
 * offset 7.
 */
public class SetDeviceSettingsResponseMessage extends ResponseBase {

    //--- Payload boundaries
    private static final int PAYLOAD_END = 8;

    private static final int REQUEST_STATUS_LENGTH = 1;

    private static final int REQUEST_STATUS_OFFSET = 7;

    private static final int MESSAGE_LENGTH = 10;

    /**
     * Create a blank response to a {@link SetDeviceSettingsMessage}.
     */
    public SetDeviceSettingsResponseMessage() {
        // A blank reply is 10 bytes long and names 5026 as the request it answers.
        super(MESSAGE_LENGTH);
        setMessageLength(MESSAGE_LENGTH);
        setRequestMessageId(SetDeviceSettingsMessage.MESSAGE_ID);
    }

    /**
     * Create a message from a {@link MessageBase} object.
     *
     * @param aMessage the initializing message.
     */
    public SetDeviceSettingsResponseMessage(MessageBase aMessage) {
        super(aMessage);
    }

    /**
     * Returns a string representation of the message formatted to the GDI format
     *
     * @return the string to log.
     */
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "[set device settings response] msg id: %1$d, length: %2$d, request msg id: %3$d, msg status: %4$s, response: %5$d, crc: %6$d", getMessageId(), getMessageLength(), getRequestMessageId(), ResponseBase.messageStatusToString(getMessageStatus()), getResponse(), getCrc());
    }

    /**
     * Byte 7 is separate from getMessageStatus, which is what the initiator uses to decide
     * success.
     */
    public byte getResponse() {
        return frame[REQUEST_STATUS_OFFSET];
    }

    public void setResponse(byte value) {
        frame[REQUEST_STATUS_OFFSET] = value;
    }
}
