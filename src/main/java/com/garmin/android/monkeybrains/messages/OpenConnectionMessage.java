/*
 * Builds or parses the 19-byte request to open a connection, command 1: a 16-byte application id
 * at bytes 2 to 17 and an options byte at 18. OPTION_FORCE_OPEN is a value for that options byte.
 * The empty constructor sets the byte to 0, so a fresh request carries no options until
 * setOptionsFlag is called.
 */
package com.garmin.android.monkeybrains.messages;

public class OpenConnectionMessage extends CommandMessage
{
	public static final int OPTION_FORCE_OPEN = 1;
	
	// Message data fields
	private static final int MESSAGE_LENGTH = 19;

	private static final int APPLICATION_ID_OFFSET = 2;
	private static final int APPLICATION_ID_LENGTH = 16;

	private static final int OPTIONS_FLAG_OFFSET = 18;
	private static final int OPTIONS_FLAG_LENGTH = 1;
	
	
	public OpenConnectionMessage( byte[] data )
	{
		super( data );
	}

	public OpenConnectionMessage()
	{
		// This runs after the superclass constructor, so the frame must already exist here.
		this.setOptionsFlag( 0 );
	}
	
	@Override
	public int getCommandId() {
		return 1;
	}

	@Override
	public int getLength() {
		return MESSAGE_LENGTH;
	}

	public void setApplicationId( String applicationId )
	{
		byte[] bytes = hexStringToByteArray( applicationId );
		if ( bytes != null && bytes.length != 16 )
		{
			throw new IllegalArgumentException( "Application Ids must be 16 bytes in length" );
		}
		setBytes( bytes, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH );
	}

	
	public String getApplicationId()
	{
		byte[] bytes = new byte[ APPLICATION_ID_LENGTH ];
		getBytes( bytes, APPLICATION_ID_OFFSET, APPLICATION_ID_LENGTH );
		return byteArraytoHexString( bytes );
	}

	public void setOptionsFlag( int value )
	{
		setByte( (byte) value, OPTIONS_FLAG_OFFSET );
	}
	
	public int getOptionsFlag()
	{
		return getByte( OPTIONS_FLAG_OFFSET );
	}
}
