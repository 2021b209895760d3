package com.garmin.android.monkeybrains.messages;

public class CloseConnectionResponseMessage extends CommandMessage
{
    /**
     * The only constructor wraps received bytes; the header comes from them, not from
     * getCommandId.
     */
    public CloseConnectionResponseMessage(byte[] message)
    {
        super(message);
    }

    @Override
    public int getCommandId()
    {
        return COMMAND_CLOSE_CONNECTION;
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Local Messages

    /**
     * Possible error codes returned by this message
     */
    public static enum ErrorCode
    {
        SUCCESS(0),
        INVALID_CONNECTION_ID(1);
        
        private ErrorCode(int value)
        {
        	this.value = value;
        }
        
        public int value()
        {
        	return value;
        }
        
        /**
         * Values other than 0 and 1 also map to SUCCESS, so an unrecognised code reads as success.
         */
        public static ErrorCode forValue(int value)
        {
        	ErrorCode errorCode = SUCCESS;
            switch (value)
            {
            	case 0:
                    errorCode = SUCCESS;
            	    break;

                case 1:
                    errorCode = INVALID_CONNECTION_ID;
            	    break;
                   
                default:
                    break;
            }

            return errorCode;
        }
        
        private int value;
    }

    /**
     * Set the error status for the operation
     * Valid values are ErrorCode (default: {@link ErrorCode#SUCCESS})
     * @param errorCode
     */
    public void setErrorCode(ErrorCode errorCode)
    {
        // Only the low 8 bits of the enum value are written.
        setByte((byte)errorCode.value(), ERROR_CODE_OFFSET);
    }

    /**
     * Gets the error code from the response
     * @return {@link ErrorCode#SUCCESS} or {@link ErrorCode#INVALID_CONNECTION_ID}
     */
    public ErrorCode getErrorCode()
    {
    	// The byte is read signed, so only 0 and 1 map to named codes.
    	int value = getByte(ERROR_CODE_OFFSET);
    	return ErrorCode.forValue(value);
    }

    /**
     * Sets the connectionId
     * @param connectionId
     */
    public void setConnectionId(int connectionId)
    {
        setByte((byte)connectionId, CONNECTION_ID_OFFSET);
    }

    /**
     * Gets the connection id from the message
     * @return the connection id
     */
    public int getConnectionId()
    {
        return getByte(CONNECTION_ID_OFFSET);
    }

    // Members
    private static final int MESSAGE_LENGTH = 4;
    private static final int ERROR_CODE_LENGTH = 1;
    /**
     * Layout: byte 0 control, 1 command id, 2 error code, 3 connection id, four bytes in all.
     */
    private static final int ERROR_CODE_OFFSET = PAYLOAD_OFFSET;
    private static final int ERROR_CODE_END = ERROR_CODE_OFFSET + ERROR_CODE_LENGTH;
    @SuppressWarnings("unused")
    private static final int CONNECTION_ID_LENGTH = 1;
    private static final int CONNECTION_ID_OFFSET = ERROR_CODE_END;
}
