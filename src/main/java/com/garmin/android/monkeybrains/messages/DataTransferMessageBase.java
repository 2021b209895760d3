/*
 * Holds the one-byte header shared by all data-transfer packets and picks the concrete packet
 * class for received bytes. The control byte keeps the connection id (1-15) in its low nibble and
 * the sequence (0-15) in its high nibble. Sequence 15 marks a control packet whose byte 1 gives
 * its type, while any other sequence marks a transmission packet carrying payload after the
 * header. Control-packet subclass constructors set sequence 15 and then their packet id, and
 * setConnectionId and setSequence each change only their own nibble through setControlBits.
 */
package com.garmin.android.monkeybrains.messages;

public abstract class DataTransferMessageBase extends ProtocolMessageBase
{
    public static final int PACKET_TYPE_FIRST = 0;
    public static final int PACKET_TYPE_LAST = 1;
    public static final int PACKET_TYPE_ACK = 2;
    public static final int PACKET_TYPE_ACK_REQUEST = 3;
    public static final int PACKET_TYPE_CAPABILITIES = 4;
    public static final int PACKET_TYPE_ENCRYPTION_KEY = 5;
    public static final int PACKET_TYPE_ENCRYPTION_KEY_REQUEST = 6;
    public static final int CONTROL_SEQUENCE = 15;

    public static final int HEADER_LENGTH = 1;
    public static final int PAYLOAD_OFFSET = HEADER_LENGTH;
    /**
     * A transmission packet frame is this payload plus the one header byte, 20 bytes in all.
     */
    public static final int MAX_PAYLOAD_LENGTH = 19;

    protected static final int CONTROL_BYTE_OFFSET = 0;
    protected static final int CONTROL_BYTE_LENGTH = 1;
    protected static final int CONTROL_BYTE_END = CONTROL_BYTE_OFFSET + CONTROL_BYTE_LENGTH;

    private static final int CONNECTION_ID_BITS_OFFSET = 0;
    private static final int CONNECTION_ID_BITS = 4;

    private static final int SEQUENCE_BITS_OFFSET = 4;
    private static final int SEQUENCE_BITS = 4;

    public DataTransferMessageBase(byte[] message)
    {
        super(message);
    }

    public DataTransferMessageBase()
    {

    }

    public static DataTransferMessageBase fromMessage(byte[] data)
    {
        DataTransferMessageBase message;

        // Control byte 0xF3 gives sequence 15 and connection 3; data must hold at least one byte,
        // and at least two when the sequence is 15.
        int sequence = (data[CONTROL_BYTE_OFFSET] & 0xf0) >> 4;

        if (sequence == CONTROL_SEQUENCE)
        {
            int packetType = data[PAYLOAD_OFFSET];
            switch (packetType)
            {
                case PACKET_TYPE_FIRST:
                    message = new DataTransferFirstPacketMessage(data);
                    break;

                case PACKET_TYPE_LAST:
                    message = new DataTransferLastPacketMessage(data);
                    break;

                case PACKET_TYPE_ACK:
                    message = new DataTransferAckMessage(data);
                    break;

                case PACKET_TYPE_ACK_REQUEST:
                    message = new DataTransferAckRequestMessage(data);
                    break;

                case PACKET_TYPE_ENCRYPTION_KEY_REQUEST:
                    message = new DataTransferEncryptionKeyRequestMessage(data);
                    break;

                // Packet types 4 (capabilities) and 5 (encryption key), and any unknown type,
                // return null.
                default:
                    message = null;
            }
        }
        else
        {
            // Every sequence from 0 to 14 is taken as a data transmission packet, whatever its
            // other bytes hold.
            message = new DataTransferTransmissionPacketMessage(data);
        }

        return message;
    }

    /**
     * Every data transfer message has a connection ID
     * @param connectionId
     */
    public void setConnectionId(int connectionId)
    {
        // Zero is rejected, so only 1-15 are accepted.
        if (connectionId <= 0 || connectionId > 15)
        	throw new IllegalArgumentException("Connections Ids must be between 1-15");

        setControlBits(CONNECTION_ID_BITS_OFFSET, CONNECTION_ID_BITS, connectionId);
    }

    /**
     * Gets the connection ID in the message
     * @return the connection ID or -1 if frame is not set
     */
    public int getConnectionId()
    {
    	int connectionId = -1;
        if (frame != null && frame.length != 0)
        {
        	byte controlByte = this.frame[CONTROL_BYTE_OFFSET];
        	connectionId = (controlByte & 0x0f);
        }
        return connectionId;
    }

    /**
     * Every data transfer message has a sequence
     * @param sequence
     */
    public void setSequence(int sequence)
    {
        if (sequence < 0 || sequence > 15)
        	throw new IllegalArgumentException("Sequence must be between 0-15");

        setControlBits(SEQUENCE_BITS_OFFSET, SEQUENCE_BITS, sequence);
    }

    public int getSequence()
    {
    	int sequence = -1;
    	if (frame !=null && frame.length !=0)
    	{
    		byte controlByte = this.frame[CONTROL_BYTE_OFFSET];
    		sequence = (controlByte & 0xf0) >> 4;
    	}
        return sequence;
    }

    private void setControlBits(int bitOffset, int numBits, int innerValue)
    {
        for (int counter = 0; counter < numBits; counter++)
        {
            // Copies innerValue one bit at a time into bits bitOffset to bitOffset+numBits-1,
            // setting or clearing each one so the old nibble is fully replaced and the other
            // nibble is untouched; sequence 5 (0101) at offset 4 sets bits 4 and 6 and clears bits
            // 5 and 7.
            boolean bitSet = ((innerValue >> counter) & 0x01) == 1;

            if (bitSet)
                frame[CONTROL_BYTE_OFFSET] |= 1 << (counter + bitOffset);

            else
                frame[CONTROL_BYTE_OFFSET] &= ~(1 << (counter + bitOffset));
        }
    }
}
