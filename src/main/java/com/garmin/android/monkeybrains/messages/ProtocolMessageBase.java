package com.garmin.android.monkeybrains.messages;

/**
 * Holds one message as a byte array. The multi-byte helpers read and write the least significant
 * byte first.
 */
public abstract class ProtocolMessageBase
{
	/** The full byte array for the protocol message. */
	protected byte[] frame;

	/** Constructs an instance with the buffer passed in. */
	public ProtocolMessageBase( byte[] data )
	{
		// Copies data, so later changes to the caller's array do not reach the frame. The frame
		// takes data's length, not getLength().
		this.frame = new byte[data.length];
		this.setBytes( data, 0, data.length );
	}

	public ProtocolMessageBase()
	{
		// getLength() runs before any subclass constructor body. It must therefore return a
		// constant and must not read subclass fields.
		this.frame = new byte[this.getLength()];
	}

	/** The number of bytes in the frame */
	public abstract int getLength();

	/** Set the value of a single byte in the frame */
	public void setByte( byte value, int offset )
	{
		// offset is not checked. An offset past the end of the frame throws
		// ArrayIndexOutOfBoundsException.
		frame[offset] = value;
	}

	/** Get the value of a single byte in the frame */
	public byte getByte( int offset )
	{
		return frame[offset];
	}

	/** Set multiple bytes into the frame */
	public void setBytes( byte[] buffer, int offset, int length )
	{
		System.arraycopy( buffer, 0, frame, offset, length );
	}

	/** Get multiple bytes from the frame */
	public void getBytes( byte[] buffer, int offset, int length )
	{
		System.arraycopy( frame, offset, buffer, 0, length );
	}

	/** Mostly used by communications layer to access the entire frame */
	public byte[] getData()
	{
		// Returns the live array, not a copy. Writes by the caller change this message.
		return frame;
	}

	/**
	 * Converts the two bytes starting at a give index into a 16 bit signed value, least significant
	 * byte first.
	 * 
	 * @param i index into the frame
	 * @return the 16 bit signed value
	 */
	public short getShort( int i )
	{
		// The 0xff masks drop sign extension from each byte. Example: bytes 0x34, 0x12 give
		// 0x1234.
		return (short) ( ( frame[i] & 0xff ) | ( ( frame[i + 1] << 8 ) & 0xff00 ) );
	}

	/**
	 * Writes a 16 bit signed value into the frame. On the network layer, the least significant byte is
	 * always first.
	 * 
	 * @param i the index into the frame.
	 * @param value the 16 bit signed value.
	 */
	public void setShort( int i, short value )
	{
		frame[i] = (byte) value;
		frame[i + 1] = (byte) ( value >> 8 );
	}

	protected int getTwoByteValue( int offset )
	{
		// Unlike getShort, the result is unsigned, in the range 0 to 65535.
		return ( frame[offset] & 0xff ) | ( ( frame[offset + 1] << 8 ) & 0xff00 );
	}

	protected void setTwoByteValue( int offset, int value )
	{
		frame[offset] = (byte) value;
		frame[offset + 1] = (byte) ( value >> 8 );
	}

	protected int getThreeByteValue( int offset )
	{
		return ( frame[offset] & 0xff ) | ( ( frame[offset + 1] << 8 ) & 0xff00 ) | ( ( frame[offset + 2] << 16 ) & 0xff0000 );
	}

	protected void setThreeByteValue( int offset, int value )
	{
		// Only the low 24 bits of value are stored.
		frame[offset] = (byte) value;
		frame[offset + 1] = (byte) ( value >> 8 );
		frame[offset + 2] = (byte) ( value >> 16 );
	}

	protected long getFourByteValue( int offset )
	{
		// The long masks keep the result unsigned. Bytes FF FF FF FF give 4294967295, not -1.
		return ( frame[offset] & 0xFFL ) | ( ( frame[offset + 1] << 8 ) & 0xFF00L ) | ( ( frame[offset + 2] << 16 ) & 0xFF0000L ) | ( ( frame[offset + 3] << 24 ) & 0xFF000000L );
	}

	protected void setFourByteValue( int offset, long value )
	{
		frame[offset] = (byte) value;
		frame[offset + 1] = (byte) ( value >> 8 );
		frame[offset + 2] = (byte) ( value >> 16 );
		frame[offset + 3] = (byte) ( value >> 24 );
	}

	protected long getEightByteValue( int offset )
	{
		// The upper bytes are widened to long before shifting, since an int shift only uses the low 5 bits of the distance
		return ( frame[offset] & 0xFFL ) | ( ( frame[offset + 1] << 8 ) & 0xFF00L ) | ( ( frame[offset + 2] << 16 ) & 0xFF0000L ) | ( ( frame[offset + 3] << 24 ) & 0xFF000000L )
				| ( ( (long) frame[offset + 4] << 32 ) & 0xFF00000000L ) | ( ( (long) frame[offset + 5] << 40 ) & 0xFF0000000000L ) | ( ( (long) frame[offset + 6] << 48 ) & 0xFF000000000000L ) | ( ( (long) frame[offset + 7] << 56 ) & 0xFF00000000000000L );
	}

	protected void setEightByteValue( int offset, long value )
	{
		frame[offset] = (byte) value;
		frame[offset + 1] = (byte) ( value >> 8 );
		frame[offset + 2] = (byte) ( value >> 16 );
		frame[offset + 3] = (byte) ( value >> 24 );
		frame[offset + 4] = (byte) ( value >> 32 );
		frame[offset + 5] = (byte) ( value >> 40 );
		frame[offset + 6] = (byte) ( value >> 48 );
		frame[offset + 7] = (byte) ( value >> 56 );
	}

	protected byte[] hexStringToByteArray( String hexValue )
	{
		hexValue = hexValue.toUpperCase();
		
		int len = hexValue.length();
		byte[] data = new byte[len / 2];
		
		// Null input throws at toUpperCase. An odd length makes charAt(i + 1) throw on the last
		// pair.
		for ( int i = 0; i < len; i += 2 )
		{
			// Example: "1F" gives (1 << 4) + 15 = 31.
			data[i / 2] = (byte) ( ( Character.digit( hexValue.charAt( i ), 16 ) << 4 ) + Character.digit( hexValue.charAt( i + 1 ), 16 ) );
		}
		
		return data;
	}

	protected String byteArraytoHexString( byte[] bytes )
	{
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		char[] hexChars = new char[bytes.length * 2];
		for ( int j = 0; j < bytes.length; j++ )
		{
			// Masking keeps v in 0-255, so both table indexes stay in 0-15. Byte 0xAB yields "AB".
			int v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String( hexChars );
	}
}
