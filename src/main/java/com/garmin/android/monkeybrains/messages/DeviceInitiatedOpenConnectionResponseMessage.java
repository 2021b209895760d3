/*
 * Wraps the four-byte reply to a device-initiated open, which carries command id 3 like the
 * request it answers: an error code at byte 2 and the connection id at byte 3. A reply is built
 * with the empty constructor and the setters, or parsed from received bytes. ErrorCode converts
 * between the wire byte and the named results.
 */
package com.garmin.android.monkeybrains.messages;

public class DeviceInitiatedOpenConnectionResponseMessage extends CommandMessage
{
	// Enums
	public enum ErrorCode
	{
		SUCCESS(0),
		NO_COMPANION_APP(1);
		
		private ErrorCode( int value )
		{
			this.value_ = value;
		}
		
		public int value()
		{
			return this.value_;
		}
		
		/**
		 * Any value other than 1, for example 5, decodes as SUCCESS, so NO_COMPANION_APP is the
		 * only failure this can report.
		 */
		public static ErrorCode forValue( int value )
		{
			ErrorCode result;
			
			switch( value )
			{
				case 1:
				{
					result = NO_COMPANION_APP;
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
	private static final int MESSAGE_LENGTH = 4;

	private static final int ERROR_CODE_OFFSET = 2;
	private static final int ERROR_CODE_LENGTH = 1;

	private static final int CONNECTION_ID_OFFSET = 3;
	private static final int CONNECTION_ID_LENGTH = 1;
	
	public DeviceInitiatedOpenConnectionResponseMessage( byte[] data )
	{
		super( data );
	}

	public DeviceInitiatedOpenConnectionResponseMessage()
	{
		
	}
	
	@Override
	public int getCommandId() {
		return 3;
	}

	@Override
	public int getLength() {
		return MESSAGE_LENGTH;
	}

	public void setConnectionId( int value )
	{
		setByte( (byte) value, CONNECTION_ID_OFFSET );
	}
	
	public int getConnectionId()
	{
		return getByte( CONNECTION_ID_OFFSET );
	}

	
	public void setErrorCode( ErrorCode value )
	{
		setByte( (byte) value.value(), ERROR_CODE_OFFSET );
	}
	
	public ErrorCode getErrorCode()
	{
		int value = getByte( ERROR_CODE_OFFSET );
		return ErrorCode.forValue( value );
	}
}
