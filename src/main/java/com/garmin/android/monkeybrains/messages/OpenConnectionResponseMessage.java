/*
 * Represents the 20-byte reply to an open-connection request, and it shares command id 1 with the
 * request: byte 2 holds the error code, bytes 3 to 18 the 16-byte application id, and byte 19 the
 * assigned connection id. The empty constructor stamps the command id into bytes 0 and 1, and a
 * caller then fills the fields with the setters. The byte-array constructor wraps a received frame
 * for the getters.
 */
package com.garmin.android.monkeybrains.messages;

public class OpenConnectionResponseMessage extends CommandMessage
{
	// enums
	public enum ErrorCode {
		SUCCESS(0),
		NO_SUCH_APPLICATION(1),
		NO_FREE_CONNECTION(2),
		CONNECTION_EXISTS(3);
		
		private ErrorCode( int value )
		{
			this.value_ = value;
		}
		
		public int value()
		{
			return this.value_;
		}
		
		/**
		 * Decodes the error byte: 1 to 3 map to their named failures, and anything else, such as
		 * 9, is read as SUCCESS.
		 */
		public static ErrorCode forValue( int value )
		{
			ErrorCode result;
			
			switch( value )
			{
				case 1:
				{
					result = NO_SUCH_APPLICATION;
					break;
				}
	
				case 2:
				{
					result = NO_FREE_CONNECTION;
					break;
				}
					
				case 3:
				{
					result = CONNECTION_EXISTS;
					break;
				}
				
				case 0:
				default:
				{
					result = SUCCESS;
					break;
				}
			}
			
			return result;
		}
		
		private int value_;
	}

	
	// Message data fields
	private static final int MESSAGE_LENGTH = 20;
	
	private static final int ERROR_CODE_OFFSET = 2;
	private static final int ERROR_CODE_LENGTH = 1;

	private static final int APPLICATION_ID_OFFSET = 3;
	private static final int APPLICATION_ID_LENGTH = 16;
	
	private static final int CONNECTION_ID_OFFSET = 19;
	private static final int CONNECTION_ID_LENGTH = 1;
	
	
	public OpenConnectionResponseMessage( byte[] data )
	{
		super( data );
	}

	public OpenConnectionResponseMessage()
	{
		// Bytes 0 and 1 hold 0x00 then 0x01, which is the value 1 that getCommandId returns when
		// read high byte first.
		this.setByte( (byte)0, 0 ); 		// command id msb
		this.setByte( (byte)1, 1 );		// command id lsb
	}
	
	@Override
	public int getCommandId() {
		return 1;
	}

	@Override
	public int getLength() {
		return MESSAGE_LENGTH;
	}

	/** Sets the Error Code */
	public void setErrorCode( ErrorCode code )
	{
		setByte( (byte)code.value(), ERROR_CODE_OFFSET );
	}
	
	public ErrorCode getErrorCode()
	{
		int value = getByte( ERROR_CODE_OFFSET );
		return ErrorCode.forValue( value );
	}
	
	/** Sets the Application Id.  :applicationId should be a 32 character hex string */
	public void setApplicationId( String applicationId )
	{
		byte[] bytes = hexStringToByteArray( applicationId );
		// Rejects any id that does not decode to exactly 16 bytes, the full span of bytes 3 to 18.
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
	
	public void setConnectionId( int value )
	{
		setByte( (byte) value, CONNECTION_ID_OFFSET );
	}
	
	public int getConnectionId()
	{
		return getByte( CONNECTION_ID_OFFSET );
	}
}
