package com.garmin.android.gfdi.fit;

import com.garmin.android.gfdi.framework.MessageBase;
import com.garmin.fit.Mesg;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * The frame is a 4-byte header, then the encoded FIT record bytes, then 2 CRC bytes. The empty
 * length is 6 = 4 + 2.
 */
public class FitDataMessage extends MessageBase {
	public static final int MESSAGE_ID = 5012;
    private static final int sFIXED_MESSAGE_LENGTH = 6;

	// ================================================================================================================
	// INITIALIZATION
	// ================================================================================================================
	
	public FitDataMessage() {
		setMessageId(MESSAGE_ID);
		setMessageLength(sFIXED_MESSAGE_LENGTH);
	}

	public FitDataMessage(Mesg aMesg) {
		this();
		addMessageData(aMesg);
	}

	/**
	 * Copy constructor.
	 * @param aMessage
	 */
	public FitDataMessage(MessageBase aMessage) {
		super(aMessage);
	}

	/**
	 * Appends the encoded Mesg in front of the CRC, and each call extends the length. The frame
	 * must have room, or System.arraycopy throws IndexOutOfBoundsException.
	 */
	public void addMessageData(Mesg aMesg) {
		// get the bytes that represents the data
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		aMesg.write(out);
		byte[] data = out.toByteArray();

		// add it to this message

		// write in front of the trailing two crc bytes
		int writeOffset = getMessageLength() - 2;
		System.arraycopy(data, 0, frame, writeOffset, data.length);

		// increase the length by the size of the data that we added
		setMessageLength(getMessageLength() + data.length);
	}
	
	// ================================================================================================================
	// CONVERSION METHODS
	// ================================================================================================================
	
	@Override
	public String toString() {
	    String string = String.format(Locale.getDefault(), "[fit data] msg id: %1$d, length: %2$d, crc: 0x%3$04x",
	            getMessageId(), getMessageLength(), getCrc());

	    return string;
	}
}
