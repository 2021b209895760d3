package com.garmin.android.gfdi.livetrack;

import com.garmin.android.gfdi.framework.MessageBase;

import java.util.Locale;

/**
 * Message ID 5016
 */
public class TrackingRequestMessage extends MessageBase {

    public static final int MESSAGE_ID = 5016;

    /**
     * The no-argument constructor uses these defaults. run never uses that constructor, because it
     * passes the Extras values.
     */
    private static final int  sDEFAULT_FORMAT                = 0x00;
    private static final int  sDEFAULT_TRANSFER_RATE         = 6;
    private static final int  sDEFAULT_SAMPLE_RATE           = 2;
    public static final int   sDEFAULT_START_TIME            = -1;

    /**
     * The payload starts at byte 4. Format is 1 byte at offset 4, transfer rate 2 bytes at 5,
     * sample rate 2 bytes at 7, and start time 4 bytes at 9.
     */
    private static final int  sFORMAT_OFFSET                 = 4;
    private static final int  sTRANSFER_RATE_OFFSET          = sFORMAT_OFFSET + 1;
    private static final int  sSAMPLE_RATE_OFFSET            = sTRANSFER_RATE_OFFSET + 2;
    private static final int  sSTART_TIME_OFFSET             = sSAMPLE_RATE_OFFSET + 2;

    /**
     * 4 + 9 = 13, the end of the payload; adding the 2-byte CRC gives a 15-byte frame.
     */
    private static final int  sPAYLOAD_END                   = sFORMAT_OFFSET + 9;
    private static final int MESSAGE_LENGTH                  = sPAYLOAD_END + 2; // include CRC

    /**
     * Default constructor for Tracking Request Message
     */
    public TrackingRequestMessage() {
        super(MESSAGE_LENGTH);

        setMessageId(MESSAGE_ID);
        setFormat(sDEFAULT_FORMAT);
        setTransferRate(sDEFAULT_TRANSFER_RATE);
        setSampleRate(sDEFAULT_SAMPLE_RATE);
        setStartTime(sDEFAULT_START_TIME);
    }

    /**
     * Constructor that takes in the desired valued of the fields needed by Tracking Request Message
     * @param transferRate
     * @param sampleRate
     * @param startTime
     */
    public TrackingRequestMessage(int transferRate, int sampleRate, long startTime) {
        super(MESSAGE_LENGTH);

        setMessageId(MESSAGE_ID);
        setFormat(sDEFAULT_FORMAT);
        setTransferRate(transferRate);
        setSampleRate(sampleRate);
        setStartTime(startTime);
    }

    /**
     * Construct a tracking request from a message base
     * @param msg
     */
    public TrackingRequestMessage(MessageBase msg) {
        // Wraps an incoming frame. The getters read it at the same offsets.
        super(msg);
    }

    @Override
    public String toString() {
        String string;
        string = String.format(Locale.getDefault(),
                "[tracking request]"
                        + " length: %1$d,"
                        + " format: 0x%2$02x,"
                        + " transfer rate: %3$d,"
                        + " sample rate: %4$d,"
                        + " start time: %5$x,"
                        + " crc: 0x%6$04x",

                getMessageLength(),
                getFormat(),
                getTransferRate(),
                getSampleRate(),
                getStartTime(),
                getCrc()
        );
        return string;
    }

    /**
     * @return the format
     */
    public int getFormat() {
        return frame[sFORMAT_OFFSET] & 0xFF;
    }

    /**
     * @param  value to set the format to
     */
    public void setFormat(int value) {
        // Only the low 8 bits of value are kept.
        frame[sFORMAT_OFFSET] = (byte) value;
    }

    /**
     * @return the sampleRate
     */
    public long getSampleRate() {
        return getTwoByteValue(sSAMPLE_RATE_OFFSET);
    }

    /**
     * @param value to set the sampleRate to
     */
    public void setSampleRate(int value) {
        setTwoByteValue(sSAMPLE_RATE_OFFSET, value);
    }
    /**
     * @return the transferRate
     */
    public long getTransferRate() {
        return getTwoByteValue(sTRANSFER_RATE_OFFSET);
    }

    /**
     * @param value to set the transferRate to
     */
    public void setTransferRate(int value) {
        setTwoByteValue(sTRANSFER_RATE_OFFSET, value);
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return getFourByteValue(sSTART_TIME_OFFSET);
    }

    /**
     * @param value to set the startTime to
     */
    public void setStartTime(long value) {
        setFourByteValue(sSTART_TIME_OFFSET, value);
    }
}
