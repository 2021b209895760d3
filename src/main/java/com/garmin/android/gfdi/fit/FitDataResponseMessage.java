/*
 * Replies to an incoming FIT data message (id 5012) with a one-byte result code at offset 7, and
 * turns that code into text for logging.
 */
package com.garmin.android.gfdi.fit;

import com.garmin.android.gfdi.framework.ResponseBase;

public class FitDataResponseMessage extends ResponseBase {
    private static final int sRESPONSE_OFFSET = 7;
    private static final int sPAYLOAD_END = sRESPONSE_OFFSET + 1;
    /**
     * Ten bytes: the response byte ends the payload at 8, followed by two CRC bytes.
     */
    private static final int sMESSAGE_LENGTH = sPAYLOAD_END + 2;
    
    public class Response {
        public static final int APPLIED = 0;
        public static final int NO_DEFINITION = 1;
        public static final int MISMATCH = 2;
        public static final int NOT_READY = 3;
    }
    
    public FitDataResponseMessage() {
        super(sMESSAGE_LENGTH);
        setMessageLength(sMESSAGE_LENGTH);
        setRequestMessageId(5012);
    }
    
    public static String responseToString(int aResponse) {
        // Codes outside 0 to 3 fall through the switch and keep this placeholder.
        String string = "???";
        
        switch (aResponse) {
            case Response.APPLIED:
                string = "Applied";
                break;
                
            case Response.NO_DEFINITION:
                string = "No defintion for this message";
                break;
                
            case Response.MISMATCH:
                string = "Message does not match definition";
                break;
                
            case Response.NOT_READY:
                string = "Not ready";
                break;
        }
        
        return string;
    }
    
    @Override
    public String toString() {
        // Uses the default-locale String.format overload and prints the response both as text and
        // as raw hex.
        String string = String.format("[fit data response] msg id: %1$d, length: %2$d, request message id: %3$d, message status: 0x%4$02x, response: %5$s (0x%6$02x), crc: 0x%7$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                getMessageStatus(),
                responseToString(getResponse()),
                getResponse(),
                getCrc());
        
        return string;
    }
    
    public int getResponse() {
        // Masking with 0xFF reads the byte as unsigned, so a stored (byte)0xFE comes back as 254,
        // not -2.
        return ((int)frame[sRESPONSE_OFFSET]) & 0xFF;
    }
    
    public void setResponse(int aResponse) {
        // Only the low eight bits are kept: 256 is stored as 0 and 257 as 1.
        frame[sRESPONSE_OFFSET] = (byte)aResponse;
    }
}
