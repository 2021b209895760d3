/*
 * A response to a download request. It extends the generic response with a one-byte response code
 * at offset 7 and a four-byte file size at offset 8, in a 14-byte frame that includes two CRC
 * bytes. The no-argument constructor prepares an outgoing reply, the MessageBase constructor wraps
 * a received one, and responseTypeToString turns the code into log text.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.android.gfdi.framework.ResponseBase;

public class DownloadRequestResponseMessage extends ResponseBase {

    private static final int sRESPONSE_OFFSET = 7;
    private static final int sFILE_SIZE_OFFSET = sRESPONSE_OFFSET + 1;
    private static final int sPAYLOAD_END = sFILE_SIZE_OFFSET + 4;
    // payload plus two-byte CRC
    private static final int sMESSAGE_LENGTH = sPAYLOAD_END + 2; 

    /**
     * Codes for the response byte, numbered 0 for success through 6.
     */
    public class ResponseType {
        /** Download Request was okay */
        public static final byte DOWNLOAD_REQUEST_OKAY = 0;
        /** Data does not exist */
        public static final byte DATA_DOES_NOT_EXIST = 1;
        /** Data exists but isn't downloadable */
        public static final byte DATA_EXISTS_BUT_IS_NOT_DOWNLOADABLE = 2;
        /** Not ready to download */
        public static final byte NOT_READY_TO_DOWNLOAD = 3;
        /** Request Invalid */
        public static final byte REQUEST_INVALID = 4;
        /** CRC Incorrect */
        public static final byte CRC_INCORRECT = 5;
        /** Data requested range is greater than the actual file size */
        public static final byte DATA_REQUESTED_EXCEEDS_FILE_SIZE = 6;
    }


    /**
     * Sets the frame length, the id of the request being answered
     * (DownloadRequestMessage.MESSAGE_ID) and a zero file size; the response code and status are
     * not set here.
     */
    public DownloadRequestResponseMessage() {
        super(sMESSAGE_LENGTH);
        this.setMessageLength(sMESSAGE_LENGTH);
        this.setRequestMessageId(DownloadRequestMessage.MESSAGE_ID);
        this.setFileSize(0);
    }

    /** Used to acquire a message from parcelable */
    public DownloadRequestResponseMessage(MessageBase message) {
        super(message);
    }
    
    @Override
    public String toString() {
        String str = String.format("[download request response] msg id: %1$d, length: %2$d, " +
        		"request message id: %3$d, status: %4$d, response: %5$d, file size: %6$d, crc: 0x%7$04x",
                getMessageId(),
                getMessageLength(),
                getRequestMessageId(),
                getMessageStatus(),
                getResponse(),
                getFileSize(),
                getCrc());
        return str;
    }
    
    /** {@value #sFILE_SIZE_OFFSET} */
    public long getFileSize() { return super.getFourByteValue(sFILE_SIZE_OFFSET); }
    public void setFileSize(long fileSize) { super.setFourByteValue(sFILE_SIZE_OFFSET, fileSize); }
    
    /** {@value #sRESPONSE_OFFSET} */
    public byte getResponse() { return frame[sRESPONSE_OFFSET]; }
    /**
     * Writes the code straight into frame without a range check.
     */
    public void setResponse(byte responseType) { frame[sRESPONSE_OFFSET] = responseType; }
    
    /**
     * Maps each known code to a fixed phrase. Any other value, negative bytes included, keeps the
     * default text with the number, e.g. 9 gives "Response received=9 (???)".
     */
    public static String responseTypeToString(byte responseType) {
        String str = "Response received=" + responseType + " (???)";
        
        switch (responseType) {
        case ResponseType.CRC_INCORRECT:
            str = "CRC incorrect";
            break;
        case ResponseType.DATA_DOES_NOT_EXIST:
            str = "Data does not exist";
            break;
        case ResponseType.DATA_EXISTS_BUT_IS_NOT_DOWNLOADABLE:
            str = "Data exists but is not downloadable";
            break;
        case ResponseType.DATA_REQUESTED_EXCEEDS_FILE_SIZE:
            str = "Data request exceeds file size";
            break;
        case ResponseType.DOWNLOAD_REQUEST_OKAY:
            str = "Download request okay";
            break;
        case ResponseType.NOT_READY_TO_DOWNLOAD:
            str = "Not ready to download";
            break;
        case ResponseType.REQUEST_INVALID:
            str = "Request Invalid";
            break;
        }
        
        return str;
    }
}
