package com.garmin.android.monkeybrains.messages;

/**
 * Used by applications that require knowing other application's information such as application and version id
 */
public class ApplicationInfoRequestMessage extends CommandMessage
{
    /**
     * Wraps received bytes; the header comes from those bytes, not from getCommandId.
     */
    public ApplicationInfoRequestMessage(byte[] message)
    {
        super(message);
    }

    /**
     * The base constructor writes a zero control byte and COMMAND_APPLICATION_INFO into the two
     * header bytes.
     */
    public ApplicationInfoRequestMessage()
    {
        super();
    }

    @Override
    public int getCommandId()
    {
        return COMMAND_APPLICATION_INFO;
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Local Messages

    /**
     * Sets the application id from a hexidecimal string representation
     * @param applicationId the application id. Must be 16 bytes in length
     */
    public void setApplicationId(String applicationId)
    {
        byte[] applicationIdBytes = hexStringToByteArray(applicationId);
        // Any decoded length other than 16 bytes is rejected before the frame is written, so a
        // partial id is never stored.
        if (applicationIdBytes != null && applicationIdBytes.length != APPLICATION_ID_LENGTH)
        	throw new IllegalArgumentException("Application Ids must be " + APPLICATION_ID_LENGTH + " bytes in length");

        setBytes(applicationIdBytes, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH);
    }

    /**
     * Gets the application id from the message
     * @return a hexidecimal string representation of the application id
     */
    public String getApplicationId()
    {
        byte[] applicationId = new byte[APPLICATION_ID_LENGTH];
        getBytes(applicationId, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH);
        return byteArraytoHexString(applicationId);
    }

    // Members
    private static final int MESSAGE_LENGTH = 18;
    /**
     * Layout: bytes 0-1 header, 2-17 application id, so MESSAGE_LENGTH is 2 + 16 = 18.
     */
    private static final int APPLICATION_ID_OFFSET = PAYLOAD_OFFSET;
    private static final int APPLICATION_ID_LENGTH = 16;
}
