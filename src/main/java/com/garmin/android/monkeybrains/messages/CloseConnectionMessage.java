/*
 * Builds or reads a three-byte close-connection command: control byte 0, command id 2 at byte 1,
 * and the connection id as one byte at byte 2, so closing connection 3 yields the bytes 0, 2, 3.
 */
package com.garmin.android.monkeybrains.messages;

public class CloseConnectionMessage extends CommandMessage
{
    public CloseConnectionMessage(byte[] message)
    {
        super(message);
    }

    public CloseConnectionMessage()
    {
        super();
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    @Override
    public int getCommandId()
    {
        return COMMAND_CLOSE_CONNECTION;
    }
    
    // Local Messages
    
    public void setConnectionId(int connectionId)
    {
    	// The cast keeps only the low 8 bits of connectionId.
    	setByte((byte)connectionId, CONNECTION_ID_OFFSET);
    }
    
    public int getConnectionId()
    {
    	return getByte(CONNECTION_ID_OFFSET);
    }
    
    // Members
    private static final int MESSAGE_LENGTH = 3;
    @SuppressWarnings("unused")
    private static final int CONNECTION_ID_LENGTH = 1;
    private static final int CONNECTION_ID_OFFSET = PAYLOAD_OFFSET;
}
