package com.garmin.android.gfdi.framework;

import android.os.Parcel;
import android.os.Parcelable;

import com.garmin.android.deviceinterface.utils.Log;
import com.garmin.android.deviceinterface.utils.Tag;
import com.garmin.fit.CRC;

import java.util.Arrays;
import java.util.Locale;

/**
 * Represent a GFDI message frame
 * 
 */
public class MessageBase implements Parcelable, Comparable<MessageBase>
{
	public final static int MAX_PACKET_SIZE = 16384;
	public static final int CRC_LENGTH = 2;

	// Length of the frame buffer, kept separate from MAX_PACKET_SIZE
	private static final int sFRAME_BUFFER_LENGTH = 16384;

	// Offset constants
	private static final int sLENGTH_OFFSET = 0;
	private static final int sID_OFFSET = 2;
	public static final int PAYLOAD_OFFSET = 4;

	public static final int MSGID_ACKNOWLEDGEMENT_MESSAGE = 5000;
	public static final int MIN_MESSAGE_LENGTH = 6;
	
	// We have an array with our message in it.
	protected final byte frame[];

	/**
	 * The frame is 16384 zero bytes, so the length field reads 0 and getPayload returns an empty
	 * array until setMessageLength is called.
	 */
	public MessageBase()
	{
		Log.v(getTag(),"Created MessageBase with MAX_PACKET_SIZE="+MAX_PACKET_SIZE);
		frame = new byte[sFRAME_BUFFER_LENGTH];
	}
	
	/**
	 * Constructor
	 * 
	 * Constructs a new frame for an outgoing message whose payload will later
	 * be populated.
	 * 
	 * To populate the payload set total frame size (header + payload + crc),
	 * then use {@code System.arraycopy(byteArray, 0, this.frame, offset, length);} for payload.
	 * 
	 * @param size
	 *            total size of the frame
	 */
	public MessageBase( int size )
	{
		Log.v(getTag(),"Created MessageBase with size="+size);
		// The size is clamped between MIN_MESSAGE_LENGTH and the frame buffer length
		int frameSize=Math.min(sFRAME_BUFFER_LENGTH,Math.max(size,MIN_MESSAGE_LENGTH));
		frame = new byte[frameSize];

		// The length field holds the clamped size. For example, size 3 gives a 6-byte frame with
		// length 6, and size 20000 gives 16384.
		setMessageLength(frameSize);
	}

	/**
	 * Constructor
	 * 
	 * @param aMessage
	 *            message to copy
	 */
	public MessageBase(MessageBase aMessage)
	{
		// Copies only the id and payload. The new frame's CRC bytes are zero until setCrc is
		// called.
		this(aMessage.getMessageId(), aMessage.getPayload(), aMessage.getPayload().length);
	}

	/**
	 * Constructor
	 * 
	 * @param aId
	 *            message identification number
	 * @param aData
	 *            byte array of message data
	 * @param aLen
	 *            byte length of message data
	 */
	public MessageBase(int aId, byte[] aData, int aLen)
	{
		// The frame is sized from aData.length, not aLen. aLen only limits how many bytes are
		// copied and must not exceed aData.length; bytes past aLen stay zero.
		this(aData.length + PAYLOAD_OFFSET + CRC_LENGTH);
		setMessageId(aId);
		System.arraycopy(aData, 0, frame, PAYLOAD_OFFSET, aLen);
	}

	protected int getTwoByteValue(int offset)
	{
	    // Little-endian unsigned, 0..65535. Bytes 0x34, 0x12 read as 0x1234.
	    return (((frame[offset]) & 0xFF) | ((frame[offset + 1] << 8) & 0xFF00));
	}

	protected void setTwoByteValue(int offset, int value)
	{
	    // Keeps only the low 16 bits, so larger values are cut without error.
	    frame[offset] = (byte) (value);
	    frame[offset + 1] = (byte) (value >> 8);
	}
	
	public short getShort(int offset)
	{
	    // Reads the same bytes as getTwoByteValue but sign-extended, so 0xFF, 0xFF reads as -1.
	    return (short) (((frame[offset]) & 0xFF) | ((frame[offset + 1] << 8) & 0xFF00));
	}

	public void setShort(int offset, short value)
	{
	    frame[offset] = (byte) (value);
	    frame[offset + 1] = (byte) (value >> 8);
	}

	protected int getThreeByteValue(int offset)
	{
	    return (((frame[offset]) & 0x000000FF) | ((frame[offset + 1] << 8) & 0x0000FF00) | ((frame[offset + 2] << 16) & 0x00FF0000));
	}

	protected void setThreeByteValue(int offset, int value)
	{
	    frame[offset] = (byte) (value);
	    frame[offset + 1] = (byte) (value >> 8);
	    frame[offset + 2] = (byte) (value >> 16);
	}

	protected long getFourByteValue(int offset)
	{
	    // Unsigned 32-bit little-endian result in 0..4294967295. The long masks clear the sign
	    // extension of the int shifts.
	    return (((frame[offset]) & 0x00000000000000FFL) | ((frame[offset + 1] << 8) & 0x000000000000FF00L)
		    | ((frame[offset + 2] << 16) & 0x0000000000FF0000L) | ((frame[offset + 3] << 24) & 0x00000000FF000000L));
	}

	protected void setFourByteValue(int offset, long value)
	{
	    frame[offset] = (byte) (value);
	    frame[offset + 1] = (byte) (value >> 8);
	    frame[offset + 2] = (byte) (value >> 16);
	    frame[offset + 3] = (byte) (value >> 24);
	}

	protected long getEightByteValue(int offset)
	{
	    return (((frame[offset]) & 0x00000000000000FFL) | ((frame[offset + 1] << 8) & 0x000000000000FF00L)
		    | ((frame[offset + 2] << 16) & 0x0000000000FF0000L) | ((frame[offset + 3] << 24) & 0x00000000FF000000L)
		    | (((long) frame[offset + 4] << 32) & 0x000000FF00000000L) | (((long) frame[offset + 5] << 40) & 0x0000FF0000000000L)
		    | (((long) frame[offset + 6] << 48) & 0x00FF000000000000L) | (((long) frame[offset + 7] << 56) & 0xFF00000000000000L));
	}

	protected void setEightByteValue(int offset, long value)
	{
	    frame[offset] = (byte) (value);
	    frame[offset + 1] = (byte) (value >> 8);
	    frame[offset + 2] = (byte) (value >> 16);
	    frame[offset + 3] = (byte) (value >> 24);
	    frame[offset + 4] = (byte) (value >> 32);
	    frame[offset + 5] = (byte) (value >> 40);
	    frame[offset + 6] = (byte) (value >> 48);
	    frame[offset + 7] = (byte) (value >> 56);
	}

	/**
	 * Get the message length (two bytes in little-endian format).
	 * 
	 * @return message length
	 */
	public int getMessageLength()
	{
		return getTwoByteValue(sLENGTH_OFFSET);
	}

	/**
	 * Set the message length
	 * 
	 * @param aLength
	 *            length of message
	 */
	public void setMessageLength(int aLength)
	{
		setTwoByteValue(sLENGTH_OFFSET, aLength);
	}

	/**
	 * Get the message id (2 bytes)
	 * 
	 * @return message id
	 */
	public int getMessageId()
	{
		return getTwoByteValue(sID_OFFSET);
	}

	/**
	 * Set the message id
	 * 
	 * @param aId
	 *            message id
	 */
	public void setMessageId(int aId)
	{
		setTwoByteValue(sID_OFFSET, aId);
	}

	/**
	 * Get the message length, limited to the range that the frame can hold.
	 * 
	 * @return message length between header + crc size and the frame size
	 */
	private int getBoundedMessageLength()
	{
		// Keeps indexes inside the frame. A length field of 2 counts as 6, and 20000 on a 100-byte
		// frame counts as 100.
		return Math.max(PAYLOAD_OFFSET + CRC_LENGTH, Math.min(getMessageLength(), frame.length));
	}

	public byte[] getPayload()
	{
		// The payload is the bounded length minus the 4-byte header and 2-byte CRC, so its size is
		// never negative.
		byte[] data = new byte[getBoundedMessageLength() - PAYLOAD_OFFSET - CRC_LENGTH];
		System.arraycopy(frame, PAYLOAD_OFFSET, data, 0, data.length);
		return data;
	}

	public String toString()
	{
		String temp = String.format(Locale.getDefault(), "length: %1$d id: %2$d", 
			getMessageLength(), getMessageId());

		return temp;
	}
	
	public short calculateCrc()
	{
		// The CRC covers header and payload, from offset 0 up to the CRC bytes, seeded with 0.
		return MessageBase.calculateCrc(this.frame, 0, getBoundedMessageLength() - CRC_LENGTH, (short) 0);
	}
	
	/**
	 * Set the CRC at the end of the message
	 * 
	 * @param aCrc
	 *            crc 16 value
	 * @return always true
	 */
	public boolean setCrc(short aCrc)
	{
		boolean crcSet = true;
		// The CRC sits little-endian in the last two bytes of the declared length, which may come
		// before the end of the buffer.
		int index = getBoundedMessageLength() - CRC_LENGTH;
		frame[index] = (byte) (aCrc);
		frame[index + 1] = (byte) (aCrc >> 8);
		return crcSet;
	}

	/**
	 * Get crc from i.e. incoming message
	 * 
	 * @return crc of the test
	 */
	public short getCrc()
	{
		int index = getBoundedMessageLength() - CRC_LENGTH;
		return (short) (((frame[index]) & 0xFF) | ((frame[index + 1] << 8) & 0xFF00));
	}

	/**
	 * Calculate the CRC-16 over a range of bytes
	 * 
	 * @param aData
	 * @param aIndex
	 * @param aLength
	 * @param aCrc seed value
	 * @return
	 */
	public static short calculateCrc(byte[] aData, int aIndex, int aLength, short aCrc)
	{
		int crc = aCrc;
		for (int i = aIndex; i < aIndex + aLength; i++)
		{
			crc = CRC.get16(crc, aData[i]);
		}

		return (short) crc;
	}
	
	/**
	 * Compute the maximum length of an un-encoded message that
	 * can be encoded without exceeding the specified maximum cobs output message length
	 * @param maxCobsOutputMessageLength - maximum length of encoded cobs message
	 * @return
	 */
	protected static int computeMaxCobsInputMessageLength(int maxCobsOutputMessageLength)
	{
		// Counts one code byte per started block of 254 plus two framing bytes. For example, 300
		// gives 2 code bytes and a result of 296; 254 gives 1 code byte and 251.
		int numberOfCodeBytes = maxCobsOutputMessageLength / 0xFE;
    	if (maxCobsOutputMessageLength%0xFE>0)
    	{
    		numberOfCodeBytes++;
    	}
    	int numberOfFramingBytes=2;
    	final int maxCobsInputMessageLength = maxCobsOutputMessageLength-numberOfCodeBytes-numberOfFramingBytes;
    	return maxCobsInputMessageLength;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Write the entire buffer, not just the the part that was filled.
	 * 
	 * @param aDest
	 *            Parcel
	 * @param aFlag
	 *            Parcel.PARCELABLE_WRITE_RETURN_VALUE
	 */
	@Override
	public void writeToParcel(Parcel aDest, int aFlag)
	{
		// Writes the whole buffer including unused tail bytes, so a default-constructed message
		// always writes 16384 bytes.
		aDest.writeInt(frame.length);
		aDest.writeByteArray(frame);
	}

	// needs to read things in same order as written
	private MessageBase(Parcel source)
	{
		// first read the length
		this(source.readInt());
		// readByteArray needs the array length to match the written length. This holds because
		// written lengths always lie within the constructor's clamp of 6..16384. The read also
		// overwrites the length field set by that constructor.
		source.readByteArray(this.frame);
	}

	public static final Creator<MessageBase> CREATOR = new Creator<MessageBase>()
	{
		@Override
		public MessageBase createFromParcel(Parcel source)
		{
			return new MessageBase(source);
		}

		@Override
		public MessageBase[] newArray(int size)
		{
			return new MessageBase[size];
		}
	};

	@Override
	public int compareTo(MessageBase aMsg)
	{
		// Returns 0 only when both buffers have the same size and bytes, including the unused
		// tail. Any difference returns 1, so this supports equality checks but not ordering.
		return (Arrays.equals(frame, aMsg.frame) ? 0 : 1);
	}

	protected String getTag()
	{
		return Tag.create("GFDI#",this);
	}
}
