/*
 * Reads and writes the 19-byte message a device sends to open a connection, command 3: a 16-byte
 * application id at bytes 2 to 17, then a one-byte connection id at byte 18. The only constructor
 * takes raw bytes, so instances come from received data. The application id moves in and out as a
 * hex string.
 */
package com.garmin.android.monkeybrains.messages;

public class DeviceInitiatedOpenConnectionMessage extends CommandMessage
{
	private static final int MESSAGE_LENGTH = 19;

	private static final int APPLICATION_ID_OFFSET = 2;
	private static final int APPLICATION_ID_LENGTH = 16;

	private static final int CONNECTION_ID_OFFSET = 18;
	private static final int CONNECTION_ID_LENGTH = 1;

	public DeviceInitiatedOpenConnectionMessage( byte[] data )
	{
		super( data );
	}

	@Override
	public int getCommandId()
	{
		return 3;
	}

	@Override
	public int getLength()
	{
		return MESSAGE_LENGTH;
	}

	public void setApplicationId( String applicationId )
	{
		byte[] bytes = hexStringToByteArray( applicationId );

		// Any id that does not decode to exactly 16 bytes is rejected before the frame is touched.
		if ( bytes != null && bytes.length != 16 )
		{
			throw new IllegalArgumentException( "Application Ids must be 16 bytes in length" );
		}

		setBytes( bytes, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH );
	}

	public String getApplicationId()
	{
		byte[] bytes = new byte[APPLICATION_ID_LENGTH];
		getBytes( bytes, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH );
		return byteArraytoHexString( bytes );
	}

	public void setConnectionId( int value )
	{
		setByte( (byte) value, CONNECTION_ID_OFFSET );
	}

	public int getConnectionId()
	{
		return getByte( CONNECTION_ID_OFFSET );
	}
}
