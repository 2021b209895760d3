/*
 * Provides the shared header and parsing for command/response messages: byte 0 is a control byte,
 * byte 1 the command id, and each subclass places its own fields from byte 2 (PAYLOAD_OFFSET) on.
 * Outgoing messages are built with the no-argument constructor, which writes both header bytes,
 * and are then filled through subclass setters. Incoming bytes go through fromMessage, which picks
 * the subclass from byte 1.
 */
package com.garmin.android.monkeybrains.messages;

/**
 * Command messages are command/response pairs. This abstract class represents
 * the request or response to some command. The next byte in the message indicates which command.
 */
public abstract class CommandMessage extends ProtocolMessageBase
{
    public static CommandMessage fromMessage(byte[] data)
    {
        // Arrays shorter than the two header bytes, and any command id with no case below, return
        // null; ids 1, 2 and 5 map to the response classes, so a parsed open, close or
        // application-info command is read as a response.
        CommandMessage message = null;
        // Only create message if we have atleast the header
        if (data.length >= HEADER_LENGTH)
        {
            int commandId = (int)data[COMMAND_ID_OFFSET];

            switch (commandId)
            {
                case COMMAND_OPEN_CONNECTION:
                    message = new OpenConnectionResponseMessage(data);
                    break;

                case COMMAND_CLOSE_CONNECTION:
                    message = new CloseConnectionResponseMessage(data);
                    break;

                case COMMAND_DEVICE_INITIATED_OPEN_CONNECTION:
                    message = new DeviceInitiatedOpenConnectionMessage(data);
                    break;

                case COMMAND_DEVICE_INITIATED_CLOSE_CONNECTION:
                    message = new DeviceInitiatedCloseConnectionMessage(data);
                    break;

                case COMMAND_APPLICATION_INFO:
                    message = new ApplicationInfoResponseMessage(data);
                    break;
            }
        }

        return message;
    }

    public CommandMessage(byte[] message)
    {
        super(message);
    }

    public CommandMessage()
    {
        setByte((byte)0, CONTROL_BYTE_OFFSET);
        // getCommandId is called from this constructor, before the subclass's own instance fields
        // are initialised, so an implementation must not depend on those fields.
        setByte((byte)getCommandId(), COMMAND_ID_OFFSET);
    }

    /**
     * Sub-classes must implement a command ID
     */
    public abstract int getCommandId();
    
    // Members
    public static final int HEADER_LENGTH = 2;
    public static final int PAYLOAD_OFFSET = HEADER_LENGTH;

    protected static final int CONTROL_BYTE_LENGTH = 1;
    protected static final int CONTROL_BYTE_OFFSET = 0;
    protected static final int CONTROL_BYTE_END = CONTROL_BYTE_OFFSET + CONTROL_BYTE_LENGTH;
    protected static final int COMMAND_ID_LENGTH = 1;
    protected static final int COMMAND_ID_OFFSET = CONTROL_BYTE_END;
    public static final int COMMAND_OPEN_CONNECTION = 1;
    public static final int COMMAND_CLOSE_CONNECTION = 2;
    public static final int COMMAND_DEVICE_INITIATED_OPEN_CONNECTION = 3;
    public static final int COMMAND_DEVICE_INITIATED_CLOSE_CONNECTION = 4;
    public static final int COMMAND_APPLICATION_INFO = 5;
}
