package com.garmin.android.gfdi.filetransfer;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;

import java.io.IOException;
import java.io.InputStream;

/**
 * Carries one file chunk. Flags are at byte 4, the file CRC at 5-6 and the data offset at 7-10.
 * Data starts at byte 11, and the fixed length is 11 plus two trailing bytes.
 */
public class FileTransferDataMessage extends MessageBase {
    public static final int MESSAGE_ID = 5004;

    // Message contents
    private static final int sFIXED_MESSAGE_LENGTH = 11 + 2;
    private static final int sFIXED_PAYLOAD_END = 11;
    private static final int sFLAGS_OFFSET = 4;
    private static final int sFILE_CRC_OFFSET = 5;
    private static final int sDATA_OFFSET_OFFSET = 7;

    private static final int DATA_OFFSET = 11;


    /**
     * The frame has room for maxGfdiMessageLength bytes, but the message length starts at the 13
     * fixed bytes until data is set.
     */
    public FileTransferDataMessage(int maxGfdiMessageLength) {
        super(maxGfdiMessageLength);
        setMessageLength(sFIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
    }

    public FileTransferDataMessage(MessageBase message) {
        super(message);
    }

    @Override
    public String toString() {
        return String.format("[file transfer data] msg id: %1$d, length: %2$d," +
                " flags: %3$d, file crc: 0x%4$04x, data offset: %5$d, crc: 0x%6$04x",
                getMessageId(), getMessageLength(), getFlags(), getFileCrc(), getDataOffset(),
                getCrc());
    }

    public long getDataOffset() {
        return getFourByteValue(sDATA_OFFSET_OFFSET);
    }

    public void setDataOffset(long dataOffset) {
        setFourByteValue(sDATA_OFFSET_OFFSET, dataOffset);
    }

    public short getFileCrc() {
        return getShort(sFILE_CRC_OFFSET);
    }

    public void setFileCrc(short fileCrc) {
        setShort(sFILE_CRC_OFFSET, fileCrc);
    }

    public int getFlags() {
        return frame[sFLAGS_OFFSET] & 0xff;
    }

    public void setFlags(int flags) {
        frame[sFLAGS_OFFSET] = (byte) flags;
    }

    public byte[] getData() {
        int dataSize = getMessageLength() - sFIXED_MESSAGE_LENGTH;
        // Clamped to 0 and to the frame room after byte 11. For example, a length of 113 yields
        // 100 data bytes, and a length below 13 yields none.
        dataSize = Math.max(0, Math.min(dataSize, frame.length - DATA_OFFSET));
        byte[] data = new byte[dataSize];
        System.arraycopy(frame, DATA_OFFSET, data, 0, dataSize);

        return data;
    }

    /**
     * The data must fit in frame.length - 11 bytes, or arraycopy throws IndexOutOfBoundsException.
     */
    public void setData(byte[] data) {
        int dataSize = data.length;
        System.arraycopy(data, 0, frame, DATA_OFFSET, dataSize);

        setMessageLength(sFIXED_MESSAGE_LENGTH + dataSize);
    }

    /**
     * Sets the chunk of data to be sent in the file transfer data message.
     *
     * @param fileInputStream
     * the input stream for the file to be transferred
     * @param fileDataOffset
     * the offset into the file where the input stream is to be read from
     * @param transferFileCrc
     * the CRC seed for the file data
     * @param maxGfdiMessageLength
     * the maximum GFDI message length that will fit into the protocol's max COBS block
     * @throws IOException file IO exception encountered while reading the file input stream
     */
    public void setData(InputStream fileInputStream, long fileDataOffset, short transferFileCrc,
                        int maxGfdiMessageLength) throws IOException{
        // before we can send the data we need to skip the number of bytes already transferred
        // it may take more than one call to skip to pass over all the bytes
        long fileBytesToSkip = fileDataOffset;

        // skip counts from the stream's current position, so the stream must be at the start of
        // the file on entry. The loop runs once even for offset 0.
        do {
            long skipped = fileInputStream.skip(fileBytesToSkip);
            if (skipped <= 0 && fileBytesToSkip > 0) {
                if (fileInputStream.read() == -1) {
                    throw new IOException("Encountered end of stream while skipping to data offset");
                }
                skipped = 1;
            }
            fileBytesToSkip -= skipped;
        } while (fileBytesToSkip > 0);

        // determine the maximum number of data bytes are available to be sent using the max cobs
        // input message length and the file transfer data message's fixed size
        int maxCobsInputMessageLength
                = MessageBase.computeMaxCobsInputMessageLength(maxGfdiMessageLength);
        // For example, a limit of 100 from computeMaxCobsInputMessageLength leaves 87 data bytes.
        int maxNumberOfDataBytes = maxCobsInputMessageLength - sFIXED_MESSAGE_LENGTH;

        Log.v(getTag(),"setData(): maxGfdiMessageLength=" + maxGfdiMessageLength
                + ", maxCobsInputMessageLength=" + maxCobsInputMessageLength
                + ", FIXED_MESSAGE_LENGTH=" + sFIXED_MESSAGE_LENGTH + ", maxRead=" + maxNumberOfDataBytes);

        // read may return fewer bytes than asked for. The message length follows the actual count,
        // not the maximum.
        int dataSize = fileInputStream.read(frame, DATA_OFFSET, maxNumberOfDataBytes);

        if (dataSize == -1) {
            throw new IOException("Encounterd end of stream while trying to read data");
        }

        int messageLength = dataSize + sFIXED_MESSAGE_LENGTH;
        setMessageLength(messageLength);

        // calculate the CRC of the file
        short fileCrc = calculateCrc(frame, DATA_OFFSET, dataSize, transferFileCrc);
        // The CRC covers only this chunk, seeded with transferFileCrc. The stored value can be fed
        // back as the seed for the next chunk.
        setFileCrc(fileCrc);
    }

}
