package com.garmin.android.monkeybrains.messages;

/**
 * Protocol messages contain a header. The first byte in the header is the control byte. The low
 * order 4 bits of the control byte represent which connection this message is being sent on. The
 * valid range of values is 1-15. The next byte is a control packet id: 0=First Packet 1=Last Packet
 * 2=ACK. The complete message is constructed through the use of multiple adjacent packets.
 */
public class DataTransferFirstPacketMessage extends DataTransferMessageBase
{
    public DataTransferFirstPacketMessage(byte[] message)
    {
        super(message);
    }

    /**
     * Sets sequence 15 and packet id 0; the connection id is left for callers to set.
     */
    public DataTransferFirstPacketMessage()
    {
        super();
        setSequence(CONTROL_SEQUENCE);
        setControlPacketId(PACKET_TYPE_FIRST);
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

    // Flags
    public static final int FLAG_CAPABILITIES = 0x01;
    public static final int FLAG_ENCRYPTED = 0x02;

    /**
     * The whole byte is overwritten, so pass every wanted flag at once: FLAG_CAPABILITIES |
     * FLAG_ENCRYPTED gives 0x03.
     */
    public void setFlags(int flags)
    {
        this.frame[FLAGS_OFFSET] = (byte)(flags);
    }

    public int getFlags()
    {
        // The byte is read signed, so a set high bit gives a negative result.
        return (int)this.frame[FLAGS_OFFSET];
    }

    public void setDataLength(int dataLength)
    {
        // The total data length is a four-byte field at bytes 3-6; its byte order is decided by
        // setFourByteValue.
        setFourByteValue(DATA_LENGTH_OFFSET, dataLength);
    }

    public int getDataLength()
    {
        return (int)getFourByteValue(DATA_LENGTH_OFFSET);
    }

    // Members
    private static final int MESSAGE_LENGTH = 7;
    private static final int CONTROL_PACKET_ID_LENGTH = 1;
    /**
     * Layout: byte 0 control, 1 packet id, 2 flags, 3-6 data length, seven bytes in all.
     */
    private static final int CONTROL_PACKET_ID_OFFSET = CONTROL_BYTE_END;
    private static final int CONTROL_PACKET_ID_END = CONTROL_PACKET_ID_OFFSET + CONTROL_PACKET_ID_LENGTH;
    private static final int FLAGS_LENGTH = 1;
    private static final int FLAGS_OFFSET = CONTROL_PACKET_ID_END;
    private static final int FLAGS_END = FLAGS_OFFSET + FLAGS_LENGTH;
    @SuppressWarnings("unused")
    private static final int DATA_LENGTH_LENGTH = 4;
    private static final int DATA_LENGTH_OFFSET = FLAGS_END;
}
