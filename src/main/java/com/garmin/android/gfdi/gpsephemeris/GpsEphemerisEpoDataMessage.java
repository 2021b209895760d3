/*
 * Builds and reads the frame of the GPS ephemeris EPO data message, ID 5029, which carries one
 * chunk of ephemeris data. Fixed fields hold GPS hours, segment size, a data CRC and a data
 * offset, and a variable data area follows them. populateDataAndCrc fills that area from a stream
 * at a byte offset, sets the message length to fit what was read, and stores a CRC over the chunk
 * that starts from the caller's value. getData and toString read the data back using the current
 * message length.
 */
package com.garmin.android.gfdi.gpsephemeris;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.gfdi.framework.MessageBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class GpsEphemerisEpoDataMessage extends MessageBase {

    public static final int MESSAGE_ID = 5029;
    private static final int GPS_HOURS_OFFSET = 4;
    private static final int GPS_HOURS_LENGTH = 8;
    /**
     * Payload fields follow the 4-byte header at offsets 4 (GPS hours, 8 bytes), 12 (segment
     * size), 14 (data CRC) and 16 (data offset), so data begins at 18.
     */
    private static final int SEGMENT_SIZE_OFFSET = GPS_HOURS_OFFSET + GPS_HOURS_LENGTH;
    private static final int SEGMENT_SIZE_LENGTH = 2;
    private static final int CRC_OFFSET = SEGMENT_SIZE_OFFSET + SEGMENT_SIZE_LENGTH;
    private static final int CRC_LENGTH = 2;
    private static final int DATA_OFFSET_OFFSET = CRC_OFFSET + CRC_LENGTH;
    private static final int DATA_OFFSET_LENGTH = 2;
    private static final int DATA_OFFSET = DATA_OFFSET_OFFSET + DATA_OFFSET_LENGTH;
    private static final int FIXED_PAYLOAD_END = DATA_OFFSET;
    /**
     * The 18 fixed bytes plus a 2-byte trailing CRC give 20, so every message length is 20 plus
     * the data size.
     */
    private static final int FIXED_MESSAGE_LENGTH = FIXED_PAYLOAD_END + CRC_LENGTH;

    public GpsEphemerisEpoDataMessage(MessageBase message) {
        super(message);
    }

    public GpsEphemerisEpoDataMessage(int maxGfdiMessageLength) {
        super(maxGfdiMessageLength);
        // A new message starts with no data and a length of 20.
        setMessageLength(FIXED_MESSAGE_LENGTH);
        setMessageId(MESSAGE_ID);
    }

    public long getGpsHours() {
        return getEightByteValue(GPS_HOURS_OFFSET);
    }

    public void setGpsHours(long state) {
        setEightByteValue(GPS_HOURS_OFFSET, state);
    }

    public int getSegmentSize() {
        return getTwoByteValue(SEGMENT_SIZE_OFFSET);
    }

    public void setSegmentSize(int value) {
        setTwoByteValue(SEGMENT_SIZE_OFFSET, value);
    }

    public int getDataCrc() {
        return getTwoByteValue(CRC_OFFSET);
    }

    public void setDataCrc(int value) {
        setTwoByteValue(CRC_OFFSET, value);
    }

    public int getDataOffset() {
        return getTwoByteValue(DATA_OFFSET_OFFSET);
    }

    public void setDataOffset(int value) {
        setTwoByteValue(DATA_OFFSET_OFFSET, value);
    }

    public byte[] getData() {
        // compute the data length
        int dataSize = getMessageLength() - FIXED_MESSAGE_LENGTH;
        byte[] data = new byte[dataSize];
        // get the subrange of this payload
        System.arraycopy(frame, DATA_OFFSET, data, 0, dataSize);
        return data;
    }

    /**
     * DATA SIZE AND OFFSET NOT VERIFIED
     */
    public void setData(byte[] data) {
        int dataSize = data.length;
        System.arraycopy(data, 0, frame, DATA_OFFSET, dataSize);
        // The length tracks the copied array, so 64 bytes give a length of 84. If the two fell out
        // of step, getData would return the wrong span.
        this.setMessageLength(FIXED_MESSAGE_LENGTH + dataSize);
    }

    public int populateDataAndCrc(InputStream is, int offset, int crc, int maxGfdiMessageLength) throws IOException {
        // move our file stream to the offset
        do {
            // java's skip() can skip a maximum number of bytes, loop until we've skipped
            // enough
            long skipped = is.skip(offset);
            // When skip moves nothing while bytes are still owed, one read() probes the stream. A
            // -1 means the stream ended before the offset; any other result counts as one skipped
            // byte. With an offset of 0 the loop runs once, skip(0) moves nothing, and the loop
            // exits.
            if (skipped <= 0 && offset > 0) {
                // skip() may return zero without being at end of stream, so probe with read()
                if (is.read() == -1) {
                    throw new IOException("Encountered end of stream while trying to skip to offset");
                }
                skipped = 1;
            }
            offset -= skipped;
        } while (offset > 0);
        // The data area is capped so the whole frame fits the COBS input limit derived from
        // maxGfdiMessageLength. maxRead is that limit minus the 20 fixed bytes.
        int maxCobsInputMessageLength = MessageBase.computeMaxCobsInputMessageLength(maxGfdiMessageLength);
        int maxRead = maxCobsInputMessageLength - FIXED_MESSAGE_LENGTH;
        Log.v(getTag(), "populateDataAndCrc(): maxGfdiMessageLength=" + maxGfdiMessageLength
                + ", maxCobsInputMessageLength=" + maxCobsInputMessageLength + ", FIXED_MESSAGE_LENGTH="
                + FIXED_MESSAGE_LENGTH + ", maxRead=" + maxRead);
        // read up to maxRead bytes into the data buffer
        int bytesRead = is.read(frame, DATA_OFFSET, maxRead);
        // One read call may return fewer than maxRead bytes, and the length and CRC below use only
        // the bytes actually read. A -1 means no data was left after the offset.
        if (bytesRead == -1) {
            throw new IOException("Encountered end of stream while trying to read data");
        }
        System.out.println("bytesRead=" + bytesRead);
        // set the total message length
        setMessageLength(FIXED_MESSAGE_LENGTH + bytesRead);
        // calculate the crc for the data
        short dataCrc = calculateCrc(frame, DATA_OFFSET, bytesRead, (short) crc);
        setDataCrc(dataCrc);
        // The count lets a caller advance its stream offset for the next chunk.
        return bytesRead;
    }

    @Override
    public String toString() {
        byte[] data = getData();
        StringBuilder buff = new StringBuilder("[");
        for (int i = 0; i < data.length; i++) {
            buff.append(" ");
            // Each data byte prints as two uppercase hex digits, so bytes 0x0A and 0xFF give "[ 0A
            // FF ]".
            buff.append(String.format("%02X", data[i]));
        }
        buff.append(" ]");
        return String
                .format(Locale.ENGLISH,
                        "[gps ephemeris epo data]" + " msg id: %1$d, length: %2$d, gps hours: %3$d, segment size: %4$d,"
                                + " data crc: 0x%5$04x, data offset: %6$d, data: %7$s, crc: 0x%8$04x",
                        getMessageId(), getMessageLength(), getGpsHours(), getSegmentSize(), getDataCrc(),
                        getDataOffset(), buff.toString(), getCrc());
    }

}
