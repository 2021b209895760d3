/*
 * Wraps the four-byte response to a device-initiated close of a connection, command 4, with an
 * error code at byte 2 and a connection id at byte 3. Callers either parse received bytes through
 * the array constructor or build a reply with the empty constructor and the two setters. The
 * ErrorCode enum translates between the wire byte and the named outcomes.
 */
package com.garmin.android.monkeybrains.messages;

public class DeviceInitiatedCloseConnectionResponseMessage extends CommandMessage {
	public enum ErrorCode
	{
		SUCCESS(0),
		INVALID_CONNECTION_ID(1);
		
		private ErrorCode( int value )
		{
			this.value_ = value;
		}
		
		public int value()
		{
			return this.value_;
		}
		
		/**
		 * Maps a wire value back to a constant: 1 gives INVALID_CONNECTION_ID, and every other
		 * value, such as 7, falls to SUCCESS.
		 */
		public static ErrorCode forValue( int value )
		{
			ErrorCode result;
			
			switch( value )
			{
				case 1:
				{
					result = INVALID_CONNECTION_ID;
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
	
	private static final int MESSAGE_LENGTH = 4;

	private static final int ERROR_CODE_OFFSET = 2;
	private static final int ERROR_CODE_LENGTH = 1;

	private static final int CONNECTION_ID_OFFSET = 3;
	private static final int CONNECTION_ID_LENGTH = 1;
	
	public DeviceInitiatedCloseConnectionResponseMessage( byte[] data )
	{
		super( data );
	}
	
	public DeviceInitiatedCloseConnectionResponseMessage()
	{
	}

	@Override
	public int getCommandId() {
		return 4;
	}

	@Override
	public int getLength() {
		return MESSAGE_LENGTH;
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

	public void setConnectionId( int value )
	{
		// The cast keeps only the low 8 bits, so a connection id of 260 is stored as 4.
		setByte( (byte) value, CONNECTION_ID_OFFSET );
	}
	
	public int getConnectionId()
	{
		return getByte( CONNECTION_ID_OFFSET );
	}
}
