/*
 * Builds and parses the three-byte control packet that asks the peer for an acknowledgement:
 * control byte with sequence 15, packet id 3 at byte 1, and the data sequence concerned at byte 2.
 */
package com.garmin.android.monkeybrains.messages;

public class DataTransferAckRequestMessage extends DataTransferMessageBase
{
    public DataTransferAckRequestMessage(byte[] message)
    {
        super(message);
    }

    public DataTransferAckRequestMessage()
    {
        super();
        // The connection id nibble is not set here; it is left to setConnectionId.
        setSequence(CONTROL_SEQUENCE);
        setControlPacketId(PACKET_TYPE_ACK_REQUEST);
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

    public void setDataSequence(int dataSequence)
    {
        this.frame[DATA_SEQUENCE_OFFSET] = (byte)(dataSequence);
    }

    public int getDataSequence()
    {
        // Values above 127 read back negative because the byte is sign-extended.
        return (int)this.frame[DATA_SEQUENCE_OFFSET];
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Members
    private static final int MESSAGE_LENGTH = 3;
    private static final int CONTROL_PACKET_ID_LENGTH = 1;
    private static final int CONTROL_PACKET_ID_OFFSET = CONTROL_BYTE_END;
    private static final int CONTROL_PACKET_ID_END = CONTROL_PACKET_ID_OFFSET + CONTROL_PACKET_ID_LENGTH;
    @SuppressWarnings("unused")
    private static final int DATA_SEQUENCE_LENGTH = 1;
    private static final int DATA_SEQUENCE_OFFSET = CONTROL_PACKET_ID_END;
}
