package com.garmin.android.monkeybrains.messages;

/**
 * Used by applications that require knowing other application's information such as application and version id
 */
public class ApplicationInfoResponseMessage extends CommandMessage
{
    public ApplicationInfoResponseMessage(byte[] message)
    {
        super(message);
    }

    public ApplicationInfoResponseMessage()
    {
        super();
    }

    @Override
    public int getCommandId()
    {
        // Shares its command id with the request; CommandMessage.fromMessage turns every incoming
        // COMMAND_APPLICATION_INFO into this response type.
        return COMMAND_APPLICATION_INFO;
    }

    @Override
    public int getLength()
    {
        return MESSAGE_LENGTH;
    }

    // Local Messages

    /**
     * Sets the application id from the hex string
     * @param applicationId the application id as a 16 byte hex string
     */
    public void setApplicationId(String applicationId)
    {
        byte[] applicationIdBytes = hexStringToByteArray(applicationId);
        // Any decoded length other than 16 bytes is rejected before the frame is written.
        if (applicationIdBytes != null && applicationIdBytes.length != APPLICATION_ID_LENGTH)
        	throw new IllegalArgumentException("Application Ids must be " + APPLICATION_ID_LENGTH + " bytes in length");

        setBytes(applicationIdBytes, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH);
    }

    /**
     * Gets the application id from the message
     * @return the application id as a hex string
     */
    public String getApplicationId()
    {
        byte[] applicationId = new byte[APPLICATION_ID_LENGTH];
        getBytes(applicationId, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH);
        return byteArraytoHexString(applicationId);
    }

    /**
     * Sets the version of the application
     * @param version version of the application as a 2 byte integer
     */
    public void setVersion(int version)
    {
        // The version fills bytes 18-19, right after the id; byte order is decided by
        // setTwoByteValue.
        setTwoByteValue(VERSION_OFFSET, version);
    }

    /**
     * Gets the 2 byte version of the application
     * @return version of the application
     */
    public int getVersion()
    {
        return getTwoByteValue(VERSION_OFFSET);
    }

    // Members
    private static final int MESSAGE_LENGTH = 20;
    /**
     * Layout: bytes 0-1 header, 2-17 application id, 18-19 version, so MESSAGE_LENGTH is 2 + 16 +
     * 2 = 20.
     */
    private static final int APPLICATION_ID_OFFSET = PAYLOAD_OFFSET;
    private static final int APPLICATION_ID_LENGTH = 16;
    private static final int VERSION_OFFSET = APPLICATION_ID_OFFSET + APPLICATION_ID_LENGTH;
    @SuppressWarnings("unused")
    private static final int VERSION_LENGTH = 2;
}
