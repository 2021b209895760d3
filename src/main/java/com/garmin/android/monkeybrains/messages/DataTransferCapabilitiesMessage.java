/*
 * Builds and parses the two-byte capabilities control packet, which carries only a header: the
 * control byte with sequence 15 and packet id 4.
 */
package com.garmin.android.monkeybrains.messages;

public class DataTransferCapabilitiesMessage extends DataTransferMessageBase
{
    public DataTransferCapabilitiesMessage(byte[] message)
    {
        super(message);
    }

    public DataTransferCapabilitiesMessage()
    {
        super();
        // DataTransferMessageBase.fromMessage has no case for packet id 4, so a received frame of
        // this kind comes back from it as null rather than as this class.
        setSequence(CONTROL_SEQUENCE);
        setControlPacketId(PACKET_TYPE_CAPABILITIES);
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

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Members
    private static final int MESSAGE_LENGTH = 2;
    @SuppressWarnings("unused")
    private static final int CONTROL_PACKET_ID_LENGTH = 1;
    private static final int CONTROL_PACKET_ID_OFFSET = CONTROL_BYTE_END;
}
