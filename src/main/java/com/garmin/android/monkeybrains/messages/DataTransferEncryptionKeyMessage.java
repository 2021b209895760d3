/*
 * Builds and parses the nineteen-byte control packet that carries a 16-byte encryption key:
 * control byte with sequence 15, packet id 5 at byte 1, the key in bytes 2-17 and a flags byte at
 * 18. Bit 0 of the flags says whether the key itself is encrypted and bit 1 marks the packet as a
 * response. Each flag setter changes only its own bit.
 */
package com.garmin.android.monkeybrains.messages;

public class DataTransferEncryptionKeyMessage extends DataTransferMessageBase
{
    public DataTransferEncryptionKeyMessage(byte[] message)
    {
        super(message);
    }

    public DataTransferEncryptionKeyMessage()
    {
        super();
        setSequence(CONTROL_SEQUENCE);
        setControlPacketId(PACKET_TYPE_ENCRYPTION_KEY);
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

    public void setEncryptionKey(byte[] encryptionKey)
    {
        // A key of any other length, such as 15 or 17 bytes, is ignored without error, and the
        // frame keeps its previous key bytes.
        if (encryptionKey.length == ENCRYPTION_KEY_LENGTH)
        {
            System.arraycopy(encryptionKey, 0, frame, ENCRYPTION_KEY_OFFSET, ENCRYPTION_KEY_LENGTH);
        }
    }

    public byte[] getEncryptionKey()
    {
        // Returns a fresh copy, so changes to the result do not reach the frame.
        byte[] encryptionKey = new byte[ENCRYPTION_KEY_LENGTH];
        System.arraycopy(frame, ENCRYPTION_KEY_OFFSET, encryptionKey, 0, ENCRYPTION_KEY_LENGTH);

        return encryptionKey;
    }

    public void setIsKeyEncrypted(boolean isKeyEncrypted)
    {
        // The read-modify-write keeps the other flag: flags 0x02 with setIsKeyEncrypted(true)
        // become 0x03, and with false stay 0x02.
        byte flags = getByte(FLAGS_OFFSET);

        if (isKeyEncrypted)
            flags |= KEY_ENCRYPTED_BIT;
        else
            flags &= ~KEY_ENCRYPTED_BIT;

        setByte(flags, FLAGS_OFFSET);
    }

    public boolean isKeyEncrypted()
    {
        byte flags = getByte(FLAGS_OFFSET);
        // Comparing against the bit itself means the other flag does not affect the result.
        return (flags & KEY_ENCRYPTED_BIT) == KEY_ENCRYPTED_BIT;
    }

    public void setIsResponse(boolean isResponse)
    {
        byte flags = getByte(FLAGS_OFFSET);

        if (isResponse)
        	flags |= ENCRYPTION_KEY_RESPONSE_BIT;
        else
            flags &= ~ENCRYPTION_KEY_RESPONSE_BIT;

        setByte(flags, FLAGS_OFFSET);
    }

    public boolean isResponse()
    {
        byte flags = getByte(FLAGS_OFFSET);
        return (flags & ENCRYPTION_KEY_RESPONSE_BIT) == ENCRYPTION_KEY_RESPONSE_BIT;
    }

    // Members
    private static final int MESSAGE_LENGTH = 19;
    private static final int CONTROL_PACKET_ID_LENGTH = 1;
    private static final int CONTROL_PACKET_ID_OFFSET = CONTROL_BYTE_END;
    private static final int CONTROL_PACKET_ID_END = CONTROL_PACKET_ID_OFFSET + CONTROL_PACKET_ID_LENGTH;
    private static final int ENCRYPTION_KEY_LENGTH = 16;
    private static final int ENCRYPTION_KEY_OFFSET = CONTROL_PACKET_ID_END;
    private static final int ENCRYPTION_KEY_END = ENCRYPTION_KEY_OFFSET + ENCRYPTION_KEY_LENGTH;
    @SuppressWarnings("unused")
    private static final int FLAGS_LENGTH = 1;
    private static final int FLAGS_OFFSET = ENCRYPTION_KEY_END;
    private static final int KEY_ENCRYPTED_BIT = 0x01;
    private static final int ENCRYPTION_KEY_RESPONSE_BIT = 0x02;
}
