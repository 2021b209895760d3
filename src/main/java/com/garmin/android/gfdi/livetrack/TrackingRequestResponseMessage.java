/*
 * Builds and reads the reply to message 5016. The byte at offset 7 packs three views: the whole
 * byte is the request status, bit 0x80 is the data-available flag, and the low three bits are the
 * response code. setDataAvailable and setResponse mask so the other bits survive, while
 * setRequestStatus overwrites the whole byte. The no-argument constructor builds an outgoing
 * 10-byte reply for 5016, and the MessageBase constructor wraps a received frame. responseToString
 * turns a response code into text.
 */
package com.garmin.android.gfdi.livetrack;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

import java.util.Locale;

/**
 * Response to message ID 5016
 */
public class TrackingRequestResponseMessage extends ResponseBase {
    /**
     * Buffer size passed to the base constructor. The same value is also written into the length
     * field.
     */
    private static final int sMESSAGE_LENGTH                   = 10;
    /**
     * Position of the packed status byte described above.
     */
    private static final int sREQUEST_STATUS_OFFSET            = 7;

    private static final int sPAYLOAD_END                      = 8;

    /**
     * Default constructor for Tracking Request Response Message
     */
    public TrackingRequestResponseMessage() {
        super(sMESSAGE_LENGTH);

        // The length field is set explicitly, in addition to sizing the buffer.
        setMessageLength(sMESSAGE_LENGTH);
        setRequestMessageId(TrackingRequestMessage.MESSAGE_ID);
        // Clears the whole packed byte, which gives response code SUCCESS with data available off
        // until setDataAvailable is called.
        setRequestStatus(0);

    }

    /**
     * Construct a Tracking Request Response from an incoming message base
     * @param message
     */
    public TrackingRequestResponseMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        String string;
        string = String.format(Locale.getDefault(),
                "[trk req resp]"
                        + " length: %1$d,"
                        + " request message id: %2$d,"
                        + " message status: %3$s,"
                        + " request status: 0x%4$02x,"
                        + " response: %5$s,"
                        + " data available: %6$b,"
                        + " crc: 0x%7$04x",
                getMessageLength(),
                getRequestMessageId(),
                ResponseBase.messageStatusToString(getMessageStatus()),
                getRequestStatus(),
                responseToString(getResponse()),
                getDataAvailable(),
                getCrc()
        );
        return string;
    }

    public static String responseToString(int response) {
        // Codes with no case keep "???". For example, 7 can come out of getResponse but has no
        // Response constant.
        String string = "???";
        switch (response) {
            case Response.SUCCESS:
                string = "Success";
                break;
            case Response.TRACKING_NOT_SUPPORTED:
                string = "Tracking not supported";
                break;
            case Response.TRACKING_DISABLED:
                string = "Tracking disabled";
                break;
            case Response.BAD_FORMAT:
                string = "Tracking format not supported";
                break;
            case Response.BAD_TRANSFER_RATE:
                string = "Transfer rate not supported";
                break;
            case Response.BAD_SAMPLE_RATE:
                string = "Sample rate not supported";
                break;
            case Response.NOT_READY:
                string = "Not ready";
                break;
        }
        return string;
    }

    public boolean getDataAvailable() {
        // The byte is promoted to int before the mask, so the sign does not matter. For example,
        // byte 0x83 gives 0x80 and returns true.
        return (frame[sREQUEST_STATUS_OFFSET] & 0x80) == 0x80;
    }

    public void setDataAvailable(boolean dataAvailable) {
        int i;
        if (dataAvailable) {
            i = 0x80;
        }
        else {
            i = 0;
        }

        // Bit 7 is cleared first, so passing false really turns the flag off. All other bits are
        // kept; for example, 0x05 with true becomes 0x85.
        frame[sREQUEST_STATUS_OFFSET] &= 0x7F;
        frame[sREQUEST_STATUS_OFFSET] |= i;
    }

    public int getRequestStatus() {
        // The 0xFF mask returns the byte unsigned, in the range 0 to 255, including the
        // data-available bit.
        return frame[sREQUEST_STATUS_OFFSET] & 0xFF;
    }

    public void setRequestStatus(int value) {
        frame[sREQUEST_STATUS_OFFSET] = (byte) value;
    }

    public int getResponse() {
        // Only the low three bits are returned, so the result is 0 to 7.
        return frame[sREQUEST_STATUS_OFFSET] & 7;
    }

    public void setResponse(int response) {
        // Only the low three bits are replaced, and bits 3 to 7 are kept. For example, 0x85 with
        // setResponse(3) gives 0x80 | 3 = 0x83, and an argument of 9 is masked to 1.
        frame[sREQUEST_STATUS_OFFSET] &= 0xF8;
        frame[sREQUEST_STATUS_OFFSET] |= (response & 7);
    }

    /**
     * Codes 0 to 6 fit the three-bit field, and 7 has no name.
     */
    public class Response {
        public static final int SUCCESS                 = 0; // Tracking request is accepted
        public static final int TRACKING_NOT_SUPPORTED  = 1; // Tracking not supported
        public static final int TRACKING_DISABLED       = 2; // Tracking disabled
        public static final int BAD_FORMAT              = 3; // Format is not understood
        public static final int BAD_TRANSFER_RATE       = 4; // Transfer rate not supported
        public static final int BAD_SAMPLE_RATE         = 5; // Sample rate not supported
        public static final int NOT_READY               = 6; // Tracking not ready
    }

}
