/*
 * Parses the three-byte device-initiated close command: the control byte, command id 4 at byte 1
 * and the connection id at byte 2. CommandMessage.fromMessage creates it for id 4, and it has only
 * the parsing constructor.
 */
package com.garmin.android.monkeybrains.messages;

public class DeviceInitiatedCloseConnectionMessage extends CommandMessage
{
    public DeviceInitiatedCloseConnectionMessage(byte[] message)
    {
        super(message);
    }
    
    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    @Override
    public int getCommandId()
    {
        return COMMAND_DEVICE_INITIATED_CLOSE_CONNECTION;
    }

    // Local Messages
    
    public void setConnectionId(int connectionId)
    {
        setByte((byte)connectionId, CONNECTION_ID_OFFSET);
    }
    
    public int getConnectionId()
    {
        return getByte(CONNECTION_ID_OFFSET);
    }
    
    // Member variables
    private static final int MESSAGE_LENGTH = 3;
    @SuppressWarnings("unused")
    private static final int CONNECTION_ID_LENGTH = 1;
    private static final int CONNECTION_ID_OFFSET = PAYLOAD_OFFSET;
}
