package com.garmin.android.gfdi.event;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * The System Event Response message is sent in response to the System Event message.
 */
public class SystemEventResponseMessage extends ResponseBase
    {
    /**
     * Size of a System Event Response message.
     */
    private static final int MESSAGE_LENGTH = 10;

    /*
     * Offsets of fields in message payload.
     */
    /** Offset of request message status */
    private static final int REQUEST_STATUS_OFFSET = 7;

    /*
     * End of payload
     */
    /** End of payload. */
    private static final int PAYLOAD_END = 8;

    /**
     * Default constructor.
     */
    public SystemEventResponseMessage()
        {
        // The frame is sized to MESSAGE_LENGTH before the length field is set, and both calls use
        // the same value so the header agrees with the buffer.
        super(MESSAGE_LENGTH);

        setMessageLength(MESSAGE_LENGTH);
        // Message id of the System Event request
        setRequestMessageId(5030);
        }

    /**
     * Construct Event Response message from Message Base message.
     *
     * @param aResponseMessage Response message
     */
    public SystemEventResponseMessage(MessageBase aResponseMessage)
        {
        // The frame is taken from the given message with no length check, so getResponse needs at
        // least eight bytes there.
        super(aResponseMessage);
        }

    @Override
    public String toString()
        {
        String string = String.format(
                Locale.getDefault(),
                "[system event response]"
                + " msg id: %1$d, length: %2$d,"
                + " request msg id: %3$d,"
                + " msg status: %4$s,"
                + " response: %5$d,"
                + " crc: %6$d",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                messageStatusToString(getMessageStatus()),
                getResponse(),
                getCrc()
        );
        return string;
        }

    /**
     * Determine the success response to the requesting device.
     *
     * @return Response to the device
     */
    public byte getResponse()
        {
        // The response is a single byte at offset 7, and PAYLOAD_END is 8. Of the 10 bytes in
        // total, 10 - 8 = 2 follow the payload.
        return frame[REQUEST_STATUS_OFFSET];
        }

    /**
     * Set the success response to the requesting device.
     *
     * @param aResponse Response to the device
     */
    public void setResponse(byte aResponse)
        {
        // The value is stored as given, with no range check.
        frame[REQUEST_STATUS_OFFSET] = aResponse;
        }

    }
