/*
 * Builds and parses the five-byte control packet that ends a transfer: the control byte with
 * sequence 15, packet id 1 at byte 1, the final data sequence at byte 2 and a 16-bit CRC at bytes
 * 3-4.
 */
package com.garmin.android.monkeybrains.messages;

/**
 * Message used to indicate a transfer is complete
 */
public class DataTransferLastPacketMessage extends DataTransferMessageBase
{
    public DataTransferLastPacketMessage(byte[] message)
    {
        super(message);
    }

    public DataTransferLastPacketMessage()
    {
        super();
        setSequence(CONTROL_SEQUENCE);
        setControlPacketId(PACKET_TYPE_LAST);
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Local Messages

    public void setControlPacketId(int controlPacketId)
    {
        this.frame[CONTROL_PACKET_ID_OFFSET] = (byte)(controlPacketId);
    }

    public int getControlPacketId()
    {
        return (int)this.frame[CONTROL_PACKET_ID_OFFSET];
    }

    public void setFinalSequence(int finalSequence)
    {
        this.frame[FINAL_SEQUENCE_OFFSET] = (byte)(finalSequence);
    }

    public int getFinalSequence()
    {
        return (int)this.frame[FINAL_SEQUENCE_OFFSET];
    }

    public void setCrc(short crc)
    {
        // The CRC is little-endian with the low byte first, so crc 0x1234 stores 0x34 at byte 3
        // and 0x12 at byte 4.
        this.frame[CRC_OFFSET] = (byte)(crc);
        this.frame[CRC_OFFSET + 1] = (byte)(crc >> 8);
    }

    public short getCrc()
    {
        // Masking each byte stops sign extension of the low byte from spilling into the high byte:
        // bytes 0xF0, 0x12 give 0x12F0 rather than 0xFFF0.
        short crc = (short)(frame[CRC_OFFSET] & 0xff | ((frame[CRC_OFFSET + 1] << 8) & 0xff00));
        return crc;
    }

    // Members
    private static final int MESSAGE_LENGTH = 5;
    private static final int CONTROL_PACKET_ID_LENGTH = 1;
    private static final int CONTROL_PACKET_ID_OFFSET = CONTROL_BYTE_END;
    private static final int CONTROL_PACKET_ID_END = CONTROL_PACKET_ID_OFFSET + CONTROL_PACKET_ID_LENGTH;
    private static final int FINAL_SEQUENCE_LENGTH = 1;
    private static final int FINAL_SEQUENCE_OFFSET = CONTROL_PACKET_ID_END;
    private static final int FINAL_SEQUENCE_END = FINAL_SEQUENCE_OFFSET + FINAL_SEQUENCE_LENGTH;
    @SuppressWarnings("unused")
    private static final int CRC_LENGTH = 2;
    private static final int CRC_OFFSET = FINAL_SEQUENCE_END;
}
