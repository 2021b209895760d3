/*
 * Builds and parses the two-byte control packet that requests an encryption key: the control byte
 * with sequence 15 and packet id 6, with no payload.
 */
package com.garmin.android.monkeybrains.messages;

public class DataTransferEncryptionKeyRequestMessage extends DataTransferMessageBase
{
    public DataTransferEncryptionKeyRequestMessage(byte[] message)
    {
        super(message);
    }

    public DataTransferEncryptionKeyRequestMessage()
    {
        super();
        // Sequence 15 makes fromMessage read byte 1 as the packet type, and it maps 6 back to this
        // class.
        setSequence(CONTROL_SEQUENCE);
        setControlPacketId(PACKET_TYPE_ENCRYPTION_KEY_REQUEST);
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
