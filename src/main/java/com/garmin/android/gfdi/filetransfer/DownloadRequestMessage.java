/*
 * A download request message laid out in a fixed 19-byte frame: file index (2 bytes) at 4, data
 * offset (4) at 6, request type (1) at 10, CRC seed (2) at 11, data size (4) at 13, payload end at
 * 17, then two CRC bytes. The getters and setters read and write those positions through
 * MessageBase helpers, so changing one offset shifts all later ones.
 */
package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.gfdi.framework.MessageBase;

public class DownloadRequestMessage extends MessageBase {
    public static final int MESSAGE_ID = 5002;
    
    // Payload offsets; the payload starts after the message header
    private static final int sFILE_INDEX_OFFSET = 4;
    private static final int sDATA_OFFSET_OFFSET = sFILE_INDEX_OFFSET + 2;
    private static final int sREQUEST_OFFSET = sDATA_OFFSET_OFFSET + 4;
    private static final int sCRC_SEED_OFFSET = sREQUEST_OFFSET + 1;
    private static final int sDATA_SIZE_OFFSET = sCRC_SEED_OFFSET + 2;
    private static final int sPAYLOAD_END = sDATA_SIZE_OFFSET + 4;
    // payload plus two-byte CRC
    private static final int MESSAGE_LENGTH = sPAYLOAD_END + 2;
    
    public class RequestType {
        /** Continue to transfer a previous requested transfer */
        public static final byte REQUEST_CONTINUE_TRANSFER = 0;
        public static final byte REQUEST_NEW_TRANSFER = 1;
    }
    
    /**
     * Builds an empty outgoing request of MESSAGE_LENGTH bytes with the message id set; the fields
     * are then filled through the setters.
     */
    public DownloadRequestMessage() {
        
        super(DownloadRequestMessage.MESSAGE_LENGTH);
        
        this.setMessageId(MESSAGE_ID);
    }
    
    /** Used to acquire a message from parcelable */
    public DownloadRequestMessage(MessageBase message) {
        super(message);
    }
    
    @Override
    public String toString() {
        // The CRC seed is a signed short, but %04x formats a negative value as its unsigned 16-bit
        // form, so it prints as four hex digits.
        String str = String.format("[download request] msg id: %1$d, length: %2$d, file index: %3$d, data offset: %4$d, " +
                        "request: %5$d, crc seed: 0x%6$04x, data size: %7$d, crc: 0x%8$04x",
                        getMessageId(),
                        getMessageLength(),
                        getFileIndex(),
                        getDataOffset(),
                        getRequest(),
                        getCrcSeed(),
                        getDataSize(),
                        getCrc());
        return str;
    }

    /** {@value #sFILE_INDEX_OFFSET} */
    public int getFileIndex() { return super.getTwoByteValue(sFILE_INDEX_OFFSET); }
    public void setFileIndex(int index) { super.setTwoByteValue(sFILE_INDEX_OFFSET, index); }

    /** {@value #sDATA_OFFSET_OFFSET} */
    public long getDataOffset() { return super.getFourByteValue(sDATA_OFFSET_OFFSET); }
    public void setDataOffset(long offset) { super.setFourByteValue(sDATA_OFFSET_OFFSET, offset); }

    /** {@value #sREQUEST_OFFSET} */
    public byte getRequest() { return frame[sREQUEST_OFFSET]; }
    public void setRequest(byte value) { frame[sREQUEST_OFFSET] = value; }
    
    /** {@value #sCRC_SEED_OFFSET} */
    public short getCrcSeed() { return super.getShort(sCRC_SEED_OFFSET); }
    public void setCrcSeed(short crc) { setShort(sCRC_SEED_OFFSET, crc); }

    /** {@value #sDATA_SIZE_OFFSET} */
    public long getDataSize() { return super.getFourByteValue(sDATA_SIZE_OFFSET); }
    public void setDataSize(long size) { super.setFourByteValue(sDATA_SIZE_OFFSET, size); }
}
