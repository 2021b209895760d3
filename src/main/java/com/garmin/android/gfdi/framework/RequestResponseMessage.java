/*
 * Builds and reads the 10-byte reply to a RequestMessage, adding one response byte at offset 7 to
 * the request id and status handled by ResponseBase.
 */
package com.garmin.android.gfdi.framework;

import java.util.Locale;

public class RequestResponseMessage extends ResponseBase{

    private static final int sMESSAGE_LENGTH = 10;
    private static final int sRESPONSE_OFFSET = 7;
    private static final int sPAYLOAD_END = (sRESPONSE_OFFSET + 1);

    public RequestResponseMessage() {
        super(sMESSAGE_LENGTH);
        setMessageLength(sMESSAGE_LENGTH);
        // Marks this reply as answering message 5001 and defaults the response to OKAY (0).
        setRequestMessageId(RequestMessage.MESSAGE_ID);
        setResponse(0);
    }

    public RequestResponseMessage(MessageBase message) {
        super(message);
    }

    public int getResponse() {
        // Masked to 0..255, so a stored 0xFF reads as 255, not -1.
        return (frame[sRESPONSE_OFFSET] & 0xFF);
    }

    public void setResponse(int response) {
        // Only the low 8 bits are kept; 256 would be stored as 0.
        frame[sRESPONSE_OFFSET] = (byte) response;
    }

    @Override
    public String toString() {
        final String string = String.
                format(Locale.getDefault(), "[Request response] length: %1$d, request message id: %2$d, message status: %3$s, response: %4$s, crc: 0x%5$04x",
                getMessageLength(),
                getRequestMessageId(),
                messageStatusToString(getMessageStatus()),
                responseToString(getResponse()),
                getCrc());

        return string;
    }

    public static String responseToString(int response) {
        // Values other than 0, 1 and 2 print as "???".
        String string = "???";
        switch(response){
            case Response.OKAY:
                string = "Okay";
                break;
            case Response.MESSAGE_NOT_SUPPORTED:
                string = "Message not supported";
                break;
            case Response.NOT_READY:
                string = "Not ready";
                break;
        }
        return string;
    }

    public class Response {
        public static final int OKAY = 0;
        public static final int MESSAGE_NOT_SUPPORTED = 1;
        public static final int NOT_READY = 2;
    }
}
